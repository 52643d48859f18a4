/*
 * Stand-in for the OUYA store's product: b() its name, c() its price in cents.
 */
package tv.ouya.console.api;

/**
 * Holds only a name and a price; OUYA's Product also carries an identifier.
 */
public class Product {
    private final String name;
    private final int priceInCents;

    public Product(String name, int priceInCents) {
        this.name = name;
        this.priceInCents = priceInCents;
    }

    public String b() {
        return name;
    }

    public int c() {
        return priceInCents;
    }
}
