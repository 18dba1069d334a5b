/*
 * Wraps a consent message in the a6 base class; the private no-argument constructor throws
 * NullPointerException, so only the message constructor builds instances.
 */
package unnamed;

public final class ConsentForm2 extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback {
    private ConsentForm2() {
        super(null);
        throw null;
    }

    public ConsentForm2(com.google.android.gms.internal.consent_sdk.d6 message) {
        super(message);
    }
}
