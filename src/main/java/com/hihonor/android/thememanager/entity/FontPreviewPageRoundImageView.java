package com.hihonor.android.thememanager.entity;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Rounded preview image of the font detail page. With the min matrix shown, the whole picture is
 * scaled by the smaller of the two ratios so that it fits the view; otherwise it fills the view.
 */
public class FontPreviewPageRoundImageView extends RoundedImageView {
    private boolean showMinMatrix;

    public FontPreviewPageRoundImageView(Context context) {
        super(context);
        applyScaleType();
    }

    public FontPreviewPageRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyScaleType();
    }

    public FontPreviewPageRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyScaleType();
    }

    public void setShowMinMatrix(boolean showMinMatrix) {
        this.showMinMatrix = showMinMatrix;
        applyScaleType();
    }

    private void applyScaleType() {
        setScaleType(this.showMinMatrix ? ScaleType.FIT_CENTER : ScaleType.CENTER_CROP);
    }
}
