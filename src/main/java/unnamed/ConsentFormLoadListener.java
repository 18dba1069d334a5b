/*
 * When a consent form finishes loading, shows it at once over the stored activity and passes along
 * the stored dismiss listener, so dismissal is reported to whoever built this listener.
 */
package unnamed;

import android.app.Activity;

/**
 * The listener for consent form load success.
 */
public final class ConsentFormLoadListener implements ConsentFormLoader.OnLoadSuccessListener {

  public final Activity activity;
  public final ConsentForm4.DismissListener dismissListener;

  public ConsentFormLoadListener(
      Activity activity, ConsentForm4.DismissListener dismissListener) {
    this.activity = activity;
    this.dismissListener = dismissListener;
  }

  @Override
  public final void onConsentFormLoadSuccess(ConsentForm4 consentForm4) {
    consentForm4.show(activity, this.dismissListener);
  }
}
