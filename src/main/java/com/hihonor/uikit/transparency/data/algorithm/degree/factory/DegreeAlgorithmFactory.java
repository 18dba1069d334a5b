/*
 * Picks and builds a transparency-degree algorithm for a material style and a bit set of scene
 * types. The choice depends on the device tier from MachineConfig, on frosted glass versus other
 * styles, on widget size and on the immersive flag. The interceptor stored by addInterceptor is
 * handed to every algorithm built afterwards, so it must be set before getDegreeAlgorithm is
 * called for it to apply. Each call returns a new instance.
 */
package com.hihonor.uikit.transparency.data.algorithm.degree.factory;

import android.content.Context;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.configuration.MachineConfig;
import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.data.algorithm.degree.LowGradeDegreeAlgorithm;
import com.hihonor.uikit.transparency.data.algorithm.degree.frosted.big.FrostedBigGeneralAlgorithm;
import com.hihonor.uikit.transparency.data.algorithm.degree.frosted.big.FrostedBigImmersiveAlgorithm;
import com.hihonor.uikit.transparency.data.algorithm.degree.frosted.small.FrostedSmallGeneralAlgorithm;
import com.hihonor.uikit.transparency.data.algorithm.degree.frosted.small.FrostedSmallImmersiveAlgorithm;
import com.hihonor.uikit.transparency.data.algorithm.degree.interfaces.IDegreeAlgorithm;
import com.hihonor.uikit.transparency.data.algorithm.degree.interfaces.IDegreeAlgorithmFactory;
import com.hihonor.uikit.transparency.data.algorithm.degree.liquid.big.LiquidBigGeneralAlgorithm;
import com.hihonor.uikit.transparency.data.algorithm.degree.liquid.big.LiquidBigImmersiveAlgorithm;
import com.hihonor.uikit.transparency.data.algorithm.degree.liquid.small.LiquidSmallGeneralAlgorithm;
import com.hihonor.uikit.transparency.data.algorithm.degree.liquid.small.LiquidSmallImmersiveAlgorithm;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.effect.intercepts.MaterialEffectInterceptor;
import com.hihonor.uikit.transparency.manager.GlobalManager;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.utils.ThemeStateHelper;

import unnamed.StringFormatter;

/**
 * 透明度算法工厂
 */
public class DegreeAlgorithmFactory implements IDegreeAlgorithmFactory {
    /**
     * 拦截器
     */
    protected MaterialEffectInterceptor interceptor;
    /**
     * Replaces any earlier interceptor. It affects only algorithms created after this call, not
     * ones already returned.
     */
    @Override
    public void addInterceptor(MaterialEffectInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * 获取默认的算法框架类
     *
     * @param sceneTypes 参数
     * @return IDegree
     */
    @Override
    public IDegreeAlgorithm getDegreeAlgorithm(StyleType styleType, int sceneTypes) {
        // Callers must handle null here: an empty scene mask or the NORMAL style yields no
        // algorithm and no log line.
        if (sceneTypes == 0
            || styleType == StyleType.NORMAL) { // 无场景和普通材质不支持
            return null;
        }
        // All three flags are read from the same mask, so more than one can be true at once.
        boolean isImmersive = SceneType.isImmersive(sceneTypes);
        boolean isSmallWidget = SceneType.isSmallWidget(sceneTypes);
        boolean isBigWidget = SceneType.isBigWidget(sceneTypes);

        // 毛玻璃
        boolean isBlurGlass = styleType == StyleType.FROSTED_GLASS_TRANSPARENCY;

        MachineType machineType = MachineConfig.getInstance(GlobalManager.getInstance().getContext())
                .getMachineType();
        IDegreeAlgorithm paramsAlgorithm;
        // HIGH and MID share the detailed high-grade algorithms. Every other tier gets the single
        // low-grade algorithm, whatever the style or scene.
        switch (machineType) {
            case HIGH: // 高端机
            case MID:
                if (isBlurGlass) { // 毛玻璃
                    // The small-widget flag is tested first, so a mask with both small and big set
                    // gets a small algorithm.
                    if (isSmallWidget) {
                        paramsAlgorithm = isImmersive ? new FrostedSmallImmersiveAlgorithm()
                                : new FrostedSmallGeneralAlgorithm();
                    } else if (isBigWidget) {
                        paramsAlgorithm = isImmersive ? new FrostedBigImmersiveAlgorithm()
                                : new FrostedBigGeneralAlgorithm();
                    } else {
                        // A scene with neither widget flag, for example only the immersive bit,
                        // falls back to the small general variant, and immersive is ignored.
                        paramsAlgorithm = new FrostedSmallGeneralAlgorithm();
                    }
                } else { // 流体云
                    if (isSmallWidget) {
                        paramsAlgorithm = isImmersive ? new LiquidSmallImmersiveAlgorithm()
                                : new LiquidSmallGeneralAlgorithm();
                    } else if (isBigWidget) {
                        paramsAlgorithm = isImmersive ? new LiquidBigImmersiveAlgorithm()
                                : new LiquidBigGeneralAlgorithm();
                    } else {
                        // Same fallback for the liquid family: no widget flag means the small
                        // general algorithm.
                        paramsAlgorithm = new LiquidSmallGeneralAlgorithm();
                    }
                }
                break;
            default: // 低端机
                paramsAlgorithm = new LowGradeDegreeAlgorithm();
                break;
        }
        // Passes the factory's interceptor, which is null if addInterceptor was never called.
        paramsAlgorithm.addInterceptor(interceptor);
        HnLogger.info("Trans_Algo_Degree", "getDegreeAlgorithm",
            "styleType:" + styleType,
            StringFormatter.concat("scenes:", sceneTypes),
            "paramsAlgorithm:" + paramsAlgorithm.getClass().getSimpleName());
        return paramsAlgorithm;
    }

    /**
     * Delegates entirely to ThemeStateHelper for the given context.
     */
    @Override
    public boolean interceptPackageInThemes(Context context) {
        // 包管拦截逻辑
        return ThemeStateHelper.isInTheme(context);
    }
}
