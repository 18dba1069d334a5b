/*
 * Picks and binds the image a splash ad shows on a folding-screen device. When the large-fold
 * full-screen check passes and the ad yields a non-empty expand image URL, that URL is used and
 * the inherited expandedMode flag is set true. Otherwise the first entry of the ad's image list is
 * used and the flag is false. The display mode is re-applied before the choice, and the chosen URL
 * goes to bindImage with the inherited imageView and fallbackImage. This view also turns off the
 * bottom media area.
 */
package com.hihonor.adsdk.oversea.splash.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.bean.Img;
import com.hihonor.adsdk.oversea.base.utils.BaseAdInfoUtils;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;

/**
 * 开屏折叠屏view（竖底🖼&竖屏🖼）
 */
public class FoldImageView extends VerticalImageView {

    private static final String TAG = "FoldImageView";

    public FoldImageView(Context context) {
        super(context);
    }

    public FoldImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoldImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns null when no expand image resolves. The caller checks the result with
     * TextUtils.isEmpty, so a missing image and an empty URL both fall back to the normal asset.
     */
    private String getExpandImgUrl() {
        Img expandImg = BaseAdInfoUtils.resolveExpandImage(baseAd);
        return expandImg == null ? null : expandImg.getImgUrl();
    }

    @Override
    protected void bindImageView() {
        setDisplayMode(getDisplayMode());
        String expandImageUrl = getExpandImgUrl();
        String imageUrl;
        // 是否大折叠屏全屏或平板，且有扩展资源
        boolean isFullScreenAndUltraType = isBigFoldingScreenFull() && !TextUtils.isEmpty(expandImageUrl);
        if (isFullScreenAndUltraType) {
            imageUrl = expandImageUrl;
            expandedMode = true;
            Logger2.info(TAG, "bindImageView: expand asset big folding screen full or pad");

        } else {
            // 原本的素材向后兼容
            imageUrl = CollectionUtils.getFirst(baseAd.getImages());
            expandedMode = false;
            Logger2.info(TAG, "bindImageView: normal asset,isBigFoldingScreenFull is " + isBigFoldingScreenFull());
        }
        bindImage(imageUrl, imageView, fallbackImage);
    }

    @Override
    protected boolean showBottomMediaArea() {
        // 统一地方处理底部logo显示
        return false;
    }

}
