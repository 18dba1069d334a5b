/*
 * Consent form built on a6 that also implements ConsentFormCallback; the public constructor hands
 * its d6 configuration unchanged to a6.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentFormImpl2 extends a6 implements ConsentFormCallback {
    private ConsentFormImpl2() {
        super((d6) null);
        throw null;
    }

    public ConsentFormImpl2(d6 config) {
        super(config);
    }
}
