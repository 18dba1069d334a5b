/*
 * A toolbar that gives itself a transparency style when it is created and lets callers switch its
 * immersive scene between light and dark. Each constructor calls setToolbarViewStyleType with no
 * mode, so every instance starts with the default transparency style. Later calls to
 * setToolbarDarkMode, or to setToolbarViewStyleType with a mode, restyle it through the same
 * ToolbarStyleHelper. All styling is skipped below API level 32, which leaves the base toolbar
 * look.
 */
package com.hihonor.android.magicui.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import com.hihonor.android.widget.HwToolbar
import com.hihonor.uikit.hntranstoolbar.helper.ToolbarStyleHelper
import com.hihonor.uikit.transparency.effect.SceneType
import com.hihonor.uikit.transparency.style.StyleType

/**
 * Tool bar
 */
open class HnToolBar : HwToolbar {
    constructor(context: Context) : super(context) {
        setToolbarViewStyleType()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setToolbarViewStyleType()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        setToolbarViewStyleType()
    }

    /**
     * 通过此方法改变沉浸特效的启用情况
     */
    @Suppress("TooGenericExceptionCaught")
    fun setHnImmersiveEffectEnable(immersiveEffectEnable: Boolean) {
        // Both a missing method and any other exception are dropped, so where the call fails the
        // toolbar keeps its current immersive setting and the caller gets no signal.
        try {
            // 部分老版本的框架ToolBar未实现该方法
            setImmersiveEffectEnable(immersiveEffectEnable)
        } catch (_: NoSuchMethodError) {
            // ignore
        } catch (_: Exception) {
            // ignore
        }
    }

    /**
     * Set toolbar dark mode
     */
    fun setToolbarDarkMode(isDark: Boolean = false) {
        if (Build.VERSION.SDK_INT >= 32) {
            val scenes = if (isDark) SceneType.Dark else SceneType.Light
            // Scene modes are bit flags. The light or dark mode is OR-ed with the immersive mode,
            // so the style always carries the immersive flag whichever scene is chosen.
            val style = scenes.mode or SceneType.Immersive.mode
            ToolbarStyleHelper.setToolbarViewStyleWithScenes(
                this@HnToolBar,
                StyleType.TRANSPARENCY,
                style
            )
        }
    }

    /**
     * mode 为空时使用默认的透明样式，否则按指定的场景设置样式
     * 详见 [ToolbarStyleHelper]
     */
    fun setToolbarViewStyleType(mode: Int? = null) {
        if (Build.VERSION.SDK_INT >= 32) {
            // A non-null mode is passed on unchanged as the scene bitmask, for example the value
            // built in setToolbarDarkMode.
            if (mode != null) {
                ToolbarStyleHelper.setToolbarViewStyleWithScenes(
                    this@HnToolBar,
                    StyleType.TRANSPARENCY,
                    mode
                )
            } else {
                ToolbarStyleHelper.setToolbarViewStyleType(this@HnToolBar, StyleType.TRANSPARENCY)
            }
        }
    }
}
