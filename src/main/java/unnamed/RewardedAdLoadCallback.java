package unnamed;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Told the loaded rewarded ad, or the load error.
 */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<GoldCoinAdOverseaData> {
}
