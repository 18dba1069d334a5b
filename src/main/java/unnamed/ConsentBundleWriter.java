/*
 * Writes stored consent values into the Bundle given to accept: two strings under fixed keys, and
 * a nested IAB bundle only when one was supplied.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

final class ConsentBundleWriter implements ValueCallback2 {
    private final String consentString;
    private final String fcConsent;
    @Nullable
    private final Bundle iabConsentInfo;

    ConsentBundleWriter(String consentString, String fcConsent, Bundle iabConsentInfo) {
        this.consentString = consentString;
        this.fcConsent = fcConsent;
        this.iabConsentInfo = iabConsentInfo;
    }

    @Override
    public final void accept(Object value) {
        // A non-Bundle argument fails this cast with ClassCastException.
        Bundle bundle = (Bundle) value;
        bundle.putString("consent_string", this.consentString);
        bundle.putString("fc_consent", this.fcConsent);
        Bundle iabConsentInfo = this.iabConsentInfo;
        // When no IAB bundle was given, the key is left out rather than stored as a null entry.
        if (iabConsentInfo != null) {
            bundle.putBundle("iab_consent_info", iabConsentInfo);
        }

    }
}
