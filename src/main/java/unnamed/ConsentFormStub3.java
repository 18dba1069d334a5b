/*
 * Final a6 subclass that also implements ConsentFormCallback, and whose public constructor hands
 * the given d6 straight to the superclass.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentFormStub3 extends a6 implements ConsentFormCallback {
    // Not meant to be called; always throws.
    private ConsentFormStub3() {
        super(null);
        throw null;
    }

    public ConsentFormStub3(d6 instance) {
        super(instance);
    }
}
