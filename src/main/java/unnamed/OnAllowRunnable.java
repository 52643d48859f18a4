/*
 * Posted by LicenseCheckCallback.onAllow; when run it passes the callback's activity and store to
 * MainActivity.restoreSettingsAndUi.
 */
package unnamed;

import com.miner.MainActivity;

final class OnAllowRunnable implements Runnable {
	final LicenseCheckCallback callback;

	OnAllowRunnable(LicenseCheckCallback licenseCheckCallback) {
		super();
		this.callback = licenseCheckCallback;
	}

	@Override
	public final void run() {
		MainActivity.restoreSettingsAndUi(callback.activity, callback.licenseType);
	}
}
