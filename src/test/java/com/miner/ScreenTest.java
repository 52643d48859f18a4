/*
 * Robolectric screen tests that drive MainActivity through its real views and dialogs. Each test
 * starts the activity, clicks controls, idles the main looper so posted work runs, and then reads
 * back either widget state or the activity's fields. The shadows return the latest alert dialog,
 * dialog or popup window, so every check depends on the order in which the activity shows them.
 * Calling start again inside a test builds a new activity instance, and whatever carries over (the
 * Pro dialog staying away, the loaded configuration) has to survive between instances.
 */
package com.miner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AutoCompleteReflector;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

    /**
     * Takes the activity through create, start and resume, then idles the main looper so that
     * dialogs posted during startup exist before the caller inspects them.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void type(MainActivity activity, String url, String user) {
        ((TextView) activity.findViewById(R.id.poolUrlEdit)).setText(url);
        ((TextView) activity.findViewById(R.id.usernameEdit)).setText(user);
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The Start button is enabled on a free start, and the Pro dialog appears first.
     */
    @Test
    public void freeStartIsUnlockedAndShowsTheProDialogUntilItsOk() {
        MainActivity activity = start();
        assertTrue(activity.findViewById(R.id.startButton).isEnabled());
        AlertDialog pro = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.pro_text), shadowOf(pro).getMessage().toString());
        // The neutral button leads on to the manual dialog rather than just closing.
        pro.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.manual_text), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The neutral choice did not stop the Pro dialog: a second start shows it again.
        start();
        pro = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.pro_text), shadowOf(pro).getMessage().toString());
        pro.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the positive button, a third start opens no new alert dialog, so the latest one is
        // still the old Pro dialog.
        start();
        assertSame(pro, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pickersOpenTheirPopupsAndSetWhatStartPasses() {
        MainActivity activity = start();
        activity.findViewById(R.id.algorithmSpinner).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        // Picks the third algorithm, which the end of the test expects to be sha256d.
        list.performItemClick(null, 2, 2);
        assertFalse(popup.isShowing());
        activity.findViewById(R.id.threadsSpinner).performClick();
        list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The fourth thread entry, read back as the string "4".
        list.performItemClick(null, 3, 3);
        activity.findViewById(R.id.cpuSpinner).performClick();
        list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The second CPU entry turns useNeon on.
        list.performItemClick(null, 1, 1);
        activity.findViewById(R.id.prioritySpinner).performClick();
        AlertDialog priorities = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.priority), shadowOf(priorities).getTitle().toString());
        // The third priority sets 10 and opens no further dialog, so the latest alert is still the
        // priority list.
        shadowOf(priorities).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(priorities, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(10, activity.priority);

        activity.findViewById(R.id.prioritySpinner).performClick();
        // The fifth priority sets 1 and brings up the priority warning dialog instead.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sha256d", activity.algorithmName);
        assertEquals("4", activity.threadCount);
        assertTrue(activity.useNeon);
        assertEquals(1, activity.priority);
        assertEquals(activity.getString(R.string.priority_warning),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Opens the save dialog, types the name and confirms; every save here also asserts that the
     * dialog closed.
     */
    private static void save(MainActivity activity, String name) {
        activity.findViewById(R.id.saveButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.new_config_id)).setText(name);
        dialog.findViewById(R.id.saveConfigButton).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Opens the load dialog and returns its list, one child row per saved configuration, in save
     * order; each call opens a new dialog.
     */
    private static ViewGroup savedRows(MainActivity activity) {
        activity.findViewById(R.id.loadButton).performClick();
        return (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.configList);
    }

    @Test
    public void configurationsSaveListLoadDeleteAndComeBackAtStart() {
        MainActivity activity = start();
        type(activity, "stratum+tcp://a:1", "alice");
        save(activity, "a");
        type(activity, "stratum+tcp://b:2", "bob");
        // Set on the field directly, not through the spinner, so the saved configuration must take
        // the field's value.
        activity.algorithmName = "quark";
        save(activity, "b");
        // An empty name is stored under the default name "configuration", which the third row
        // shows.
        save(activity, "");

        ViewGroup rows = savedRows(activity);
        assertEquals(3, rows.getChildCount());
        assertEquals("configuration", text(rows.getChildAt(2).findViewById(R.id.configName)));
        // Loading b restores its URL and moves the algorithm spinner to position 3, the entry for
        // quark.
        rows.getChildAt(1).findViewById(R.id.loadConfigButton).performClick();
        assertEquals("stratum+tcp://b:2", text(activity.findViewById(R.id.poolUrlEdit)));
        assertEquals(3, ((Spinner) activity.findViewById(R.id.algorithmSpinner)).getSelectedItemPosition());

        rows = savedRows(activity);
        // Deleting the first row, a, leaves b first in a freshly opened list.
        rows.getChildAt(0).findViewById(R.id.deleteConfigButton).performClick();
        rows = savedRows(activity);
        assertEquals(2, rows.getChildCount());
        assertEquals("b", text(rows.getChildAt(0).findViewById(R.id.configName)));

        // A new activity comes up with b's URL, user and algorithm, which were both the last saved
        // and the last loaded.
        MainActivity restarted = start();
        assertEquals("stratum+tcp://b:2", text(restarted.findViewById(R.id.poolUrlEdit)));
        assertEquals("bob", text(restarted.findViewById(R.id.usernameEdit)));
        assertEquals("quark", restarted.algorithmName);
    }

    /**
     * Each of the three fields must be non-null, which means each lookup the reflector makes on
     * construction found its method.
     */
    @Test
    public void autoCompleteReflectorFindsTheHiddenMethods() {
        AutoCompleteReflector reflector = new AutoCompleteReflector();
        assertNotNull(reflector.beforeTextChangedMethod);
        assertNotNull(reflector.afterTextChangedMethod);
        assertNotNull(reflector.ensureImeVisibleMethod);
    }
}
