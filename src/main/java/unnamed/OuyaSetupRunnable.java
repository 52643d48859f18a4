/*
 * Posted when at least one receipt is found; it calls MainActivity.restoreSettingsAndUi with the
 * listener's activity and Store.OUYA.
 */
package unnamed;

import com.miner.MainActivity;

final class OuyaSetupRunnable implements Runnable {
	final ReceiptResponseListener listener;

	OuyaSetupRunnable(ReceiptResponseListener receiptResponseListener) {
		super();
		this.listener = receiptResponseListener;
	}

	@Override
	public final void run() {
		MainActivity.restoreSettingsAndUi(this.listener.activity, Store.OUYA);
	}
}
