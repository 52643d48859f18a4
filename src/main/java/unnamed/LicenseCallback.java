/*
 * Declares the three outcomes a licence check can report, one method each.
 */
package unnamed;

/**
 * What the licence checker calls back with: allowed, refused with a reason (291 is retry), or an
 * error of the check itself.
 */
public interface LicenseCallback {
    public abstract void onAllow();
    public abstract void onDisallow(int reason);
    public abstract void onError();
}
