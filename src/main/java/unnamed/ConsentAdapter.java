/*
 * Ties a ConsentFormConfig to the consent-form base class and exposes the result as a
 * ConsentFormCallback.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.ConsentFormBase;
import com.google.android.gms.internal.consent_sdk.ConsentFormConfig;

public final class ConsentAdapter extends ConsentFormBase implements ConsentFormCallback {
    private ConsentAdapter() {
        super(null);
        throw null;
    }

    public ConsentAdapter(ConsentFormConfig consentFormConfig) {
        super(consentFormConfig);
    }
}
