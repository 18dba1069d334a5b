/*
 * Consent-SDK subclass that also implements ConsentFormCallback, built only from a d6
 * configuration.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentStub2 extends a6 implements ConsentFormCallback {
    public ConsentStub2(d6 configuration) {
        super(configuration);
    }

    // Never meant to be called; always throws.
    private ConsentStub2() {
        // Passing null here has no effect, since the next line throws a NullPointerException
        // first.
        super(null);
        throw null;
    }
}
