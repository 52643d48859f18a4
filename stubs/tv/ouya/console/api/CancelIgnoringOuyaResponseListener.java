/*
 * Stand-in for the OUYA store's response listener (a billing service that can't be had here):
 * a(Object) receives a success, a(String) a failure; a cancel is not reported.
 */
package tv.ouya.console.api;

public abstract class CancelIgnoringOuyaResponseListener {
    public abstract void a(Object response);

    /**
     * A failure carries only a message, where OUYA's onFailure also passes an error code and a
     * Bundle.
     */
    public abstract void a(String errorMessage);
}
