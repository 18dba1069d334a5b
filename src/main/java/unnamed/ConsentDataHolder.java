/*
 * Wraps a d6 configuration in an a6 subclass that also acts as a ConsentFormCallback; the public
 * constructor only hands the configuration to the superclass.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentDataHolder extends a6 implements ConsentFormCallback {
    // Not usable: always throws
    private ConsentDataHolder() {
        super(null);
        throw null;
    }

    public ConsentDataHolder(d6 consentFormConfig) {
        super(consentFormConfig);
    }
}
