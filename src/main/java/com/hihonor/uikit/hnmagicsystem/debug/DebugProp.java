/*
 * Reads the debug system properties that tune transparency effects and exposes them as flags and
 * numbers. Most values are read once, into static fields, when the class is first loaded, so a
 * property changed later is not seen by those fields. getDamping and getStiffness instead read
 * their property on every call and fall back to a fixed number when the text does not parse.
 */
package com.hihonor.uikit.hnmagicsystem.debug;

import android.content.Context;

import com.hihonor.uikit.hnmagicsystem.os.SystemPropertiesEx;

/**
 * 系统属性调试开关枚举类
 */
public class DebugProp {
    /**
     * 转场动画开关
     */
    public static final String KEY_ANIMATOR = "hn.transparency.animator.debuggable";

    /**
     * 颜色提取开关
     */
    private static final String KEY_COLOR_PICKER = "hn.transparency.colorpick.debuggable";

    /**
     * 模糊估算时兜底策略，0-不兜底不取色；1-Y轴模糊取色；2-全模糊取色
     */
    public static final String KEY_STRATEGY = "hn.transparency.strategy.debuggable";

    /**
     * 模式切换，0-默认；1-变态版；2-普通版
     */
    public static final String KEY_STYLE = "hn.transparency.style.debuggable";

    /**
     * 黑白模式切换，0-默认；1-变态版；2-普通版
     */
    public static final String KEY_COLOR_MODE = "hn.transparency.colormode.debuggable";

    /**
     * 模糊算法切换，0-默认；1-变态版；2-普通版
     */
    public static final String KEY_MACHINE = "hn.transparency.machine.debuggable";

    /**
     * 图层容器特效开关
     */
    public static final String KEY_CONTAINER_EFFECT = "hn.transparency.container.effect.debuggable";

    /**
     * 启用uxDebug开关
     */
    private static final String KEY_UX_DEBUG = "persist.deep.theme.debug_ui_kit";

    /**
     * 判断ux调试开关的字符串，当为true时表示ux调试开关打开了
     */
    public static boolean IS_ENABLE_UX_DEBUG = "true".equals(SystemPropertiesEx.getString(KEY_UX_DEBUG, "false"));

    /**
     * 控制转场动画开关 flag，值为1时表示转场动画打开
     */
    private static boolean sDebugAnimator = SystemPropertiesEx.getInt(KEY_ANIMATOR, 0) == 1;

    /**
     * 图层容器特效开关，值为1时表示打开
     */
    private static boolean sDebugContainerEffect = SystemPropertiesEx.getInt(KEY_CONTAINER_EFFECT, 0) == 1;

    /**
     * 颜色动画调试开关 flag，值为1时表示打开
     */
    private static boolean sDebugColorAnimator = SystemPropertiesEx.getInt("hn.transparency.color_animator.debuggable",
            0) == 1;

    /**
     * 兜底策略的配置值，0-不兜底；1-Y轴模糊兜底；2-全模糊兜底
     */
    public static int STRATEGY_DEFAULT = SystemPropertiesEx.getInt(KEY_STRATEGY, 0);

    /**
     * 模式切换，0-默认模式；1-变态模式；2-普通模式
     */
    public static int STYLE_DEFAULT = SystemPropertiesEx.getInt(KEY_STYLE, 0);

    /**
     * 黑白模式切换的配置值
     */
    public static int COLOR_MODE_DEFAULT = SystemPropertiesEx.getInt(KEY_COLOR_MODE, 0);

    /**
     * 颜色提取开关的配置值，偶数时表示支持颜色提取
     */
    public static int IS_SUPPORT_COLOR_PICKER = SystemPropertiesEx.getInt(KEY_COLOR_PICKER, 0);

    /**
     * 获取环境调节工具设置的阻尼扭簧振子阻尼值
     *
     * @return 阻尼值
     */
    public static float getDamping() {
        // The default string and the catch branch use the same number, so an unset property and an
        // unparsable one such as "abc" both give 25.1.
        String damping = SystemPropertiesEx.getString("hn.transparency.color_animator.damping", "25.1");
        try {
            return Float.parseFloat(damping);
        } catch (NumberFormatException e) {
            return 25.1f;
        }
    }

    /**
     * 获取环境调节工具设置的阻尼扭簧振子刚度值
     *
     * @return 刚度值
     */
    public static float getStiffness() {
        // Same pattern as getDamping: "200" gives 200.0, while an unset property or unparsable
        // text gives 157.9.
        String stiffness = SystemPropertiesEx.getString("hn.transparency.color_animator.stiffness", "157.9");
        try {
            return Float.parseFloat(stiffness);
        } catch (NumberFormatException e) {
            return 157.9f;
        }
    }

    /**
     * 是否支持颜色动画
     *
     * @return true：支持；false：不支持
     */
    public static boolean isDebugColorAnimator() {
        // The value was captured at class load from the color_animator property, and only the
        // exact int 1 turns it on.
        return sDebugColorAnimator;
    }

    /**
     * 是否支持平台遮罩背景颜色提取功能
     *
     * @return true：支持；false：不支持
     */
    public static boolean isDebugColorPicker() {
        // Even values count as supported, so the default 0 gives true and 1 gives false. A
        // negative odd value such as -3 leaves remainder -1, so it also gives false.
        return IS_SUPPORT_COLOR_PICKER % 2 == 0;
    }

    /**
     * 判断转场动画开关是否打开
     *
     * @param context 上下文
     * @return 判断结果，true-打开，false-关闭
     */
    public static boolean isEnableAnimator(Context context) {
        return sDebugAnimator || true;
    }

    /**
     * 判断图层容器半透机能的动画开关是否打开
     *
     * @param context 上下文
     * @return 判断结果，true-打开，false-关闭
     */
    public static boolean isEnableContainerEffect(Context context) {
        // The property flag is checked first, so when it is set the context is never touched.
        // Otherwise the result depends on whether the package name contains "uikitwidget", which
        // needs a non-null context.
        return sDebugContainerEffect || context.getPackageName().contains("uikitwidget");
    }
}
