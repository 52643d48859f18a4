/*
 * Stand-in for the OUYA store's receipt of a purchase: a() the product identifier, b() the price in cents.
 */
package tv.ouya.console.api;

/**
 * Holds only an identifier and a price; OUYA's Receipt also carries more, such as its purchase
 * date.
 */
public class Receipt {
    private final String identifier;
    private final int priceInCents;

    public Receipt(String identifier, int priceInCents) {
        this.identifier = identifier;
        this.priceInCents = priceInCents;
    }

    public String a() {
        return identifier;
    }

    public int b() {
        return priceInCents;
    }
}
