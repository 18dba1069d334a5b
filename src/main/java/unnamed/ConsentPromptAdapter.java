/*
 * Subclass of a6 that implements ConsentFormCallback; the public constructor passes its d6
 * argument straight to a6.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentPromptAdapter extends a6 implements ConsentFormCallback {
    private ConsentPromptAdapter() {
        super((d6) null);
        // Always throws NullPointerException, so this constructor can never complete.
        throw null;
    }

    public ConsentPromptAdapter(d6 consentFormConfig) {
        super(consentFormConfig);
    }
}
