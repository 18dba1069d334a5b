package com.hihonor.android.thememanager.ringtone;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Rotates every page 180 degrees regardless of position. Paired with the pager's own 180-degree
 * rotation, this keeps page content upright while the page order stays mirrored for RTL.
 */
final class RotatePageTransformer implements ViewPager.PageTransformer {
    public RotatePageTransformer() {
    }

    /**
     * Apply a property transformation to the given page.
     *
     * @param view     Apply the transformation to this page
     * @param position Position of page relative to the current front-and-center
     *                 position of the pager. 0 is front and center. 1 is one full
     *                 page position to the right, and -1 is one page position to the left.
     */
    @Override
    public void transformPage(@NonNull View view, float position) {
        view.setRotation(180F);
    }
}
