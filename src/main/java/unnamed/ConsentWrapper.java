package unnamed;

/**
 * Passes its config straight to the superclass and adds no state.
 */
public final class ConsentWrapper extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback {

    // Not meant to be used; always throws.
    private ConsentWrapper() {
        super(null);
        throw null;
    }

    public ConsentWrapper(com.google.android.gms.internal.consent_sdk.d6 config) {
        super(config);
    }
}
