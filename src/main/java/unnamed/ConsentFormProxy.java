/*
 * Hands a consent form config straight to the library superclass constructor.
 */
package unnamed;

public final class ConsentFormProxy extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback {
    private ConsentFormProxy() {
        super(null);
        // throw null raises NullPointerException, so this constructor never completes.
        throw null;
    }

    public ConsentFormProxy(com.google.android.gms.internal.consent_sdk.d6 consentFormConfig) {
        super(consentFormConfig);
    }
}
