/*
 * A consent message that passes its form configuration to the base class and serves as a consent
 * form callback.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentMessage extends a6 implements ConsentFormCallback {
    private ConsentMessage() {
        super(null);
        throw null;
    }

    public ConsentMessage(d6 consentFormConfig) {
        super(consentFormConfig);
    }
}
