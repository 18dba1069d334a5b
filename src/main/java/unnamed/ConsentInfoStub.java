/*
 * Final a6 subclass implementing ConsentFormCallback, and its public constructor passes the given
 * d6 directly to super.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentInfoStub extends a6 implements ConsentFormCallback {
    // Not meant to be called; always throws.
    private ConsentInfoStub() {
        super(null);
        throw null;
    }

    public ConsentInfoStub(d6 instance) {
        super(instance);
    }
}
