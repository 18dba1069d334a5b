/*
 * Subclass of a6 that also implements ConsentFormCallback; the public constructor passes the d6
 * config straight to the superclass.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentStub3 extends a6 implements ConsentFormCallback {
    private ConsentStub3() {
        super(null);
        throw null;
    }

    public ConsentStub3(d6 config) {
        super(config);
    }
}
