/*
 * Chooses the concrete view style for a view from its StyleType and the device grade reported by
 * MachineConfig, sharing one StyleConfig across every style it creates. Plain, colour-pick and
 * gradient-blur requests each have their own choice table. Non-transparent types always fall back
 * to HnBaseNormalStyle.
 */
package com.hihonor.uikit.transparency.style;

import android.content.Context;
import android.view.View;

import com.hihonor.uikit.transparency.configuration.MachineConfig;
import com.hihonor.uikit.transparency.utils.TransparencyUtils;

public class StyleFactory implements IStyleFactory {

    protected StyleConfig styleConfig;

    public StyleFactory(StyleConfig styleConfig) {
        this.styleConfig = styleConfig;
    }

    /**
     * Builds its own StyleConfig, which also initialises global transparency for the context.
     */
    public StyleFactory(Context context) {
        styleConfig = new StyleConfig(context);
    }

    @Override
    public AbsViewStyle createViewStyle(View view, StyleType type, int scene) {
        switch (type) {
            case TRANSPARENCY:
            case FROSTED_GLASS_TRANSPARENCY:
            case LIQUID_GLASS_TRANSPARENT:
                MachineConfig machineConfig = MachineConfig.getInstance(view.getContext());
                if (machineConfig.isHighMachine() || machineConfig.isMidMachine()) {
                    return new HnBaseGlassStyle(view, type, styleConfig, scene);
                }
                if (machineConfig.isLowMachine()) {
                    return new HnLowGradeGlassStyle(view, type, styleConfig, scene);
                }
                return new HnCompatGradeGlassStyle(view, type, styleConfig, scene);
            default:
                return new HnBaseNormalStyle(view, styleConfig, scene);
        }
    }

    @Override
    public AbsViewStyle createColorPickStyle(View view, StyleType type, int scene) {
        // A compat-grade device gets the normal style even for a transparent type, so a
        // colour-pick style is created only for transparent types on other grades.
        if (!TransparencyUtils.isTransparencyStyle(type)) {
            return new HnBaseNormalStyle(view, styleConfig, scene);
        }
        if (MachineConfig.getInstance(view.getContext()).isCompatMachine()) {
            return new HnBaseNormalStyle(view, styleConfig, scene);
        }
        return new HnColorPickStyle(view, type, styleConfig, scene);
    }

    @Override
    public AbsViewStyle createGradientBlurStyle(View view, StyleType type, int strategy, int scene) {
        if (!TransparencyUtils.isTransparencyStyle(type)) {
            return new HnBaseNormalStyle(view, styleConfig, scene);
        }
        MachineConfig machineConfig = MachineConfig.getInstance(view.getContext());
        if (machineConfig.isHighMachine()) {
            return new HnGradientBlurStyle(view, strategy, type, styleConfig, scene);
        }
        if (machineConfig.isMidMachine()) {
            return new HnMidGradeGradientStyle(view, strategy, type, styleConfig, scene);
        }
        if (machineConfig.isLowMachine()) {
            return new HnLowGradeGradientStyle(view, strategy, type, styleConfig, scene);
        }
        return new HnCompatGradeGradientStyle(view, strategy, type, styleConfig, scene);
    }

    @Override
    public StyleConfig getStyleConfig() {
        return styleConfig;
    }
}
