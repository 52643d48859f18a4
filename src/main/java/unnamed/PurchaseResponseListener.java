/*
 * Handles the store's reply to a purchase request. The reply is JSON with Base64 key, iv and blob
 * fields: key is decrypted with RSA using MainActivity.getPublicKey and becomes an AES key, which
 * decrypts blob in CBC mode under iv. The uuid in the decrypted JSON is removed from
 * MainActivity's shared purchased-products map; a match enables pro mode and a miss is passed to
 * the error handler. Every failure is caught and only logged.
 */
package unnamed;

import android.util.Base64;

import com.miner.MainActivity;

import java.security.PublicKey;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import tv.ouya.console.api.CancelIgnoringOuyaResponseListener;
import tv.ouya.console.api.Product;

public final class PurchaseResponseListener extends
		CancelIgnoringOuyaResponseListener {
	final MainActivity activity;

	public PurchaseResponseListener(MainActivity activity2) {
		super();
		this.activity = activity2;
	}

	@Override
	public final void a(Object response) {
		String result = (String) response;
		try {
			new ReceiptHelper();
			JSONObject json = new JSONObject(result);
			PublicKey publicKey = MainActivity.getPublicKey(activity);
			String productIdentifier = null;
			// All three fields are checked first, so a partial reply fails with one message
			// instead of partway through decryption.
			if (!json.has("key") || !json.has("iv") || !json.has("blob")) {
				throw new RuntimeException("Invalid response from server");
			}
			byte[] keyBytes = Base64.decode(json.getString("key"), Base64.DEFAULT);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding",
					"BC");
			cipher.init(Cipher.DECRYPT_MODE, publicKey);
			byte[] decryptedKeyBytes = cipher.doFinal(keyBytes);
			SecretKeySpec myKey = new SecretKeySpec(
					decryptedKeyBytes, "AES");
			keyBytes = Base64.decode(json.getString("iv"), Base64.DEFAULT);
			IvParameterSpec iv_spec = new IvParameterSpec(keyBytes);
			keyBytes = Base64.decode(json.getString("blob"), Base64.DEFAULT);
			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, myKey, iv_spec);
			byte[] clearText = cipher.doFinal(keyBytes);
			JSONObject receipt = new JSONObject(new String(clearText,
					"UTF-8"));
			if (receipt.has("uuid")) {
				productIdentifier = receipt.getString("uuid");
			}
			Product product;
			// remove both looks up and consumes the entry, so a second reply for the same uuid
			// finds null; the lock is taken on the shared map itself.
			synchronized (MainActivity.getPurchasedProducts()) {
				product = (Product) MainActivity.getPurchasedProducts().remove(productIdentifier);
			}
			if (product == null) {
				// This resolves to the String overload below, which only logs, so pro mode stays
				// off.
				a("No purchase outstanding for the given purchase request");
			} else {
				Logger.getLogger("MINER").log(Level.SEVERE, "Purchase: Congrats you bought: " + product.b());
				MainActivity.enableProMode(activity);
			}
		} catch (Exception e) {
			Logger.getLogger("MINER").log(Level.SEVERE, "Purchase: Your purchase failed.\n" + e);
		}
	}

	@Override
	public final void a(String errorMessage) {
		Logger.getLogger("MINER").log(Level.SEVERE, "Error: " + errorMessage);
	}
}
