/*
 * A thin subclass of the consent SDK's a6 that hands its d6 argument to the superclass
 * constructor.
 */
package unnamed;

public final class ConsentParametersImpl extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback {
    // always throws
    private ConsentParametersImpl() {
        super(null);
        throw null;
    }

    public ConsentParametersImpl(com.google.android.gms.internal.consent_sdk.d6 d) {
        super(d);
    }
}
