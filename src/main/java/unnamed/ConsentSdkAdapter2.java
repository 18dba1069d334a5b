package unnamed;

public final class ConsentSdkAdapter2 extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback {
    // Not meant to be instantiated this way; always fails.
    private ConsentSdkAdapter2() {
        super(null);
        throw null;
    }

    /**
     * The only usable constructor; passes the config straight to the superclass.
     */
    public ConsentSdkAdapter2(com.google.android.gms.internal.consent_sdk.d6 consentFormConfig) {
        super(consentFormConfig);
    }
}
