/*
 * A plain holder of public, mutable fields, with no behavior of its own.
 */
package unnamed;

import java.util.ArrayList;

public final class PurchaseRecord {
    public ArrayList items;
    public Payload primary;
    public Payload secondary;
    public Object payload;
    public Object tag;
}
