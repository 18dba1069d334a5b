/*
 * Forwards ad callbacks to an AdEventBroadcaster. Start and stop map to two separate
 * notifications. Incoming data becomes a reward notification tagged with the ad unit and placement
 * ids that were copied from the config at construction.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzcar;
import com.google.android.gms.internal.ads.zzcbg;

import javax.annotation.ParametersAreNonnullByDefault;

public final class AdLoadCallbackForwarder implements NativeAdCallback {
    private final String adUnitId;

    @Nullable
    private final zzcbg reward;
    private final AdEventBroadcaster broadcaster;
    private final String placementId;

    public AdLoadCallbackForwarder(AdEventBroadcaster broadcaster, AdConfig5 adConfig) {
        this.broadcaster = broadcaster;
        this.reward = adConfig.reward;
        this.adUnitId = adConfig.adUnitId;
        this.placementId = adConfig.placementId;
    }

    @Override
    @ParametersAreNonnullByDefault
    public final void onData(@Nullable zzcbg item) {
        String rewardType = "";
        int rewardAmount = 1;
        // A reward set in the config overrides the item passed in. With neither, the broadcast
        // carries an empty reward type with amount 1; with only an item, its type and amount are
        // used.
        zzcbg configured = this.reward;
        if (configured != null) {
            item = configured;
        }
        if (item != null) {
            rewardAmount = item.zzb;
            rewardType = item.zza;
        }
        this.broadcaster.notifyWithParams(new zzcar(rewardType, rewardAmount), this.adUnitId, this.placementId);
    }

    @Override
    public final void onStart() {
        this.broadcaster.notifyPrimary();
    }

    @Override
    public final void onStop() {
        this.broadcaster.notifyQuinary();
    }
}
