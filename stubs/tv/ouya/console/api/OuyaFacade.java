/*
 * Stand-in for the OUYA store's requests (a billing service that can't be had here). It answers
 * unpaid: every request gets the listener's failure call.
 */
package tv.ouya.console.api;

import java.util.List;

public final class OuyaFacade {
    private static final String UNPAID = "No store here: nothing is paid";

    public static void requestProductList(List<String> productIds, CancelIgnoringOuyaResponseListener listener) {
        // Static here, and fails at once whatever the ids; OUYA's facade is a singleton that
        // contacts its store.
        listener.a(UNPAID);
    }

    public static void requestReceipts(CancelIgnoringOuyaResponseListener listener) {
        listener.a(UNPAID);
    }

    public static void requestPurchase(Product product, String uuid, CancelIgnoringOuyaResponseListener listener) {
        listener.a(UNPAID);
    }
}
