/*
 * Mid-tier strategy that keeps all HighGradeStrategy behaviour and differs only in the tier it
 * reports.
 */
package com.hihonor.uikit.transparency.effect.material.strategy;

import android.content.Context;

import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.style.StyleConfig;
import com.hihonor.uikit.transparency.style.StyleType;

/**
 * mid grade strategy impl
 *
 */
public class MidGradeStrategy extends HighGradeStrategy {

    public MidGradeStrategy(Context context, StyleType styleType, StyleConfig styleConfig) {
        super(context,styleType, styleConfig);
    }

    /**
     * MaterialStrategyCreator builds this when the device is mid-grade but not high-grade.
     */
    @Override
    public MachineType strategyType() {
        return MachineType.MID;
    }
}
