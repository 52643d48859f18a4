/*
 * Runnable that HashRateLogMonitor posts once, when its run begins, to reset the output text and
 * move the scroll view to the top.
 */
package unnamed;

import android.view.View;

final class StartMiningTask
implements Runnable {
    final HashRateLogMonitor owner;

    StartMiningTask(final HashRateLogMonitor monitor) {
        this.owner = monitor;
    }

    @Override
    public final void run() {
        // Replaces any earlier text, then scrolls up.
        this.owner.outputView.setText("Start mining\n");
        this.owner.scrollView.fullScroll(View.FOCUS_UP);
    }
}
