/*
 * Routes one padding value to an AttributeApplier padding setter chosen by the constructor's
 * variant: 0 all sides, 1 right, 2 bottom, 3 start, 4 vertical. Any other variant also applies
 * vertical padding.
 */
package com.hihonor.adsdk.base.template;

import android.view.View;

public final class ViewAttributeAdapter implements AttributeApplier.PaddingApplier {
    public final int variant;

    public ViewAttributeAdapter(int variant) {
        this.variant = variant;
    }
    @Override
    public final void applyPadding(View view, int value) {
        switch (variant) {
            case 0: AttributeApplier.applyAllPadding(value, view); break;
            case 1: AttributeApplier.applyRightPadding(value, view); break;
            case 2: AttributeApplier.applyBottomPadding(value, view); break;
            case 3: AttributeApplier.applyStartPadding(value, view); break;
            case 4: default: AttributeApplier.applyVerticalPadding(value, view); break;
        }
    }

}
