/*
 * Passes a d6 value to its a6 base class and adds the ConsentFormCallback type.
 */
package unnamed;

public final class ConsentDataBuilder extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback {

    private ConsentDataBuilder() {
        super(null);
        throw null;
    }

    public ConsentDataBuilder(com.google.android.gms.internal.consent_sdk.d6 d) {
        super(d);
    }
}
