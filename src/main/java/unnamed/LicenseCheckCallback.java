/*
 * Receives the result of a license check and routes it to the UI. Each callback first cancels the
 * activity's pending license dialog and then posts a Runnable through MainActivity's UI handler.
 * An allow sets isPro and posts OnAllowRunnable, a deny posts RetryRunnable or OtherDenyRunnable
 * depending on the reason, and an error posts ErrorRunnable.
 */
package unnamed;

import android.os.Handler;

import com.miner.MainActivity;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LicenseCheckCallback implements LicenseCallback {
	final MainActivity activity;
	/**
	 * Not final and visible to the package; the posted Runnables read this field when they run,
	 * not when they are posted.
	 */
	Store licenseType;

	public LicenseCheckCallback(MainActivity activity2,
			Store appStore) {
		super();
		this.activity = activity2;
		this.licenseType = appStore;
	}

	private void cancelPending() {
		if (activity.licenseDialog != null) {
			activity.licenseDialog.cancel();
		}
	}

	@Override
	public final void onAllow() {
		cancelPending();
		activity.isPro = true;
		// Allow and deny post nothing once the activity is finishing, while onError below posts in
		// every case.
		if (!activity.isFinishing()) {
			Handler uiHandler = MainActivity.getUiHandler(activity);
			uiHandler.post(new OnAllowRunnable(this));
			Logger.getLogger("MINER").log(Level.INFO, "Allow");
		}
	}

	@Override
	public void onDisallow(int reason) {
		cancelPending();
		if (!activity.isFinishing()) {
			Handler uiHandler;
			// 291 is the retry reason
			if (reason == 291) {
				uiHandler = MainActivity.getUiHandler(activity);
				uiHandler.post(new RetryRunnable(this));
				Logger.getLogger("MINER").log(Level.INFO,
						"Disallow - Reason RETRY");
			} else {
				uiHandler = MainActivity.getUiHandler(activity);
				uiHandler.post(new OtherDenyRunnable(this));
				Logger.getLogger("MINER").log(Level.INFO,
						"Disallow - Reason OTHER");
			}
		}
	}

	@Override
	public final void onError() {
		cancelPending();
		Handler uiHandler = MainActivity.getUiHandler(activity);
		uiHandler.post(new ErrorRunnable(this));
		Logger.getLogger("MINER").log(Level.INFO, "App Error");
	}
}
