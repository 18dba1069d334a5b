package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.misadex.modulecomponent.Logger;
import com.google.android.exoplayer2.Player;
import com.hihonor.adsdk.oversea.base.init.HnRewardListener;
import com.hihonor.android.thememanager.ads.oversea.OverseaAdSdkManager;
import com.hihonor.android.thememanager.incentive.dialog.RemindWatchAdDialog;
import com.hihonor.hm.plugin.service.network.NetworkManager;

import okhttp3.Request;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

/**
 * The instance callbacks of TypedDispatcher: ExoPlayer bundle creators, the GRS request callback, an ads reward listener and a window-insets listener of other builds. Nothing in the tree
 * creates such an instance; this file stays out of the build (tools/left-out.txt).
 */
public final class TypedDispatcherLambdas implements GrsStrategy.RequestCallback, ArrayFactory, HnRewardListener, com.google.android.exoplayer2.Bundleable.Creator, WindowInsetsListener {
    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public com.google.android.exoplayer2.Bundleable fromBundle(Bundle bundle) {
        // Kinds 20 and 21 have their own branch; every other kind falls to the last one.
        switch (this.kind) {
            case 20:
                return com.google.android.exoplayer2.o0.b(bundle);
            case 21:
                return Player.a_2.a(bundle);
            default:
                return com.google.android.exoplayer2.t0.a(bundle);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return RemindWatchAdDialog.applyWindowInsets(view, windowInsetsCompat);
    }

    @Override // com.hihonor.adsdk.oversea.base.init.HnRewardListener
    public void onReward(Bundle bundle) {
        OverseaAdSdkManager.postAdRewardEvent(bundle);
    }

    @Override
    public void onSuccess(Request.Builder builder) {
        NetworkManager.applyRequestConfig(builder);
    }

    @Override
    public Object get(int i) {
        // Kinds 3 and 9 to 17 each have a factory; any other kind uses FallbackArrays.
        switch (this.kind) {
            case 3:
                return RenderableState.createMatrixArray(i);
            case 9:
                return ArrayCreators.createArrayForKind9(i);
            case 10:
                return ArrayCreators.createArrayForKind10(i);
            case 11:
                return ArrayCreators.createArrayForKind11(i);
            case 12:
                return ArrayCreators.createArrayForKind12(i);
            case 13:
                return ArrayCreators.createArrayForKind13(i);
            case 14:
                return ArrayCreators.createArrayForKind14(i);
            case 15:
                return ArrayCreators.createArrayForKind15(i);
            case 16:
                return ArrayCreators.createArrayForKind16(i);
            case 17:
                return Callback2.createArray(i);
            default:
                return FallbackArrays.createArray(i);
        }
    }
}
