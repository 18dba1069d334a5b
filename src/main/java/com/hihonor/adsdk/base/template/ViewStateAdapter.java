/*
 * Routes one padding value to an AttributeApplier padding setter picked by the constructor's
 * variant: 0 left, 1 top, 2 end, 3 horizontal. Any other variant also applies horizontal padding.
 */
package com.hihonor.adsdk.base.template;

import android.view.View;

public final class ViewStateAdapter implements AttributeApplier.PaddingApplier {
    public final int variant;

    public ViewStateAdapter(int variant) {
        this.variant = variant;
    }
    @Override
    public final void applyPadding(View view, int value) {
        switch (variant) {
            case 0: AttributeApplier.applyLeftPadding(value, view); break;
            case 1: AttributeApplier.applyTopPadding(value, view); break;
            case 2: AttributeApplier.applyEndPadding(value, view); break;
            case 3: default: AttributeApplier.applyHorizontalPadding(value, view); break;
        }
    }

}
