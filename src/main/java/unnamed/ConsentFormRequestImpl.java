/*
 * Subclass of a6 that passes its d6 argument straight to the superclass constructor and declares
 * no further members.
 */
package unnamed;

public final class ConsentFormRequestImpl extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback {

    public ConsentFormRequestImpl(com.google.android.gms.internal.consent_sdk.d6 config) {
        super(config);
    }

    private ConsentFormRequestImpl() {
        super(null);
        throw null;
    }

}
