/*
 * Handles the store's reply to a receipts query, decrypting it the same way
 * PurchaseResponseListener does: an RSA-wrapped AES key, an IV and a CBC blob, each sent as Base64
 * text. The purchases array in the clear JSON is parsed by ReceiptHelper.parseReceipts. Any
 * receipts post OuyaSetupRunnable, none posts OuyaNoPurchaseRunnable, and an error reply posts
 * OuyaErrorRunnable. The pending license dialog is dismissed first on both paths.
 */
package unnamed;

import android.os.Handler;
import android.util.Base64;

import com.miner.MainActivity;

import java.security.PublicKey;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.ouya.console.api.CancelIgnoringOuyaResponseListener;
import tv.ouya.console.api.Receipt;

public final class ReceiptResponseListener extends CancelIgnoringOuyaResponseListener {
	final MainActivity activity;

	public ReceiptResponseListener(MainActivity activity2) {
		super();
		this.activity = activity2;
	}

	private void dismissProgress() {
		if (this.activity.licenseDialog != null) {
			this.activity.licenseDialog.cancel();
		}
	}

	@Override
	public final void a(Object response) {
		String result = (String) response;
		List<Receipt> receipts = null;
		dismissProgress();
		new ReceiptHelper();
		try {
			JSONObject json = new JSONObject(result);
			PublicKey publicKey = MainActivity.getPublicKey(activity);
			if (!json.has("key") || !json.has("iv") || !json.has("blob")) {
				throw new RuntimeException("Invalid response from server");
			}
			// Unlike the purchase path, each field is trimmed before it is Base64-decoded.
			byte[] secretKeyBytes = Base64.decode(json.getString("key").trim(), Base64.DEFAULT);

			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "BC");
			// Mode 2 is Cipher.DECRYPT_MODE; with the RSA public key it recovers the AES key bytes
			// from the key field.
			cipher.init(2, publicKey);
			secretKeyBytes = cipher.doFinal(secretKeyBytes);
			SecretKeySpec myKey = new SecretKeySpec(secretKeyBytes, "AES");
			secretKeyBytes = Base64.decode(json.getString("iv").trim(), Base64.DEFAULT);
			IvParameterSpec iv_spec = new IvParameterSpec(secretKeyBytes);
			secretKeyBytes = Base64.decode(json.getString("blob").trim(), Base64.DEFAULT);
			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(2, myKey, iv_spec);
			byte[] clearText = cipher.doFinal(secretKeyBytes);
			json = new JSONObject(new String(clearText, "UTF-8"));
			JSONArray purchases = json.getJSONArray("purchases");
			receipts = ReceiptHelper.parseReceipts(purchases);
			// Any number of receipts counts as owning the app; their contents are not checked
			// here.
			if (!receipts.isEmpty()) {
				Handler handler = MainActivity.getUiHandler(activity);
				handler.post(new OuyaSetupRunnable(this));
			} else {
				Handler handler = MainActivity.getUiHandler(activity);
				handler.post(new OuyaNoPurchaseRunnable(this));
			}
		} catch (Exception e) {
			// Failures are rethrown unchecked instead of being posted like an error reply, and the
			// rethrow keeps the logging loop below from ever seeing null receipts.
			throw new RuntimeException(e);
		}
		for (Receipt receipt : receipts) {
			Logger.getLogger("MINER").log(Level.INFO, "Receipt: You have purchased: " + receipt.a() + " for " + receipt.b());
		}
	}

	@Override
	public final void a(String errorMessage) {
		Logger.getLogger("MINER").log(Level.SEVERE, "Error" + errorMessage);
		dismissProgress();
		Handler handler = MainActivity.getUiHandler(activity);
		handler.post(new OuyaErrorRunnable(this));
	}
}
