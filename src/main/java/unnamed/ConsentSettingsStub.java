/*
 * Consent SDK a6 subclass that only forwards a d6 config to super; its private no-argument
 * constructor always throws NullPointerException.
 */
package unnamed;

public final class ConsentSettingsStub extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback {
    private ConsentSettingsStub() {
        super(null);
        throw null;
    }

    public ConsentSettingsStub(com.google.android.gms.internal.consent_sdk.d6 consentFormConfig) {
        super(consentFormConfig);
    }
}
