/*
 * Consent-form message type that hands its d6 configuration straight to the a6 superclass and
 * takes on the ConsentFormCallback role.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentMessageImpl extends a6 implements ConsentFormCallback {

    private ConsentMessageImpl() {
        super(null);
        throw null;
    }

    public ConsentMessageImpl(d6 consentFormConfig) {
        super(consentFormConfig);
    }

}
