/*
 * Boots MainActivity under Robolectric with a native-library directory in place, then prints every
 * visible text and picker choice on the main screen and in any open dialog. It stops there unless
 * the pool property is given. With a pool it fills the three fields and clicks Start, and it keeps
 * draining the main looper for the requested seconds so background updates reach the views. It
 * then prints the log, clicks Start again to stop, and prints the final stats and any dialog, each
 * block under an == heading on standard output.
 */
package com.miner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric, its host here, and prints what it shows (README). With
 * -Dpool, -Duser and -Dpass it types them in, mines for -Dseconds (15) and stops.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        // The host's part: a device gives the app a native-library directory.
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        // startMining passes nativeLibraryDir to MinerThread, so the directory must exist and be
        // set before the activity is built.
        File libraryDir = new File(info.dataDir, "lib");
        libraryDir.mkdirs();
        info.nativeLibraryDir = libraryDir.getPath();

        // setup drives the activity through create, start and resume, so store detection and any
        // licence dialog have already run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print("Main screen", activity.getWindow().getDecorView());
        printDialog();
        String pool = System.getProperty("pool");
        if (pool == null) {
            return;
        }
        // Start is enabled by restoreSettingsAndUi; while a licence check has not passed it stays
        // disabled, so the run ends here instead of clicking it.
        if (!activity.findViewById(R.id.startButton).isEnabled()) {
            System.out.println("== Start is locked");
            return;
        }
        ((EditText) activity.findViewById(R.id.poolUrlEdit)).setText(pool);
        ((EditText) activity.findViewById(R.id.usernameEdit)).setText(System.getProperty("user", ""));
        ((EditText) activity.findViewById(R.id.passwordEdit)).setText(System.getProperty("pass", ""));
        activity.findViewById(R.id.startButton).performClick();
        // Long arithmetic keeps the deadline from overflowing; with the default 15 the end is now
        // plus 15000 ms, and a non-numeric value throws NumberFormatException.
        long end = System.currentTimeMillis() + 1000L * Integer.parseInt(System.getProperty("seconds", "15"));
        while (System.currentTimeMillis() < end) {
            // Runs whatever has been posted to the main looper, such as log updates, then sleeps
            // 100 ms so the mining threads can work.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // One last drain so updates posted during the final sleep are shown.
        shadowOf(Looper.getMainLooper()).idle();
        print("Log", activity.findViewById(R.id.logScroll));
        // minerThread is non-null now, so this second click takes the stopMining branch, which
        // writes the stats printed next.
        activity.findViewById(R.id.startButton).performClick();
        print("Stopped", activity.findViewById(R.id.statsText));
        printDialog();
    }

    private static void printDialog() {
        // The most recently created dialog, which may already be dismissed, hence the isShowing
        // check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("Dialog", dialog.getWindow().getDecorView());
        }
    }

    private static void print(String heading, View view) {
        System.out.println("== " + heading);
        printViews(view);
    }

    // Each shown text, and each picker's choice.
    private static void printViews(View view) {
        // A hidden view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A Spinner is also a ViewGroup, so it is tested first and printed by its selected item
        // instead of its children.
        if (view instanceof Spinner) {
            System.out.println("[" + view.getClass().getSimpleName() + "] " + ((Spinner) view).getSelectedItem());
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field falls back to its hint; buttons and EditTexts are TextViews and are
            // printed here too.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("[" + view.getClass().getSimpleName() + (view.isEnabled() ? "] " : ", disabled] ") + text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                printViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
