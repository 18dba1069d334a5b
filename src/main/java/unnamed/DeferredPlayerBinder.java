/*
 * Holds one int and hands it, unchanged, to three interfaces: apply, hnadsa and subscribe each
 * pass this.value to a different external static helper.
 */
package unnamed;

import com.misadex.ipspace.wallpaper.WallpaperUtils;
import com.hihonor.adsdk.base.player.HnInterstitialPlayerView;
import com.hihonor.adsdk.base.widget.RadiusFrameLayout;
import com.hihonor.hianalytics.threads.Function1;

public final class DeferredPlayerBinder
        implements com.hihonor.adsdk.common.e.g, EmitterHandler, Function1 {
    public final int value;

    public DeferredPlayerBinder(int reason) {
        this.value = reason;
    }

    @Override
    public Object apply() {
        return com.hihonor.hianalytics.hnha.u2.s(this.value);
    }

    @Override
    public void hnadsa(Object strPath) {
        // The argument must be a RadiusFrameLayout; any other object makes the cast throw
        // ClassCastException.
        RadiusFrameLayout handler = (RadiusFrameLayout) strPath;
        HnInterstitialPlayerView.d(this.value, handler);
    }

    @Override
    public void subscribe(ResultEmitter emitter) {
        // Passes the stored int and the emitter straight to
        // WallpaperUtils.unzipLvl1ResInfoEmitter.
        WallpaperUtils.unzipLvl1ResInfoEmitter(this.value, emitter);
    }
}
