/*
 * Passes a consent form config up to its base class and adds the callback interface, with no logic
 * of its own.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentSettingsBuilder extends a6 implements ConsentFormCallback {
    /**
     * Always throws, so the only usable constructor is the one taking a config.
     */
    private ConsentSettingsBuilder() {
        super(null);
        throw null;
    }

    public ConsentSettingsBuilder(d6 consentFormConfig) {
        super(consentFormConfig);
    }
}
