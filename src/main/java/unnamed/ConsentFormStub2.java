/*
 * Passes a d6 instance to its a6 superclass and adds only the ConsentFormCallback type, with no
 * code of its own.
 */
package unnamed;

public final class ConsentFormStub2 extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback {
    public ConsentFormStub2(com.google.android.gms.internal.consent_sdk.d6 instance) {
        super(instance);
    }

    // Not meant to be called.
    private ConsentFormStub2() {
        super(null);
        throw null;
    }
}
