// Stand-in for Google's User Messaging Platform (consent SDK, which no registry serves): here consent
// is never required, so no consent form is shown; this is the listener told a form was dismissed.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
