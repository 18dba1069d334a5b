/*
 * ConsentFormCallback that is an a6 built from a d6 configuration and adds no behaviour of its
 * own.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentResponseHolder extends a6 implements ConsentFormCallback {

    /**
     * Private, and throws NullPointerException if it is ever run.
     */
    private ConsentResponseHolder() {
        // Not meant to be called.
        super(null);
        throw null;
    }

    public ConsentResponseHolder(d6 consentFormConfig) {
        super(consentFormConfig);
    }
}
