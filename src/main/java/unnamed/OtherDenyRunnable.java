/*
 * Posted for a deny without the retry reason; when run it passes the callback's activity and store
 * to MainActivity.showLicenseFailureFor.
 */
package unnamed;

import com.miner.MainActivity;

final class OtherDenyRunnable implements Runnable {
	final LicenseCheckCallback callback;

	OtherDenyRunnable(LicenseCheckCallback licenseCheckCallback) {
		super();
		this.callback = licenseCheckCallback;
	}

	@Override
	public final void run() {
		MainActivity.showLicenseFailureFor(callback.activity, callback.licenseType);
	}
}
