/*
 * A consent-form callback whose only behaviour is passing the given d6 config to the a6
 * superclass.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentConfigHolder extends a6 implements ConsentFormCallback {
    // Not meant to be used; always throws.
    private ConsentConfigHolder() {
        super(null);
        throw null;
    }

    public ConsentConfigHolder(d6 consentFormConfig) {
        super(consentFormConfig);
    }
}
