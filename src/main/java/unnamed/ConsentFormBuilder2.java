/*
 * Consent SDK a6 subclass that also implements ConsentFormCallback2. Only the public constructor,
 * which passes d6 to the superclass, can create instances.
 */
package unnamed;

public final class ConsentFormBuilder2 extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback2 {
    /**
     * Throws on every call, so it never reaches the super call.
     */
    private ConsentFormBuilder2() {
        if (true) {
            throw null;
        }
        super(null);
    }

    public ConsentFormBuilder2(com.google.android.gms.internal.consent_sdk.d6 consentFormConfig) {
        super(consentFormConfig);
    }
}
