/*
 * Runnable that HashRateLogMonitor posts to the output view's thread. It rewrites the view's text
 * so it ends with one new log line, then scrolls the owning scroll view to the bottom.
 */
package unnamed;

import android.view.View;

final class AppendLogLineTask
implements Runnable {
    final HashRateLogMonitor owner;
    private final String line;

    AppendLogLineTask(final HashRateLogMonitor monitor, final String line) {
        this.owner = monitor;
        this.line = line;
    }

    // Keeps the last 20 lines of output and appends the new one.
    @Override
    public final void run() {
        final String[] split = this.owner.outputView.getText().toString().split("\n");
        int length = split.length - 20;
        String s = "";
        if (length < 0) {
            length = 0;
        }
        for (int i = length; i < split.length; ++i) {
            s = s + split[i] + "\n";
        }
        // The new line gets no trailing newline here; the next run's split and rejoin adds one
        // after it.
        this.owner.outputView.setText(s + this.line);
        this.owner.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
