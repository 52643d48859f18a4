/*
 * Background thread that reads a miner log file about every 1.5 seconds and copies each line into
 * a TextView inside a ScrollView. It parses per-thread hash-rate lines and accepted-share lines.
 * Rate samples are kept per thread index. After each rate or share line, the summed average and
 * the share count are written to the "logger" shared preferences, and a new instance restores them
 * from there. UI changes are posted to the view's thread as StartMiningTask, AppendLogLineTask and
 * ScrollToBottomTask, which read outputView and scrollView from this object. The file is emptied
 * after each pass, and requestStop ends the loop before the next one.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ScrollView;
import android.widget.TextView;

import com.miner.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class HashRateLogMonitor
        extends Thread {
    /**
     * The unit token from the last rate line; it stays empty until one is parsed.
     */
    String hashUnit;
    TextView outputView;
    /**
     * Restored from preferences, then counted up by run() for each accepted-share line.
     */
    int shareCount;
    /**
     * Volatile because requestStop is called from another thread while run() polls the flag.
     */
    volatile boolean stopRequested;
    /**
     * Every sample is kept per thread index, and the average uses all of them.
     */
    HashMap<Integer, ArrayList<Float>> hashRatesByThread;
    boolean notifyOnShare;
    String tag;
    Context context;
    String logFilePath;
    /**
     * The sum of each thread's mean rate, not a mean across threads.
     */
    float averageHashRate;
    ScrollView scrollView;
    boolean notifyOnHashRate;
    private SharedPreferences prefs;

    public HashRateLogMonitor(
            final Context context,
            final String logFilePath,
            final TextView outputView,
            final ScrollView scrollView,
            final boolean notifyOnShare,
            final boolean notifyOnHashRate,
            final String tag) {
        // Starts as an empty string, so getHashUnit does not return null before the first rate
        // line.
        this.hashUnit = "";
        this.hashRatesByThread = new HashMap<Integer, ArrayList<Float>>();
        this.context = context;
        this.logFilePath = logFilePath;
        this.outputView = outputView;
        this.scrollView = scrollView;
        this.notifyOnShare = notifyOnShare;
        this.notifyOnHashRate = notifyOnHashRate;
        this.tag = tag;
        // These keys must match resetStats and saveStats, or restored
        // totals read as zero.
        this.prefs = context.getSharedPreferences("logger", Context.MODE_PRIVATE);
        // Starts from the last saved totals, or 0 and 0 when nothing was saved yet.
        this.averageHashRate = this.prefs.getFloat(this.context.getString(R.string.saved_hashes_per_second), 0.0f);
        this.shareCount = this.prefs.getInt(this.context.getString(R.string.saved_shares), 0);
    }

    /**
     * Zeroes the saved totals in preferences only. A monitor already running keeps its in-memory
     * values and writes them back on its next save.
     */
    public static void resetStats(final Context context) {
        final SharedPreferences.Editor edit = context.getSharedPreferences(
                "logger",
                Context.MODE_PRIVATE)
                .edit();
        edit.putFloat(context.getString(R.string.saved_hashes_per_second), 0.0f);
        edit.putInt(context.getString(R.string.saved_shares), 0);
        edit.commit();
    }

    // Sums the mean rate of each of the first 16 miner threads.
    private void updateAverageHashRate() {
        float total = 0.0f;
        // Thread indexes of 16 or more are stored but never counted, and absent ones add 0. For
        // example, thread 0 with samples 10 and 20 plus thread 1 with 30 gives 15 + 30 = 45.
        for (int i = 0; i < 16; ++i) {
            final ArrayList<Float> list = this.hashRatesByThread.get(i);
            float threadAverage;
            if (list != null) {
                float sum = 0.0f;
                final Iterator<Float> iterator = list.iterator();
                while (iterator.hasNext()) {
                    sum += iterator.next();
                }
                // A list is created only when a sample is added to it, so its size is never 0
                // here.
                threadAverage = sum / list.size();
            } else {
                threadAverage = 0.0f;
            }
            total += threadAverage;
        }
        this.averageHashRate = total;
    }

    /**
     * commit writes synchronously, which is acceptable since this runs on the monitor's own
     * thread.
     */
    private void saveStats() {
        final SharedPreferences.Editor edit = this.prefs.edit();
        edit.putFloat(this.context.getString(R.string.saved_hashes_per_second), this.averageHashRate);
        edit.putInt(this.context.getString(R.string.saved_shares), this.shareCount);
        edit.commit();
    }

    public final void requestStop() {
        this.stopRequested = true;
    }

    public final String getHashUnit() {
        return this.hashUnit;
    }

    public final float getAverageHashRate() {
        return this.averageHashRate;
    }

    public final int getShareCount() {
        return this.shareCount;
    }

    @Override
    public final void run() {
        // Posted before the first read, so the view is reset before any log line is appended to
        // it.
        this.outputView.post(new StartMiningTask(this));
        try {
            while (true) {
                // Checked once per pass, so a stop takes effect only after the current read and
                // the following sleep have finished.
                if (this.stopRequested) {
                    return;
                }
                BufferedReader bufferedReader = null;
                try {
                    // The file is reopened each pass, and a missing file raises an IOException
                    // that skips straight to the sleep.
                    bufferedReader = new BufferedReader(new FileReader(this.logFilePath));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        // Tokens are split on single spaces: the fourth gives the thread index
                        // before its colon, the seventh the rate, and the eighth the unit. For
                        // example, "t0 t1 thread 2: x y 3.5 khash/s" gives thread 2, rate 3.5 and
                        // unit khash/s. A shorter line or a non-numeric token throws past the IO
                        // catch.
                        if (line.contains("thread") && line.contains("hash/s")) {
                            final String[] split = line.split(" ");
                            final String[] split2 = split[3].split(":");
                            final int threadIndex = Integer.parseInt(split2[0]);
                            ArrayList<Float> list;
                            if ((list = this.hashRatesByThread.get(threadIndex)) == null) {
                                list = new ArrayList<Float>();
                                this.hashRatesByThread.put(threadIndex, list);
                            }
                            list.add(Float.parseFloat(split[6]));
                            this.updateAverageHashRate();
                            this.hashUnit = split[7];
                            if (this.notifyOnHashRate) {
                                // Notification id 1 is reused, so each rate update replaces the
                                // previous one.
                                final NotificationBuilder builder = new NotificationBuilder(this.context).setDefaults(Notification.DEFAULT_VIBRATE).prepare();
                                builder.title = "Hash rate";
                                builder.text = "You're running at " + this.averageHashRate + " " + this.hashUnit;
                                ((NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, builder.build());
                            }
                            this.saveStats();
                        }
                        // Not an else, so one line can count as both a rate line and a share line.
                        if (line.contains("accepted") && line.contains("yay!!!")) {
                            ++this.shareCount;
                            // Id 0 differs from the rate notification's id, so both notifications
                            // can show at once.
                            if (this.notifyOnShare) {
                                final NotificationBuilder builder = new NotificationBuilder(this.context).setDefaults(Notification.DEFAULT_VIBRATE).prepare();
                                builder.title = "Found share";
                                builder.text = this.shareCount + " Has been found!";
                                ((NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, builder.build());
                            }
                            this.saveStats();
                        }
                        // Each line posts an append and then a scroll, and the view's thread runs
                        // them in the order posted.
                        this.outputView.post(new AppendLogLineTask(this, line));
                        this.outputView.post(new ScrollToBottomTask(this));
                    }
                    // Emptied after reading so the next pass sees only output written since.
                    FileUtils.clearFile(this.logFilePath);
                } catch (IOException e) {
                    // The log is read again on the next pass.
                } finally {
                    // The reader is closed on every path, including the exceptions that end the
                    // thread.
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                // An interrupt only cuts this pause short; it does not stop the loop.
                try {
                    Thread.sleep(1500L);
                } catch (InterruptedException ignored) {
                }
            }
        } catch (Exception e) {
            // Reached for exceptions other than IOException, such as a malformed rate line, and
            // the thread then ends.
            Logger.getLogger("MINER-LOGGER").log(Level.WARNING, "Exception: " + e.getMessage());
        }
    }
}
