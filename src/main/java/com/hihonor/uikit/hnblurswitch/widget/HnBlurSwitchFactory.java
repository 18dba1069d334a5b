/*
 * Creates IBlurSwitch instances from HnBlurParams. create picks a creator by StyleType from a
 * fixed EnumMap and hands the params to it. In that map NORMAL has its own creator and the three
 * transparency styles share another. createGradientBlurSwitch and createBlurSwitch bypass the map
 * and construct a gradient or plain switch directly from the params fields.
 */
package com.hihonor.uikit.hnblurswitch.widget;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.style.StyleType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import unnamed.BlurCreatorImpl;
import unnamed.BlurSwitchCreator;

/**
 * blurSwitch 创建工具
 **/
public final class HnBlurSwitchFactory {

    private static final String TAG = "HnBlurSwitchFactory";

    /**
     * blur NORMAL creator
     **/
    private static final HnBlurCreator normalCreator = new BlurSwitchCreator();

    /**
     * blur TRANSPARENCY creator
     **/
    private static final HnBlurCreator transparencyCreator = new BlurCreatorImpl();
    private HnBlurSwitchFactory() {
    }

    /**
     * 渐变blur创建工具入口
     *
     * @param params 渐变参数
     * @return blur 实例
     **/
    public static IBlurSwitch createGradientBlurSwitch(HnBlurParams params) {
        return newGradientBlurSwitch(params);
    }

    /**
     * blur creator factory
     */
    private static final Map<StyleType, HnBlurCreator> CREATORS;

    static {
        Map<StyleType, HnBlurCreator> creators = new EnumMap<>(StyleType.class);
        creators.put(StyleType.NORMAL, normalCreator);
        creators.put(StyleType.TRANSPARENCY, transparencyCreator);
        creators.put(StyleType.FROSTED_GLASS_TRANSPARENCY, transparencyCreator);
        creators.put(StyleType.LIQUID_GLASS_TRANSPARENT, transparencyCreator);
        // Wrapped as unmodifiable so the lookup table cannot change after class initialization.
        CREATORS = Collections.unmodifiableMap(creators);
    }

    /**
     * blur创建工具入口
     *
     * @param type   blur类型
     * @param params blur参数
     * @return 实例
     **/
    public static IBlurSwitch create(StyleType type, HnBlurParams params) {
        // Null params, and any StyleType without an entry (including a null type), yield null
        // instead of an instance. Only the unmapped-type case is logged.
        if (params == null) {
            return null;
        }
        final HnBlurCreator factory = CREATORS.get(type);
        if (factory == null) {
            HnLogger.error(TAG, "unknown blur type: " + type);
            return null;
        }
        return factory.create(params);
    }

    /**
     * Reads only view, gradientDirection and scenes, with no null check, so params must be
     * non-null.
     */
    private static IBlurSwitch newGradientBlurSwitch(HnBlurParams params) {
        return new HnGradientBlurSwitch(params.view, params.gradientDirection, params.scenes);
    }

    /**
     * Reads context, view and blurLevel. styleType plays no part on this path.
     */
    private static IBlurSwitch newBlurSwitch(HnBlurParams params) {
        return new HnBlurSwitch(params.context, params.view, params.blurLevel);
    }

    /**
     * 模糊创建工具入口
     *
     * @param params 模糊参数
     * @return blur 实例
     **/
    public static IBlurSwitch createBlurSwitch(HnBlurParams params) {
        return newBlurSwitch(params);
    }
}
