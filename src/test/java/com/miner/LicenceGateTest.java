/*
 * Checks the licence gate under Robolectric by starting MainActivity subclasses that report
 * another store's package name. Without a store answer, both the PRO build and the OUYA build end
 * locked with a failure message naming the store. On OUYA, Buy records a purchase request, and an
 * unpaid answer keeps the lock. The last test seals JSON as the listeners expect, using a fresh
 * RSA pair whose public half is set on the activity. It shows that a receipt for pro, or a
 * purchase answer with a known uuid, unlocks.
 */
package com.miner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tv.ouya.console.api.Product;
import unnamed.PurchaseResponseListener;
import unnamed.ReceiptResponseListener;

@RunWith(RobolectricTestRunner.class)
public class LicenceGateTest {

    // The app as the build of another store's package would start it.
    public static class ProBuild extends MainActivity {
        @Override
        public String getPackageName() {
            // Overriding the package name is enough to change which Store onCreate selects.
            return "com.miner.pro";
        }
    }

    public static class OuyaBuild extends MainActivity {
        @Override
        public String getPackageName() {
            return "com.miner.ouya";
        }
    }

    /**
     * setup runs onCreate through onResume; idling then delivers anything posted to the main
     * looper before the assertions.
     */
    private static <T extends MainActivity> T start(Class<T> build) {
        T activity = Robolectric.buildActivity(build).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertLockedWithFailureFor(MainActivity activity, String store) {
        // The progress dialog is gone, Start is still disabled, and the latest alert carries the
        // failure message for that store name.
        assertFalse(activity.licenseDialog.isShowing());
        assertFalse(activity.findViewById(R.id.startButton).isEnabled());
        assertEquals(activity.getString(R.string.license_failure, store),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void playStoreBuildIsRefusedAndCannotMine() {
        // The build reporting the pro package is expected to be refused with the PRO store name.
        assertLockedWithFailureFor(start(ProBuild.class), "PRO");
    }

    @Test
    public void ouyaBuildOffersBuyAndTheStoreAnswersUnpaid() {
        OuyaBuild activity = start(OuyaBuild.class);
        assertLockedWithFailureFor(activity, "OUYA");
        // The map is static and outlives each test, so growth is measured from its current size.
        int requests = MainActivity.getPurchasedProducts().size();
        // Buy is the positive button, added only for OUYA.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One new uuid entry per Buy click.
        assertEquals(requests + 1, MainActivity.getPurchasedProducts().size());
        // No paid answer arrives, so pro mode stays off and Start stays disabled.
        assertFalse(activity.isPro);
        assertFalse(activity.findViewById(R.id.startButton).isEnabled());
    }

    // What the store sends: an AES key sealed with its private RSA key, and the JSON under that AES key.
    private static String seal(KeyPair store, JSONObject content) throws Exception {
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        iv[0] = 7;
        // RSA with PKCS#1 padding from the BC provider; sealing with the private key means the app
        // opens the key with its publicKey.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding", "BC");
        rsa.init(Cipher.ENCRYPT_MODE, store.getPrivate());
        // The JSON is encrypted under AES in CBC mode with the iv above.
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // Three Base64 fields: key holds the RSA-sealed AES key, iv the plain iv, and blob the
        // encrypted JSON.
        return new JSONObject().put("key", Base64.encodeToString(rsa.doFinal(key), Base64.DEFAULT))
                .put("iv", Base64.encodeToString(iv, Base64.DEFAULT))
                .put("blob", Base64.encodeToString(aes.doFinal(content.toString().getBytes("UTF-8")), Base64.DEFAULT))
                .toString();
    }

    @Test
    public void receiptsAndPurchasesSealedWithTheStoreKeyUnlock() throws Exception {
        // A fresh key pair per run; its public half is then installed as the store key on the
        // activity.
        KeyPair store = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        OuyaBuild activity = start(OuyaBuild.class);
        activity.publicKey = store.getPublic();

        // An empty purchases list is a valid answer but unlocks nothing.
        new ReceiptResponseListener(activity).a((Object) seal(store, new JSONObject("{\"purchases\": []}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.findViewById(R.id.startButton).isEnabled());
        // A receipt whose identifier is pro, the product MainActivity asks for, enables Start.
        new ReceiptResponseListener(activity).a((Object) seal(store,
                new JSONObject("{\"purchases\": [{\"identifier\": \"pro\", \"priceInCents\": 99}]}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.startButton).isEnabled());

        // Registers a purchase request as the Buy button would.
        MainActivity.getPurchasedProducts().put("uuid-1", new Product("Pro", 99));
        // An answer for a uuid that was never requested leaves isPro false.
        new PurchaseResponseListener(activity).a((Object) seal(store, new JSONObject("{\"uuid\": \"uuid-2\"}")));
        assertFalse(activity.isPro);
        // The matching uuid turns pro mode on, and its entry is removed from the map.
        new PurchaseResponseListener(activity).a((Object) seal(store, new JSONObject("{\"uuid\": \"uuid-1\"}")));
        assertTrue(activity.isPro);
        assertFalse(MainActivity.getPurchasedProducts().containsKey("uuid-1"));
    }
}
