/*
 * Listener for a product-list response from the OUYA console API. The object result is cast to a
 * list of Product, and each product is logged and passed in turn to
 * MainActivity.setPendingProduct. An error string is logged at SEVERE level.
 */
package unnamed;

import com.miner.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import tv.ouya.console.api.CancelIgnoringOuyaResponseListener;
import tv.ouya.console.api.Product;

public final class ProductListListener
extends CancelIgnoringOuyaResponseListener {
    final MainActivity activity;

    public ProductListListener(final MainActivity activity) {
        this.activity = activity;
    }

    // Receives the list of products.
    @Override
    public final void a(final Object o) {
        // Unchecked cast: a response that is not an ArrayList fails here with a
        // ClassCastException.
        final ArrayList<Product> list = (ArrayList<Product>)o;
        final Iterator<Product> iterator = list.iterator();
        // Products are handed over one by one, in list order; an empty list calls nothing.
        while (iterator.hasNext()) {
            final Product pendingProduct = iterator.next();
            Logger.getLogger("MINER").log(Level.INFO, "Product: " + pendingProduct.b() + " costs " + pendingProduct.c());
            MainActivity.setPendingProduct(this.activity, pendingProduct);
        }
    }

    // Receives an error message.
    @Override
    public final void a(final String str) {
        Logger.getLogger("MINER").log(Level.SEVERE, "Error: " + str);
    }
}
