/*
 * Rotates every page by 180 degrees whatever its scroll position, so that pages show upright
 * inside a pager that is itself rotated 180 degrees for right-to-left layouts.
 */
package com.hihonor.android.thememanager.diyresource;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

final class FlipPageTransformer implements HwViewPager.PageTransformer {
    @Override
    public void transformPage(@NonNull View view, float position) {
        view.setRotation(180f);
    }
}
