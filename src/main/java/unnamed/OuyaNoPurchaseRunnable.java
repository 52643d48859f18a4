/*
 * Posted when the decrypted receipts hold no purchases; it shows the license failure for
 * Store.OUYA through MainActivity.
 */
package unnamed;

import com.miner.MainActivity;

final class OuyaNoPurchaseRunnable implements Runnable {
	final ReceiptResponseListener listener;

	OuyaNoPurchaseRunnable(ReceiptResponseListener receiptResponseListener) {
		super();
		this.listener = receiptResponseListener;
	}

	@Override
	public final void run() {
		MainActivity.showLicenseFailureFor(this.listener.activity, Store.OUYA);
	}
}
