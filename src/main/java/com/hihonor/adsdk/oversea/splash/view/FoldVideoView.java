/*
 * Decides whether a splash video ad on a folding-screen device runs in expanded mode, after the
 * parent's video binding has run. expandedMode is true only when the large-fold full-screen check
 * passes and the resolved expand video passes HnSplashPlayerView.validationVideo; otherwise it is
 * false. Like the fold image view, it turns off the bottom media area.
 */
package com.hihonor.adsdk.oversea.splash.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.bean.Video;
import com.hihonor.adsdk.oversea.base.player.HnSplashPlayerView;
import com.hihonor.adsdk.oversea.base.utils.BaseAdInfoUtils;
import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 * 开屏折叠屏view（竖底📹）
 */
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
    protected void bindVideoView() {
        // The parent binding runs before the flag is chosen, so any code inside the parent binding
        // that reads expandedMode sees the value left from earlier.
        super.bindVideoView();
        Video video = BaseAdInfoUtils.resolveExpandVideo(baseAd);
        boolean isFullScreenAndUltraVideo = isBigFoldingScreenFull() && HnSplashPlayerView.validationVideo(video);
        if (isFullScreenAndUltraVideo) {
            expandedMode = true;
            Logger2.info(TAG, "displayMode: expand asset big folding screen full or pad");
        } else {
            expandedMode = false;
            Logger2.info(TAG, "displayMode: normal asset,isBigFoldingScreenFull is " + isBigFoldingScreenFull());
        }

    }

    @Override
    protected boolean showBottomMediaArea() {
        // 统一地方处理底部logo显示
        return false;
    }
}
