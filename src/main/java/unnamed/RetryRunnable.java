/*
 * Posted when a deny carries reason 291; when run it passes the callback's activity and store to
 * MainActivity.showLicenseFailureFor.
 */
package unnamed;

import com.miner.MainActivity;

final class RetryRunnable implements Runnable {
	final LicenseCheckCallback callback;

	RetryRunnable(LicenseCheckCallback licenseCheckCallback) {
		super();
		this.callback = licenseCheckCallback;
	}

	@Override
	public final void run() {
		MainActivity.showLicenseFailureFor(callback.activity, callback.licenseType);
	}
}
