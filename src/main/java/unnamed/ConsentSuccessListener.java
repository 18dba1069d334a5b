/*
 * UMP consent-info update success callback that clears the update-required flag on the
 * ConsentManager it was built with.
 */
package unnamed;

import com.google.android.ump.ConsentInformation;

public final class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentManager consentManager;

    public ConsentSuccessListener(ConsentManager consentManager) {
        this.consentManager = consentManager;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        this.consentManager.setUpdateRequired(false);
    }
}
