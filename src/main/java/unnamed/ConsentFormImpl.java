package unnamed;

public final class ConsentFormImpl extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback {
    // Not meant to be called; always throws.
    private ConsentFormImpl() {
        super(null);
        // throw null raises NullPointerException, so this constructor never returns an instance.
        throw null;
    }

    public ConsentFormImpl(com.google.android.gms.internal.consent_sdk.d6 d6) {
        super(d6);
    }
}
