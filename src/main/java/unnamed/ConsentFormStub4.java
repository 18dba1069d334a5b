/*
 * Passes a config straight to the superclass; the private no-argument constructor only throws
 * NullPointerException.
 */
package unnamed;

public final class ConsentFormStub4 extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback {
    private ConsentFormStub4() {
        super(null);
        throw null;
    }

    public ConsentFormStub4(com.google.android.gms.internal.consent_sdk.d6 config) {
        super(config);
    }
}
