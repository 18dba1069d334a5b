/*
 * Once a preview image finishes loading, each of the two flag views passed in that is visible at
 * that moment gets its hole rect set on the loaded ThemeImage, with a 0.0f value and true as the
 * flag. Visibility is checked when loading succeeds, not when the listener is built, so the flag
 * state set by the binding code at that point decides which views get holes. Start and error
 * callbacks do nothing.
 */
package com.hihonor.android.thememanager.theme.local.mycreate;

import android.view.View;
import android.widget.ImageView;

import coil.request.ImageRequest;
import coil.request.SuccessResult;

import com.hihonor.android.thememanager.entity.ThemeImage;
import com.hihonor.themes.imageloader.onImageLoadListener;

import org.jetbrains.annotations.Nullable;

/**
 * Image load listener that cuts hole rects for the visible flag views after loading.
 */
final class HoleRectImageListener implements onImageLoadListener {
    final ImageView firstView;

    final ThemeImage themeImage;

    final ImageView secondView;

    HoleRectImageListener(ImageView firstView, ThemeImage themeImage,
                          ImageView secondView) {
        this.firstView = firstView;
        this.themeImage = themeImage;
        this.secondView = secondView;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(@Nullable ImageRequest imageRequest, @Nullable SuccessResult success) {
        if (firstView.getVisibility() == View.VISIBLE) {
            themeImage.setHoleRect(firstView, 0.0f, true);
        }

        if (secondView.getVisibility() == View.VISIBLE) {
            themeImage.setHoleRect(secondView, 0.0f, true);
        }
    }

    @Override
    public void onError(@Nullable String error) {
    }
}
