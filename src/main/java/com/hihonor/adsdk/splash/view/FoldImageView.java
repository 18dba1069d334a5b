/*
 * Image splash view for large foldable screens. When the screen is fully unfolded and the ad
 * carries a non-empty expand image URL, that image is loaded and the expanded flag is set;
 * otherwise the first regular image is loaded. It reuses the loading and display logic of
 * VerticalImageView and switches off the inherited fold flag.
 */
package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.Img;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.IpAddressFormatter;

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

    private String getExpandImgUrl() {
        // Returns null when the ad has no expand image; a returned URL may still be empty, which
        // bindImageView checks.
        Img img = AdUtils.getExpandImage(ad);
        if (img == null) {
            return null;
        }
        return img.getImgUrl();
    }

    @Override
    protected void bindImageView() {
        setDisplayMode(getDisplayMode());
        String imgUrl = getExpandImgUrl();
        // Both conditions must hold: on a full folding screen with a null or empty expand URL, the
        // normal first image is used instead.
        if (isBigFoldingScreenFull() && !TextUtils.isEmpty(imgUrl)) {
            expanded = true;
            AdLogger.info(TAG, "bindImageView: expand asset big folding screen full or pad");
        } else {
            imgUrl = IpAddressFormatter.getFirstImageUrl(ad.getImages());
            expanded = false;
            AdLogger.info(TAG, "bindImageView: normal asset,isBigFoldingScreenFull is " + isBigFoldingScreenFull());
        }
        // expanded is updated in both branches before loadImage runs with the chosen URL.
        loadImage(imgUrl);
    }

    @Override
    protected boolean isFoldEnabled() {
        // Disables the inherited fold flag; large-screen handling here goes through the
        // expand-asset choice in bindImageView instead.
        return false;
    }
}
