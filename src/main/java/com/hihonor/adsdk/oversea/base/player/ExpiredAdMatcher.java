package com.hihonor.adsdk.oversea.base.player;

import android.graphics.Matrix;

import androidx.annotation.NonNull;

/**
 * The centre-crop transform of a video's texture (HnSplashPlayerView's CENTER_CROP scale type).
 */
final class ExpiredAdMatcher {
    private ExpiredAdMatcher() {
    }

    /**
     * The texture is stretched to the view first; the matrix undoes that and scales the video by
     * the given scale about the view's centre, so it covers the view and the overflowing axis is
     * cropped.
     */
    @NonNull
    static Matrix createCenterCropMatrix(int viewWidth, int viewHeight, int videoWidth, int videoHeight, float scale) {
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight,
            viewWidth / 2f, viewHeight / 2f);
        return matrix;
    }
}
