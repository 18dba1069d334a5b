/*
 * Extends a6 and implements ConsentFormCallback; its public constructor passes the given d6 value
 * unchanged to the superclass constructor.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentDialogHolder extends a6 implements ConsentFormCallback {

    private ConsentDialogHolder() {
        super(null);
        if (true)throw null;
    }

    public ConsentDialogHolder(d6 consentFormConfig) {
        super(consentFormConfig);
    }
}
