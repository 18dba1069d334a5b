/*
 * Implements the margin-applier interface and routes each value to an AttributeApplier margin
 * setter picked by the constructor's variant: 0 bottom, 1 right, 2 end, 3 vertical, 4 top. Any
 * other variant also sets the top margin.
 */
package com.hihonor.adsdk.base.template;

import android.view.ViewGroup;

public final class PaddingApplierAdapter implements AttributeApplier.MarginApplier {
    public final int variant;

    public PaddingApplierAdapter(int variant) {
        this.variant = variant;
    }
    @Override
    public final void applyMargin(ViewGroup.MarginLayoutParams lp, int value) {
        switch (variant) {
            case 0: AttributeApplier.applyBottomMargin(value, lp); break;
            case 1: AttributeApplier.applyRightMargin(value, lp); break;
            case 2: AttributeApplier.applyEndMargin(value, lp); break;
            case 3: AttributeApplier.applyVerticalMargins(value, lp); break;
            case 4: default: AttributeApplier.applyTopMargin(value, lp); break;
        }
    }

}
