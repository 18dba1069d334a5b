/*
 * Routes one margin value to an AttributeApplier margin setter, chosen by the variant fixed at
 * construction: 0 sets all sides, 1 left, 2 start, 3 both horizontal sides. Any other variant also
 * sets horizontal margins.
 */
package com.hihonor.adsdk.base.template;

import android.view.ViewGroup;

public final class MarginApplierAdapter implements AttributeApplier.MarginApplier {
    public final int variant;

    public MarginApplierAdapter(int variant) {
        this.variant = variant;
    }
    @Override
    public final void applyMargin(ViewGroup.MarginLayoutParams lp, int value) {
        switch (variant) {
            case 0: AttributeApplier.applyAllMargins(value, lp); break;
            case 1: AttributeApplier.applyLeftMargin(value, lp); break;
            case 2: AttributeApplier.applyStartMargin(value, lp); break;
            case 3: default: AttributeApplier.applyHorizontalMargins(value, lp); break;
        }
    }

}
