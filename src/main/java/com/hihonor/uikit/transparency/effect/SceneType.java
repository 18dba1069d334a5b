package com.hihonor.uikit.transparency.effect;

import android.content.res.Configuration;

/**
 * 场景类型，用于控制特效表现
 * SceneType.TransparencyOn.getMode() | SceneType.Dark.getMode()
 */
public enum SceneType {

    /**
     * 开关开启
     */
    TransparencyOn(0x00000001),

    /**
     * 开关关闭
     */
    TransparencyOFF(0x00000002),

    /**
     * 暗色
     */
    Dark(0x00000004),

    /**
     * 亮色
     */
    Light(0x00000008),

    /**
     * 沉浸样式
     */
    Immersive(0x00000010),

    /**
     * 通用样式
     */
    General(0x00000020),

    /**
     * 垂直渐变效果
     */
    GradientBlur(0x00000040),

    /**
     * 全局均匀模糊
     */
    UniformBlur(0x00000080),

    /**
     * 不模糊
     */
    NoBlur(0x00002000),

    /**
     * 大组件
     */
    BigWidget(0x00000100),

    /**
     * 小组件
     */
    SmallWidget(0x00000200),

    /**
     * 根据颜色模式取色
     */
    FollowColorPick(0x00000400),

    /**
     * 跟随UiMode取色
     */
    FollowUIMODE(0x00000800),

    /**
     * 强制取色模式
     */
    ForceColorMode(0x00001000);

    /**
     * 透性开关状态得mask
     */
    public static final int SWITCH_STATE_MASK = TransparencyOn.getMode() | TransparencyOFF.getMode();

    /**
     * 透性模式得mask
     */
    public static final int PATTERN_MASK = Immersive.getMode() | General.getMode();

    /**
     * 模糊mask
     */
    public static final int BLUR_MASK = UniformBlur.getMode() | GradientBlur.getMode() | NoBlur.getMode();

    /**
     * 颜色模式得mask
     */
    public static final int COLOR_MODE_MASK = Dark.getMode() | Light.getMode();

    /**
     * 跟随颜色模式得mask
     */
    public static final int FOLLOW_PATTERN_MASK = FollowColorPick.getMode() | FollowUIMODE.getMode() | ForceColorMode.getMode();

    /**
     * attrs标签
     */
    public static final String SCENE_ATTR = "hnTransparencyScenes";

    /**
     * Each mode is one distinct bit so that values combine with OR and the masks and is* tests
     * stay unambiguous. A new mode needs an unused bit.
     */
    private final int mode;

    public int getMode() {
        return mode;
    }

    SceneType(int mode) {
        this.mode = mode;
    }

    /**
     * 获取是否存在颜色模式
     *
     * @param scenes 场景
     * @return 是否存在颜色模式
     */
    public static boolean hasColorMode(int scenes) {
        // True if either color bit is set, including when both are.
        return (COLOR_MODE_MASK & scenes) != 0;
    }

    /**
     * 通过uiMode获取对应颜色模式
     *
     * @param configuration 配置项
     * @return 返回对应颜色模式
     */
    public static SceneType getColorModeByUiMode(Configuration configuration) {
        int mask = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Only UI_MODE_NIGHT_YES maps to Dark. NIGHT_NO and undefined both give Light.
        return mask == Configuration.UI_MODE_NIGHT_YES ? SceneType.Dark : SceneType.Light;
    }

    /**
     * 通过uiMode获取对应颜色模式和默认整体效果
     *
     * @param configuration 配置项
     * @return 场景
     */
    public static int getDefaultScenesByUiMode(Configuration configuration) {
        // For example, night mode gives Dark 0x4 | General 0x20 = 0x24.
        return getColorModeByUiMode(configuration).getMode() | SceneType.General.getMode();
    }

    /**
     * 是否是透性开状态
     *
     * @param scenes 场景值
     * @return true透性开
     */
    public static boolean isTransparentOn(int scenes) {
        // Tests this bit alone, and other bits are ignored. A value with both On and OFF set
        // counts as on.
        return (TransparencyOn.getMode() & scenes) == TransparencyOn.getMode();
    }

    /**
     * 是否是深色
     *
     * @param scenes 场景值
     * @return true 深色
     */
    public static boolean isDark(int scenes) {
        // False when no color bit is set, so callers fall back to light.
        return (Dark.getMode() & scenes) == Dark.getMode();
    }

    /**
     * 是否是沉浸
     *
     * @param scenes 场景值
     * @return true 沉浸
     */
    public static boolean isImmersive(int scenes) {
        return (Immersive.getMode() & scenes) == Immersive.getMode();
    }

    /**
     * 是否是模糊效果
     *
     * @param scenes 场景值
     * @return true 模糊
     */
    public static boolean isUniform(int scenes) {
        return (UniformBlur.getMode() & scenes) == UniformBlur.getMode();
    }

    /**
     * 是否是渐变效果
     *
     * @param scenes 场景值
     * @return true 渐变
     */
    public static boolean isGradientBlur(int scenes) {
        return (GradientBlur.getMode() & scenes) == GradientBlur.getMode();
    }

    /**
     * 是否是整体效果
     *
     * @param scenes 场景值
     * @return true 整体
     */
    public static boolean isGeneral(int scenes) {
        return (General.getMode() & scenes) == General.getMode();
    }

    /**
     * 是否是小底板
     *
     * @param scenes 场景值
     * @return true 小底板
     */
    public static boolean isSmallWidget(int scenes) {
        return (SmallWidget.getMode() & scenes) == SmallWidget.getMode();
    }

    /**
     * 是否是大底板
     *
     * @param scenes 场景值
     * @return true 大底板
     */
    public static boolean isBigWidget(int scenes) {
        return (BigWidget.getMode() & scenes) == BigWidget.getMode();
    }

    /**
     * 是否是指定颜色模式取色
     *
     * @param scenes 场景值
     * @return 是否是指定颜色模式取色
     */
    public static boolean isFollowColorPick(int scenes) {
        return (FollowColorPick.getMode() & scenes) == FollowColorPick.getMode();
    }

    /**
     * 是否是有效的模糊类型
     *
     * @param scenes 场景值
     * @return true 有效的blurType
     */
    public static boolean isValidBlurType(int scenes) {
        // Exact match rather than a mask test. A blur bit combined with any other bit, or 0, is
        // not valid.
        return scenes == GradientBlur.getMode() || scenes == UniformBlur.getMode()
                || scenes == NoBlur.getMode();
    }

    /**
     * 是否跟随ui主题
     *
     * @param scenes 场景值
     * @return true 跟随
     */
    public static boolean isFollowUiMode(int scenes) {
        return (FollowUIMODE.getMode() & scenes) == FollowUIMODE.getMode();
    }

    /**
     * 是否是强制取色模式
     *
     * @param scenes 场景值
     * @return 是否是强制取色模式
     */
    public static boolean isForceColorMode(int scenes) {
        return (ForceColorMode.getMode() & scenes) == ForceColorMode.getMode();
    }

    /**
     * 是否是无模糊效果
     *
     * @param scenes 场景值
     * @return true 无模糊
     */
    public static boolean isNoBlur(int scenes) {
        return (NoBlur.getMode() & scenes) == NoBlur.getMode();
    }
}
