package unnamed;

final class StartMiningTask
implements Runnable {
    final HashRateLogMonitor owner;

    StartMiningTask(final HashRateLogMonitor monitor) {
        this.owner = monitor;
    }

    @Override
    public final void run() {
        // Replaces any earlier text, then scrolls up: 33 is View.FOCUS_UP.
        this.owner.outputView.setText("Start mining\n");
        this.owner.scrollView.fullScroll(33);
    }
}
