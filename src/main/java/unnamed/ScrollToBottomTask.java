package unnamed;

import android.view.View;

final class ScrollToBottomTask
implements Runnable {
    final HashRateLogMonitor owner;

    ScrollToBottomTask(final HashRateLogMonitor monitor) {
        this.owner = monitor;
    }

    @Override
    public final void run() {
        // It is posted after each append, so it runs after that append.
        this.owner.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
