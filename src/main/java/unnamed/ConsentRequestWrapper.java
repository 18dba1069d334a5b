/*
 * Adapts a d6 message to the ConsentFormCallback interface by handing it to the a6 superclass
 * constructor.
 */
package unnamed;

public final class ConsentRequestWrapper extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback {
    private ConsentRequestWrapper() {
        super(null);
        throw null;
    }

    public ConsentRequestWrapper(com.google.android.gms.internal.consent_sdk.d6 message) {
        super(message);
    }
}
