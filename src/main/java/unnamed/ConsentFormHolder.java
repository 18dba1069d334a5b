/*
 * Implements ConsentFormCallback on top of a6; the public constructor hands its d6 config straight
 * to the a6 constructor.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentFormHolder extends a6 implements ConsentFormCallback {
    private ConsentFormHolder() {
        super(null);
        throw null;
    }

    public ConsentFormHolder(d6 config) {
        super(config);
    }

}
