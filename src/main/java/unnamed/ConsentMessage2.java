/*
 * Consent message built on a6 from a d6 form configuration, which the public constructor passes
 * straight to the superclass.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentMessage2 extends a6 implements ConsentFormCallback {
    private ConsentMessage2() {
        super(null);
        throw new NullPointerException();
    }

    public ConsentMessage2(d6 consentFormConfig) {
        super(consentFormConfig);
    }
}
