/*
 * Subclasses a6 by passing a d6 value to super. The private no-argument constructor always throws
 * a NullPointerException.
 */
package unnamed;

public final class ConsentProxy extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback {
    private ConsentProxy() {
        super(null);
        throw null;
    }

    public ConsentProxy(com.google.android.gms.internal.consent_sdk.d6 d6Value) {
        super(d6Value);
    }
}
