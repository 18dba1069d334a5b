/*
 * A ConsentFormCallback that hands its d6 config to the a6 superclass; the private no-argument
 * constructor throws whenever it is called.
 */
package unnamed;

public final class ConsentFormImpl extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback {
    public ConsentFormImpl(com.google.android.gms.internal.consent_sdk.d6 consentFormConfig) {
        super(consentFormConfig);
    }

    private ConsentFormImpl() {
        super(null);
        throw null;
    }
}
