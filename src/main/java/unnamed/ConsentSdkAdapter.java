/*
 * Subclass of a6 that also implements ConsentFormCallback, passing the given d6 object straight to
 * the superclass constructor.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentSdkAdapter extends a6 implements ConsentFormCallback {
    public ConsentSdkAdapter(d6 consentFormConfig) {
        super(consentFormConfig);
    }

    private ConsentSdkAdapter() {
        super(null);
        throw null;
    }
}
