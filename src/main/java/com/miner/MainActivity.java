/*
 * Runs the miner's main screen. onCreate picks the store build by matching the package's R class,
 * then unlocks the UI at once for the free build, or shows a progress dialog and asks the OUYA API
 * or LicenseChecker, whose listeners call back into the static helpers here. restoreSettingsAndUi
 * wires the pickers, reloads the remembered configuration and enables Start, Save and Load; the
 * picker listeners write the public fields that startMining reads. Start toggles between launching
 * a MinerThread plus a HashRateLogMonitor that share one log file, and stopping both and showing
 * their totals. Saved configurations live in the config table of ConfigDatabaseHelper, and the
 * last used name lives in the activity's preferences.
 */
package com.miner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.vending.licensing.LicenseChecker;

import java.security.PublicKey;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import tv.ouya.console.api.OuyaFacade;
import tv.ouya.console.api.Product;
import unnamed.Algorithm;
import unnamed.AlgorithmSelectListener;
import unnamed.ConfigDatabaseHelper;
import unnamed.DeleteConfigClickListener;
import unnamed.DismissDialogListener;
import unnamed.HashRateLogMonitor;
import unnamed.LicenseCheckCallback;
import unnamed.LoadConfigClickListener;
import unnamed.ManualClickListener;
import unnamed.MinerThread;
import unnamed.NeonToggleListener;
import unnamed.PrioritySelectListener;
import unnamed.ProcessHelper;
import unnamed.ProductListListener;
import unnamed.PurchaseResponseListener;
import unnamed.ReceiptResponseListener;
import unnamed.SaveConfigClickListener;
import unnamed.Store;
import unnamed.ThreadCountSelectListener;

/**
 * The main screen: the pool, the pickers, Start/Stop, saved configurations and the live log, behind
 * the store's licence gate.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * The one product identifier requested from the OUYA product list.
     */
    private static final String PRODUCT_ID = "pro";
    // uuid of a purchase request -> the Product asked for
    private static final Map<String, Product> purchasedProducts = new HashMap<String, Product>();

    /**
     * Public so the licence callbacks can reach it; the free build returns before creating it, so
     * there it stays null.
     */
    public Dialog licenseDialog;
    /**
     * Becomes true through enableProMode; the licence test reads it to see whether a purchase
     * answer was accepted.
     */
    public boolean isPro;
    /**
     * These fields are written by the picker listeners and read by startMining; until a listener
     * fires, these defaults are what a run uses.
     */
    public String algorithmName = Algorithm.SCRYPT.getAlgorithmName();
    public boolean useNeon;
    public String threadCount = "1";
    /**
     * A renice value where 19 is the lowest scheduling priority, matching PrioritySelectListener's
     * first and default cases.
     */
    public int priority = 19;
    // The store's key for receipts. The real one is the maker's and isn't shipped, so none is set.
    public PublicKey publicKey;
    /**
     * Stays FREE unless the package name matches another store's R class.
     */
    private Store store = Store.FREE;
    /**
     * Main-looper handler handed out by getUiHandler so other threads can post UI work.
     */
    private Handler uiHandler;
    private ConfigDatabaseHelper configDatabase;
    /**
     * Set by setPendingProduct and sent with an OUYA Buy request.
     */
    private Product pendingProduct;
    /**
     * Non-null exactly while mining; onClick uses it to choose start or stop.
     */
    private MinerThread minerThread;
    private HashRateLogMonitor monitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        uiHandler = new Handler(Looper.getMainLooper());
        configDatabase = new ConfigDatabaseHelper(this);
        // Reset is wired here, but Start, Save and Load still need restoreSettingsAndUi to enable
        // them.
        for (int id : new int[] { R.id.startButton, R.id.saveButton, R.id.loadButton, R.id.resetButton }) {
            findViewById(id).setOnClickListener(this);
        }
        // Each Store names an R class; the last match wins, and no match leaves FREE.
        for (Store candidate : Store.values()) {
            if (candidate.getRClassName().equals(getPackageName() + ".R")) {
                store = candidate;
            }
        }
        if (store == Store.FREE) {
            restoreSettingsAndUi(this, store);
            // The pro notice reappears on each start until markProDialogShown sets this flag.
            if (!getPreferences(MODE_PRIVATE).getBoolean("proDialogShown", false)) {
                new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(R.string.pro_text)
                        .setPositiveButton(R.string.ok, new DismissDialogListener(this))
                        .setNeutralButton(R.string.manual, new ManualClickListener(this)).show();
            }
            // The free build skips the licence check entirely.
            return;
        }
        // Covers the screen while the store answers; the licence tests expect it dismissed once a
        // failure is reported.
        licenseDialog = ProgressDialog.show(this, store.name(), getString(R.string.license_checking));
        if (store == Store.OUYA) {
            // The product list and the receipts are requested separately; each listener holds this
            // activity and calls back into it.
            OuyaFacade.requestProductList(Collections.singletonList(PRODUCT_ID), new ProductListListener(this));
            OuyaFacade.requestReceipts(new ReceiptResponseListener(this));
        } else {
            // Every other paid store goes through LicenseChecker; the callback gets the store so a
            // failure message can name it.
            new LicenseChecker().checkAccess(new LicenseCheckCallback(this, store));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.startButton:
            if (minerThread == null) {
                startMining();
            } else {
                stopMining();
            }
            break;
        case R.id.saveButton:
            Dialog saveDialog = newDialog(R.string.save, R.layout.save_config);
            saveDialog.findViewById(R.id.saveConfigButton).setOnClickListener(new SaveConfigClickListener(this, saveDialog));
            saveDialog.show();
            break;
        case R.id.loadButton:
            showConfigurations();
            break;
        case R.id.resetButton:
            // Stored totals are cleared first, then zeros are shown with an empty unit, which the
            // mining test reads as 0 shares, 0.00 followed by a space.
            HashRateLogMonitor.resetStats(this);
            showStats(0, "", 0);
            break;
        }
    }

    private void startMining() {
        // Kills a miner process whose pid an earlier run saved, so it is not left running beside
        // the new one.
        ProcessHelper.killSavedProcess(this);
        ApplicationInfo info = getApplicationInfo();
        // MinerThread writes and the monitor reads this same file, so both must get the same path.
        String logFile = info.dataDir + "/miner.log";
        minerThread = new MinerThread(logFile, info.dataDir, info.nativeLibraryDir, fieldText(R.id.poolUrlEdit),
                fieldText(R.id.usernameEdit), fieldText(R.id.passwordEdit), threadCount, algorithmName,
                Build.SUPPORTED_ABIS[0].startsWith("x86"), useNeon, priority, this);
        minerThread.start();
        // The notification boxes are read once here, so toggling them while mining does not change
        // this monitor.
        monitor = new HashRateLogMonitor(this, logFile, (TextView) findViewById(R.id.logText),
                (ScrollView) findViewById(R.id.logScroll), ((CheckBox) findViewById(R.id.notifySharesCheck)).isChecked(),
                ((CheckBox) findViewById(R.id.notifyHashRateCheck)).isChecked(), "MINER");
        monitor.start();
        ((Button) findViewById(R.id.startButton)).setText(R.string.stop);
    }

    private void stopMining() {
        // The miner is stopped before the monitor, and the saved pid is cleared so the next
        // startMining does not try to kill it.
        minerThread.stopMiner();
        monitor.requestStop();
        ProcessHelper.clearSavedPid(this);
        // Nulling it makes the next Start click start a new run.
        minerThread = null;
        ((Button) findViewById(R.id.startButton)).setText(R.string.start);
        // The monitor's totals include earlier runs until resetStats, as the mining test shows.
        showStats(monitor.getAverageHashRate(), monitor.getHashUnit(), monitor.getShareCount());
    }

    private void showStats(float hashRate, String unit, int shares) {
        ((TextView) findViewById(R.id.statsText)).setText(getString(R.string.stats, hashRate, unit, shares));
    }

    private String fieldText(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    private Dialog newDialog(int title, int layout) {
        Dialog dialog = new Dialog(this);
        dialog.setTitle(title);
        dialog.setContentView(layout);
        return dialog;
    }

    // The saved rows by configid, each with Load and Delete.
    private void showConfigurations() {
        Dialog dialog = newDialog(R.string.load, R.layout.load_config);
        // Writable because each delete listener gets this database to remove its row.
        SQLiteDatabase database = configDatabase.getWritableDatabase();
        // All columns of every saved row, sorted by configid.
        Cursor cursor = database.query("config", null, null, null, null, null, "configid");
        ViewGroup list = (ViewGroup) dialog.findViewById(R.id.configList);
        // Walks positions until moveToPosition fails past the end, so an empty table gives an
        // empty list.
        for (int position = 0; cursor.moveToPosition(position); ++position) {
            View row = getLayoutInflater().inflate(R.layout.config_row, list, false);
            String configId = cursor.getString(cursor.getColumnIndex("configid"));
            ((TextView) row.findViewById(R.id.configName)).setText(configId);
            // The load listener keeps the cursor and this position to read the row when clicked,
            // so the cursor is not closed here.
            row.findViewById(R.id.loadConfigButton).setOnClickListener(new LoadConfigClickListener(this, cursor, position, dialog));
            row.findViewById(R.id.deleteConfigButton).setOnClickListener(new DeleteConfigClickListener(this, configId, database, dialog));
            list.addView(row);
        }
        dialog.show();
    }

    private void setUpPicker(int id, String[] items, AdapterView.OnItemSelectedListener listener) {
        Spinner spinner = (Spinner) findViewById(id);
        spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items));
        spinner.setOnItemSelectedListener(listener);
    }

    /**
     * A dialog whose OK button has no listener and only closes it.
     */
    private static void showMessage(MainActivity activity, int title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    public static Handler getUiHandler(MainActivity activity) {
        return activity.uiHandler;
    }

    // The mining UI stays locked; OUYA offers to buy the pending product.
    public static void showLicenseFailureFor(final MainActivity activity, Store store) {
        // The message names the store, PRO or OUYA in the licence tests.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.license_failure, store.name()));
        // Only OUYA gets a Buy button; other stores show the message alone and the UI stays
        // locked.
        if (store == Store.OUYA) {
            builder.setPositiveButton(R.string.buy, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A fresh uuid per click identifies this request, so the purchase answer can
                    // be matched back to the product.
                    String uuid = UUID.randomUUID().toString();
                    // The map is static and is also used when purchase answers arrive, so it is
                    // locked on itself.
                    synchronized (getPurchasedProducts()) {
                        getPurchasedProducts().put(uuid, activity.pendingProduct);
                    }
                    OuyaFacade.requestPurchase(activity.pendingProduct, uuid, new PurchaseResponseListener(activity));
                }
            });
        }
        builder.show();
    }

    // The pickers with their listeners, the fields of the current configuration, and the buttons.
    public static void restoreSettingsAndUi(MainActivity activity, Store store) {
        // Filled by ordinal, so a picker position equals the Algorithm ordinal.
        Algorithm[] algorithms = Algorithm.values();
        String[] algorithmNames = new String[algorithms.length];
        for (Algorithm algorithm : algorithms) {
            algorithmNames[algorithm.ordinal()] = algorithm.getAlgorithmName();
        }
        activity.setUpPicker(R.id.algorithmSpinner, algorithmNames, new AlgorithmSelectListener(activity));
        activity.setUpPicker(R.id.threadsSpinner, activity.getResources().getStringArray(R.array.threads),
                new ThreadCountSelectListener(activity));
        activity.setUpPicker(R.id.prioritySpinner, activity.getResources().getStringArray(R.array.priorities),
                new PrioritySelectListener(activity));
        activity.setUpPicker(R.id.cpuSpinner, activity.getResources().getStringArray(R.array.cpu_variants),
                new NeonToggleListener(activity));
        // The name last stored by setConfigId; null when none was stored, which skips the reload.
        String configId = activity.getPreferences(MODE_PRIVATE).getString("configId", null);
        if (configId != null) {
            // Rows saved under that name, ordered by _id.
            Cursor cursor = getConfigDatabase(activity).getReadableDatabase().query("config", null, "configid = ?",
                    new String[] { configId }, null, null, "_id");
            // The last row saved under that name loads as its Load button would.
            if (cursor.moveToLast()) {
                // The listener gets a new, never shown Dialog and a null view, and reads the row
                // at this position.
                new LoadConfigClickListener(activity, cursor, cursor.getPosition(), new Dialog(activity)).onClick(null);
            }
            cursor.close();
        }
        // Enabling these buttons is what unlocks mining; the licence tests check that Start stays
        // disabled until this runs.
        for (int id : new int[] { R.id.startButton, R.id.saveButton, R.id.loadButton }) {
            activity.findViewById(id).setEnabled(true);
        }
    }

    public static PublicKey getPublicKey(MainActivity activity) {
        return activity.publicKey;
    }

    public static Map<String, Product> getPurchasedProducts() {
        return purchasedProducts;
    }

    public static void enableProMode(MainActivity activity) {
        // Sets the flag, then rebuilds the pickers and reloads the remembered configuration
        // through restoreSettingsAndUi.
        activity.isPro = true;
        restoreSettingsAndUi(activity, activity.store);
    }

    public static void setPendingProduct(MainActivity activity, Product product) {
        activity.pendingProduct = product;
    }

    public static void showManual(MainActivity activity) {
        showMessage(activity, R.string.manual, activity.getString(R.string.manual_text));
    }

    public static void markProDialogShown(MainActivity activity) {
        // commit writes synchronously, so the flag is stored before the next start reads it.
        activity.getPreferences(MODE_PRIVATE).edit().putBoolean("proDialogShown", true).commit();
    }

    public static void showPriorityWarning(MainActivity activity) {
        showMessage(activity, R.string.priority, activity.getString(R.string.priority_warning));
    }

    public static void setConfigId(MainActivity activity, String configId) {
        // Stored synchronously so restoreSettingsAndUi can find this name on the next start.
        activity.getPreferences(MODE_PRIVATE).edit().putString("configId", configId).commit();
    }

    public static ConfigDatabaseHelper getConfigDatabase(MainActivity activity) {
        return activity.configDatabase;
    }
}
