/*
 * Posted by LicenseCheckCallback.onError; when run it hands the callback's activity and store to
 * MainActivity.showLicenseFailureFor.
 */
package unnamed;

import com.miner.MainActivity;

final class ErrorRunnable implements Runnable {
	final LicenseCheckCallback callback;

	ErrorRunnable(LicenseCheckCallback licenseCheckCallback) {
		super();
		this.callback = licenseCheckCallback;
	}

	@Override
	public final void run() {
		MainActivity.showLicenseFailureFor(callback.activity, callback.licenseType);
	}
}
