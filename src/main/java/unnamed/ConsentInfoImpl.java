/*
 * Subclass of a6 that also implements ConsentFormCallback; its public constructor hands the given
 * d6 straight to a6.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentInfoImpl extends a6 implements ConsentFormCallback {
    private ConsentInfoImpl() {
        super(null);
        throw null;
    }
    public ConsentInfoImpl(d6 consentFormConfig) {
        super(consentFormConfig);
    }
}
