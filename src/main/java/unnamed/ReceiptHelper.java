/*
 * Turns the decrypted purchases array into Receipt objects, one per entry, in array order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.ouya.console.api.Receipt;

public final class ReceiptHelper {

    // One Receipt for each decrypted purchase: {"identifier": ..., "priceInCents": ...}.
    public static List<Receipt> parseReceipts(final JSONArray purchases) throws JSONException {
        final List<Receipt> receipts = new ArrayList<Receipt>();
        // An empty array gives an empty list.
        for (int i = 0; i < purchases.length(); ++i) {
            final JSONObject purchase = purchases.getJSONObject(i);
            // A missing identifier or priceInCents, or a price that is not an integer, throws
            // JSONException, and no list is returned.
            receipts.add(new Receipt(purchase.getString("identifier"), purchase.getInt("priceInCents")));
        }
        return receipts;
    }
}
