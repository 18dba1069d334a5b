/*
 * Chooses the visual-effect strategy for the device tier and offers debug helpers that override
 * style and colour mode from DebugProp counters. getStrategy asks MachineConfig for the tier and
 * builds a new strategy on every call. The change methods write a counter's current value to a
 * system property and then increment that counter in memory.
 */
package com.hihonor.uikit.transparency.effect.material.strategy;

import android.content.Context;

import com.hihonor.uikit.hnmagicsystem.debug.DebugProp;
import com.hihonor.uikit.hnmagicsystem.os.SystemPropertiesEx;
import com.hihonor.uikit.transparency.configuration.MachineConfig;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.style.StyleConfig;
import com.hihonor.uikit.transparency.style.StyleType;

/**
 * 特效处理器
 *
 */
public class MaterialStrategyCreator {
    public MaterialStrategyCreator() {

    }
    /**
     * Routes COLOR_MODE_DEFAULT through dealSceneType: 0 keeps the given mode, even values give
     * Light and odd values give Dark.
     */
    public static SceneType getDebugColorMode(SceneType colorMode) {
        return dealSceneType(DebugProp.COLOR_MODE_DEFAULT,colorMode,SceneType.Light,SceneType.Dark);
    }

    /**
     * NORMAL always passes through. Otherwise STYLE_DEFAULT picks by remainder mod 3: 3 gives
     * FROSTED_GLASS_TRANSPARENCY, 4 LIQUID_GLASS_TRANSPARENT, 5 NORMAL. A value of 0 keeps a
     * non-null style but maps null to FROSTED_GLASS_TRANSPARENCY; a negative value such as -1 has
     * remainder -1 in Java and returns the style unchanged.
     */
    public static StyleType getDebugStyleType(StyleType styleType) {
        StyleType debugType;
        if(StyleType.NORMAL.equals(styleType)) {
            return styleType;
        }
        if(styleType != null && DebugProp.STYLE_DEFAULT == 0) {
            debugType = styleType;
        } else if(DebugProp.STYLE_DEFAULT % 3 == 0) {
            debugType = StyleType.FROSTED_GLASS_TRANSPARENCY;
        } else if(DebugProp.STYLE_DEFAULT % 3 == 1) {
            debugType = StyleType.LIQUID_GLASS_TRANSPARENT;
        } else if(DebugProp.STYLE_DEFAULT % 3 == 2) {
            debugType = StyleType.NORMAL;
        } else {
            debugType = styleType;
        }
        return debugType;
    }

    public static void changeStyle() {
        // Post-increment: with STYLE_DEFAULT at 2 the property is set to "2" and the field becomes
        // 3.
        SystemPropertiesEx.set("hn.transparency.style.debuggable", String.valueOf(DebugProp.STYLE_DEFAULT++));
    }
    public static void changeColorMode() {
        SystemPropertiesEx.set("hn.transparency.colormode.debuggable", String.valueOf(DebugProp.COLOR_MODE_DEFAULT++));
    }
    public static void changeStrategy() {
        SystemPropertiesEx.set("hn.transparency.strategy.debuggable", String.valueOf(DebugProp.STRATEGY_DEFAULT++));
    }

    /**
     * With debugType 0 a null current type falls back to lightType; otherwise parity decides, so 3
     * gives darkType and 4 gives lightType.
     */
    private static SceneType dealSceneType(int debugType,SceneType curType,SceneType lightType,SceneType darkType) {
        SceneType debugMode;
        if(debugType == 0) {
            debugMode = curType;
            if(debugMode == null) {
                debugMode = lightType;
            }
        } else if(debugType % 2 == 0) {
            debugMode = lightType;
        } else {
            debugMode = darkType;
        }
        return debugMode;
    }

    /**
     * 获取当前设备的视觉特效策略
     * @param context 上下文
     * @param styleType 样式类型
     * @param styleConfig 特效配置参数
     * @return -对特效处理策的
     */
    public static IVisualEffectStrategy getStrategy(Context context, StyleType styleType, StyleConfig styleConfig) {
        MachineConfig machineConfig = MachineConfig.getInstance(context);
        IVisualEffectStrategy visualEffectStrategy;
        // Tiers are checked from high down, so a config reporting several tiers gets the highest;
        // if none is reported, CompatStrategy is used.
        if (machineConfig.isHighMachine()) {
            visualEffectStrategy = new HighGradeStrategy(context,styleType, styleConfig);
        } else if (machineConfig .isMidMachine()) {
            visualEffectStrategy = new MidGradeStrategy(context,styleType, styleConfig);
        } else if (machineConfig.isLowMachine()) {
            visualEffectStrategy = new LowGradeStrategy(context,styleType, styleConfig);
        } else {
            visualEffectStrategy = new CompatStrategy(context,styleType, styleConfig);
        }

        return visualEffectStrategy;
    }
}
