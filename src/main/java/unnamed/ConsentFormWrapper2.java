/*
 * Extends a6 and also implements ConsentFormCallback; the public constructor passes its config
 * unchanged to the superclass constructor.
 */
package unnamed;

public final class ConsentFormWrapper2 extends com.google.android.gms.internal.consent_sdk.a6 implements
    ConsentFormCallback {

    private ConsentFormWrapper2() {
        super(null);
        if (true) {
            throw null;
        }
    }

    public ConsentFormWrapper2(com.google.android.gms.internal.consent_sdk.d6 config) {
        super(config);
    }
}
