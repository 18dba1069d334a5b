/*
 * Video splash view for large foldable screens. After the base class updates the display mode, it
 * marks the view as expanded only when the screen is fully unfolded and the ad's expand video
 * passes HnSplashPlayerView.validationVideo. isFoldEnabled switches off the inherited fold flag.
 */
package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.base.player.HnSplashPlayerView;
import com.hihonor.adsdk.common.log.AdLogger;

public class FoldVideoView extends VerticalVideoView {
    private static final String TAG = "FoldVideoView";

    public FoldVideoView(Context context) {
        super(context);
    }

    public FoldVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoldVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void updateDisplayMode() {
        // The base call runs first, so the expanded value set below is the one left in place.
        super.updateDisplayMode();
        Video video = AdUtils.getExpandVideo(ad);
        // A missing or invalid expand video falls back to the normal asset, even on a full folding
        // screen.
        if (isBigFoldingScreenFull() && HnSplashPlayerView.validationVideo(video)) {
            expanded = true;
            AdLogger.info(TAG, "displayMode: expand asset big folding screen full or pad");
        } else {
            expanded = false;
            AdLogger.info(TAG, "displayMode: normal asset,isBigFoldingScreenFull is " + isBigFoldingScreenFull());
        }
    }

    @Override
    protected boolean isFoldEnabled() {
        return false;
    }
}
