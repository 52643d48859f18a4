/*
 * Posted when the store returns an error reply to the receipts query; it shows the license failure
 * for Store.OUYA.
 */
package unnamed;

import com.miner.MainActivity;

final class OuyaErrorRunnable implements Runnable {
	final ReceiptResponseListener listener;

	OuyaErrorRunnable(ReceiptResponseListener receiptResponseListener) {
		super();
		this.listener = receiptResponseListener;
	}

	@Override
	public final void run() {
		MainActivity.showLicenseFailureFor(this.listener.activity, Store.OUYA);
	}
}
