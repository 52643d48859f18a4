package unnamed;

/**
 * The type of PurchaseRecord's payload fields: a plain holder, with nothing read from it yet.
 */
public final class Payload {
}
