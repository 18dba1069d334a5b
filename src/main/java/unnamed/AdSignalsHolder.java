/*
 * Declares four abstract getters for an event sink, request information, and primary and secondary
 * signals, holding no state itself.
 */
package unnamed;

public abstract class AdSignalsHolder {
    public abstract com.google.android.gms.internal.ads.im getEventSink();

    public abstract DataResult getRequestInfo();
    public abstract AdSignals getPrimarySignals();
    public abstract AdSignals getSecondarySignals();
}
