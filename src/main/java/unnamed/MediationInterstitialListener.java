package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

/**
 * Listener for the events of a {@link MediationInterstitialAdapter}.
 */
@Deprecated
public interface MediationInterstitialListener {
  /**
   * Called when an interstitial ad has been successfully loaded.
   */
  void onAdLoaded(@NonNull MediationInterstitialAdapter adapter);

  /**
   * Called when an interstitial ad has failed to load.
   *
   * @param errorCode The error code describing the error that caused the ad to fail to load.
   */
  @Deprecated
  void onAdFailedToLoad(@NonNull MediationInterstitialAdapter adapter, int errorCode);

  /**
   * Called when an interstitial ad has failed to load. The provided error contains more details
   * about the ad load failure.
   *
   * @param adError The error describing why the ad failed to load.
   */
  void onAdFailedToLoad(@NonNull MediationInterstitialAdapter adapter, @NonNull AdError2 adError);

  /**
   * Called when an interstitial ad has been opened.
   */
  void onAdOpened(@NonNull MediationInterstitialAdapter adapter);

  /**
   * Called when an interstitial ad has been closed.
   */
  void onAdClosed(@NonNull MediationInterstitialAdapter adapter);

  /**
   * Called when an interstitial ad has been clicked.
   */
  void onAdClicked(@NonNull MediationInterstitialAdapter adapter);

  /**
   * Called when an interstitial ad removes the client from the application.
   */
  void onAdLeftApplication(@NonNull MediationInterstitialAdapter adapter);
}
