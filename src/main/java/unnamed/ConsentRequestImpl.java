/*
 * Subclass of a6 that also implements ConsentFormCallback; its public constructor passes the given
 * d6 directly to the a6 constructor.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentRequestImpl extends a6 implements ConsentFormCallback {
    private ConsentRequestImpl() {
        super(null);
        throw null;
    }
    public ConsentRequestImpl(d6 consentFormConfig) {
        super(consentFormConfig);
    }
}
