/*
 * Precomputed scene masks that combine a widget size, an optional transparency switch state and a
 * pattern, each an OR of SceneType mode bits. The values are assigned once in the static
 * initializer when the class is first used. No bit encodes the machine tier, so every HIGH
 * constant equals its LOW counterpart with the same size, switch and pattern. The COMPAT constants
 * leave out the switch bits entirely. Repos return one of these values from repoScenes to identify
 * the combo they serve.
 */
package com.hihonor.uikit.transparency.effect;

/**
 * 场景组合
 */
public class SceneCombo {
    /**
     * 小组件高端整体开
     */
    public static int SMALL_ON_HIGH_GENERAL;

    /**
     * 小组件高端沉浸开
     */
    public static int SMALL_ON_HIGH_IMMERSIVE;

    /**
     * 大组件高端整体开
     */
    public static int BIG_ON_HIGH_GENERAL;

    /**
     * 大组件高端沉浸开
     */
    public static int BIG_ON_HIGH_IMMERSIVE;

    /**
     * 小组件高端整体关
     */
    public static int SMALL_OFF_HIGH_GENERAL;

    /**
     * 小组件高端沉浸关
     */
    public static int SMALL_OFF_HIGH_IMMERSIVE;

    /**
     * 大组件高端整体关
     */
    public static int BIG_OFF_HIGH_GENERAL;

    /**
     * 大组件高端沉浸关
     */
    public static int BIG_OFF_HIGH_IMMERSIVE;

    /**
     * 小组件低端整体开
     */
    public static int SMALL_ON_LOW_GENERAL;

    /**
     * 小组件低端沉浸开
     */
    public static int SMALL_ON_LOW_IMMERSIVE;

    /**
     * 大组件低端整体开
     */
    public static int BIG_ON_LOW_GENERAL;

    /**
     * 大组件低端沉浸开
     */
    public static int BIG_ON_LOW_IMMERSIVE;

    /**
     * 小组件低端整体关
     */
    public static int SMALL_OFF_LOW_GENERAL;

    /**
     * 小组件低端沉浸关
     */
    public static int SMALL_OFF_LOW_IMMERSIVE;

    /**
     * 大组件低端整体关
     */
    public static int BIG_OFF_LOW_GENERAL;

    /**
     * 大组件低端沉浸关
     */
    public static int BIG_OFF_LOW_IMMERSIVE;

    /**
     * 小组件兼容整体
     */
    public static int SMALL_COMPAT_GENERAL;

    /**
     * 小组件兼容沉浸
     */
    public static int SMALL_COMPAT_IMMERSIVE;

    /**
     * 大组件兼容整体
     */
    public static int BIG_COMPAT_GENERAL;

    /**
     * 大组件兼容沉浸
     */
    public static int BIG_COMPAT_IMMERSIVE;

    static {
        // For example, SmallWidget 0x200 | TransparencyOn 0x1 | General 0x20 gives 0x221.
        SMALL_ON_HIGH_GENERAL = SceneType.SmallWidget.getMode() | SceneType.TransparencyOn.getMode() | SceneType.General.getMode();
        SMALL_ON_HIGH_IMMERSIVE = SceneType.SmallWidget.getMode() | SceneType.TransparencyOn.getMode() | SceneType.Immersive.getMode();
        BIG_ON_HIGH_GENERAL = SceneType.BigWidget.getMode() | SceneType.TransparencyOn.getMode() | SceneType.General.getMode();
        BIG_ON_HIGH_IMMERSIVE = SceneType.BigWidget.getMode() | SceneType.TransparencyOn.getMode() | SceneType.Immersive.getMode();

        // The switch-off variants use bit 0x2 instead of 0x1, so SMALL_OFF_HIGH_GENERAL is 0x222.
        SMALL_OFF_HIGH_GENERAL = SceneType.SmallWidget.getMode() | SceneType.TransparencyOFF.getMode() | SceneType.General.getMode();
        SMALL_OFF_HIGH_IMMERSIVE = SceneType.SmallWidget.getMode() | SceneType.TransparencyOFF.getMode() | SceneType.Immersive.getMode();
        BIG_OFF_HIGH_GENERAL = SceneType.BigWidget.getMode() | SceneType.TransparencyOFF.getMode() | SceneType.General.getMode();
        BIG_OFF_HIGH_IMMERSIVE = SceneType.BigWidget.getMode() | SceneType.TransparencyOFF.getMode() | SceneType.Immersive.getMode();

        // These are the same expressions as the HIGH group above, so for example
        // SMALL_ON_LOW_GENERAL is also 0x221.
        SMALL_ON_LOW_GENERAL = SceneType.SmallWidget.getMode() | SceneType.TransparencyOn.getMode() | SceneType.General.getMode();
        SMALL_ON_LOW_IMMERSIVE = SceneType.SmallWidget.getMode() | SceneType.TransparencyOn.getMode() | SceneType.Immersive.getMode();
        BIG_ON_LOW_GENERAL = SceneType.BigWidget.getMode() | SceneType.TransparencyOn.getMode() | SceneType.General.getMode();
        BIG_ON_LOW_IMMERSIVE = SceneType.BigWidget.getMode() | SceneType.TransparencyOn.getMode() | SceneType.Immersive.getMode();

        // Equal to the OFF HIGH group, so BIG_OFF_LOW_IMMERSIVE equals BIG_OFF_HIGH_IMMERSIVE at
        // 0x112.
        SMALL_OFF_LOW_GENERAL = SceneType.SmallWidget.getMode() | SceneType.TransparencyOFF.getMode() | SceneType.General.getMode();
        SMALL_OFF_LOW_IMMERSIVE = SceneType.SmallWidget.getMode() | SceneType.TransparencyOFF.getMode() | SceneType.Immersive.getMode();
        BIG_OFF_LOW_GENERAL = SceneType.BigWidget.getMode() | SceneType.TransparencyOFF.getMode() | SceneType.General.getMode();
        BIG_OFF_LOW_IMMERSIVE = SceneType.BigWidget.getMode() | SceneType.TransparencyOFF.getMode() | SceneType.Immersive.getMode();

        // With no switch bit, SMALL_COMPAT_GENERAL is 0x200 | 0x20 = 0x220, and a mask check
        // against SWITCH_STATE_MASK yields zero.
        SMALL_COMPAT_GENERAL = SceneType.SmallWidget.getMode() | SceneType.General.getMode();
        SMALL_COMPAT_IMMERSIVE = SceneType.SmallWidget.getMode() | SceneType.Immersive.getMode();
        BIG_COMPAT_GENERAL = SceneType.BigWidget.getMode() | SceneType.General.getMode();
        BIG_COMPAT_IMMERSIVE = SceneType.BigWidget.getMode() | SceneType.Immersive.getMode();
    }
}
