package unnamed;

public final class ConsentOptionsWrapper extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback {
    /**
     * The only usable constructor; it hands the instance unchanged to the base class.
     */
    public ConsentOptionsWrapper(com.google.android.gms.internal.consent_sdk.d6 instance) {
        super(instance);
    }

    // Not meant to be called: always throws before construction.
    private ConsentOptionsWrapper() {
        if (true) {
            throw null;
        }
        super(null);
    }
}
