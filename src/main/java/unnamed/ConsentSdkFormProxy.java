/*
 * Combines the superclass a6 with the ConsentFormCallback interface; the public constructor passes
 * its d6 argument straight to super.
 */
package unnamed;

public final class ConsentSdkFormProxy extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback {
    // Unused; always fails.
    private ConsentSdkFormProxy() {
        super(null);
        throw null;
    }

    public ConsentSdkFormProxy(com.google.android.gms.internal.consent_sdk.d6 consentFormConfig) {
        super(consentFormConfig);
    }
}
