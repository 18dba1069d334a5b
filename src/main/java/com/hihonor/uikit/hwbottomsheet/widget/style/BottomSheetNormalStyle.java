package com.hihonor.uikit.hwbottomsheet.widget.style;

import android.view.View;

import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.transparency.style.StyleConfig;

/**
 * BottomSheet container corner ViewStyle
 */
public class BottomSheetNormalStyle extends AbsBottomSheetStyle {
    /**
     * BottomSheetNormalStyle
     *
     * @param bottomSheet bottomSheet
     * @param sceneType sceneType
     */
    public BottomSheetNormalStyle(HwBottomSheet bottomSheet, int sceneType) {
        super(bottomSheet, sceneType);
    }

    /**
     * Set ViewStyle to dragView
     *
     * @param stageView the target view want to set ViewStyle
     */
    @Override
    public void updateDragViewEffect(View stageView) {
        // Delegates unchanged. Because handleStyleConfig here does nothing, the view style is
        // created from the mediator's config exactly as returned.
        super.updateDragViewEffect(stageView);
    }

    /** Handle the rounded-corner colorful parameter settings */
    @Override
    public void handleStyleConfig(StyleConfig config) {
        // nothing
    }
}
