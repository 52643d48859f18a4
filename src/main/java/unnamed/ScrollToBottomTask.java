package unnamed;

final class ScrollToBottomTask
implements Runnable {
    final HashRateLogMonitor owner;

    ScrollToBottomTask(final HashRateLogMonitor monitor) {
        this.owner = monitor;
    }

    @Override
    public final void run() {
        // 130 is View.FOCUS_DOWN. It is posted after each append, so it runs after that append.
        this.owner.scrollView.fullScroll(130);
    }
}
