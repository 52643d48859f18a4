/*
 * Runs the real mining path under Robolectric. Start must kill a previously saved process, put the
 * miner binary in place and spawn a native process whose log the monitor streams into the view and
 * counts, and it must post notifications. Stop must end that process and clear its pid, even when
 * it comes right after start. The third test drives HashRateLogMonitor on a hand-written log to
 * pin down how it averages rates, counts shares, trims the view, empties the file, keeps totals
 * across monitors and quits on an unparseable line. idleUntil is the shared wait, draining the
 * main looper until a condition holds.
 */
package com.miner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import unnamed.HashRateLogMonitor;
import unnamed.ProcessHelper;

@RunWith(RobolectricTestRunner.class)
public class MiningTest {

    /**
     * Polls every 100 ms for up to 60000 ms and runs main-looper tasks each time so posted UI
     * updates happen; past the deadline the test fails with timed out.
     */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    @Test
    public void startMinesShowsLogCountsNotifiesAndStopEndsTheMiner() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ApplicationInfo info = activity.getApplicationInfo();
        // Points the library directory at the data directory, where the test then expects the
        // executable miner.
        info.nativeLibraryDir = info.dataDir;
        // Stores pid 4242 in the preferences ProcessHelper reads, so Start must kill it first.
        activity.getSharedPreferences("ProcessHelper", 0).edit().putInt("processPID", 4242).commit();
        // Each click toggles a notification box, and one notification per box is expected below.
        activity.findViewById(R.id.notifySharesCheck).performClick();
        activity.findViewById(R.id.notifyHashRateCheck).performClick();
        ((TextView) activity.findViewById(R.id.poolUrlEdit)).setText("stratum+tcp://localhost:3333");
        ((TextView) activity.findViewById(R.id.usernameEdit)).setText("worker");
        TextView start = activity.findViewById(R.id.startButton);
        start.performClick();

        assertTrue(ShadowProcess.wasKilled(4242));
        assertTrue(new File(info.dataDir, "libcpuminerx86.so").canExecute());
        TextView log = activity.findViewById(R.id.logText);
        // Waits until at least one share has been stored in the logger preferences.
        idleUntil(() -> activity.getSharedPreferences("logger", 0).getInt("saved_shares", 0) > 0);
        assertTrue(log.getText().toString().contains("thread 0: 32 hashes"));
        assertEquals("Stop", start.getText().toString());
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());

        int pid = ProcessHelper.getSavedPid(activity);
        // The saved pid belongs to a live operating-system process.
        assertTrue(ProcessHandle.of(pid).isPresent());
        start.performClick();
        // By the time the click returns, the process is gone or no longer alive.
        assertFalse(ProcessHandle.of(pid).map(ProcessHandle::isAlive).orElse(false));
        assertFalse(ProcessHelper.hasSavedPid(activity));
        String stats = ((TextView) activity.findViewById(R.id.statsText)).getText().toString();
        // For example 3 shares, 12.34 khash/s: at least one share and a rate with two decimals.
        assertTrue(stats, stats.matches("[1-9]\\d* shares, \\d+\\.\\d\\d khash/s"));

        activity.findViewById(R.id.resetButton).performClick();
        // After reset the view shows zeros with an empty unit, and the stored share count is zero.
        assertEquals("0 shares, 0.00 ", ((TextView) activity.findViewById(R.id.statsText)).getText().toString());
        assertEquals(0, activity.getSharedPreferences("logger", 0).getInt("saved_shares", -1));
    }

    @Test
    public void stopRightAfterStartEndsTheMiner() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ApplicationInfo info = activity.getApplicationInfo();
        info.nativeLibraryDir = info.dataDir;
        TextView start = activity.findViewById(R.id.startButton);
        start.performClick();
        start.performClick();
        assertEquals("Start", start.getText().toString());
        // No child process survives a stop issued right after start.
        assertEquals(0, ProcessHandle.current().children().count());
    }

    @Test
    public void monitorSumsThreadMeansCountsSharesKeepsTotalsAndStopsOnABadLine() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File logFile = new File(activity.getApplicationInfo().dataDir, "test.log");
        StringBuilder lines = new StringBuilder();
        // Twenty-five filler lines before the rate lines, so the view must drop the earliest ones.
        for (int i = 1; i <= 25; ++i) {
            lines.append("[2026-12-16 10:00:00] line ").append(i).append('\n');
        }
        // Rates are averaged per thread and the means summed: thread 0 gives (10 + 20) / 2 = 15
        // and thread 1 gives 30, so 45 khash/s, and the accepted line adds one share.
        lines.append("[2026-12-16 10:00:01] thread 0: 100 hashes, 10.00 khash/s\n")
                .append("[2026-12-16 10:00:02] thread 0: 100 hashes, 20.00 khash/s\n")
                .append("[2026-12-16 10:00:03] thread 1: 100 hashes, 30.00 khash/s\n")
                .append("[2026-12-16 10:00:04] accepted: 1/1 (100.00%), 60.00 khash/s (yay!!!)\n");
        write(logFile, lines.toString());
        TextView view = activity.findViewById(R.id.logText);
        HashRateLogMonitor monitor = new HashRateLogMonitor(activity, logFile.getPath(), view,
                (ScrollView) activity.findViewById(R.id.logScroll), false, false, "test");
        monitor.start();
        // The monitor empties the file after reading it; the test waits for that and for the last
        // line to appear.
        idleUntil(() -> logFile.length() == 0 && view.getText().toString().contains("yay"));
        monitor.requestStop();
        monitor.join();
        assertEquals(45f, monitor.getAverageHashRate(), 0.001f);
        assertEquals("khash/s", monitor.getHashUnit());
        assertEquals(1, monitor.getShareCount());
        // Early lines are trimmed from the view while the latest remain.
        assertFalse(view.getText().toString().contains("line 5\n"));
        assertTrue(view.getText().toString().contains("line 25\n"));

        // Totals carry over to the next monitor until resetStats; a line that does not parse ends it.
        write(logFile, "[2026-12-16 10:00:05] thread x: no hash/s\n");
        HashRateLogMonitor next = new HashRateLogMonitor(activity, logFile.getPath(), view,
                (ScrollView) activity.findViewById(R.id.logScroll), false, false, "test");
        // A new monitor starts from the stored totals, not from zero.
        assertEquals(1, next.getShareCount());
        assertEquals(45f, next.getAverageHashRate(), 0.001f);
        next.start();
        // The unparseable line should make the thread finish well within five seconds.
        next.join(5000);
        assertFalse(next.isAlive());
        HashRateLogMonitor.resetStats(activity);
        // After resetStats a fresh monitor starts at zero shares; the constructor also takes a
        // null scroll view.
        assertEquals(0, new HashRateLogMonitor(activity, logFile.getPath(), view, null, false, false, "").getShareCount());
    }

    private static void write(File file, String text) throws Exception {
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }
}
