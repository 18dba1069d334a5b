/*
 * A FrameLayout that joins the uikit transparency style system. During construction it asks a
 * ViewStyleMediator for a TRANSPARENCY style for the scene type, then gives the mediator's style
 * config a ThemeRepoCreator built from a translucent color. Subclasses can change the scene type
 * and repo creator. On layout, when IS_MAGIC_11_0 is set, the style's shared args are reset to the
 * view's bounds and shape and its effects are set up again; configuration changes are passed on to
 * the style.
 */
package com.hihonor.android.thememanager.search.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.uikit.transparency.data.repo.creators.RepoCreator
import com.hihonor.uikit.transparency.effect.SceneType
import com.hihonor.uikit.transparency.effect.ShapeType
import com.hihonor.uikit.transparency.style.AbsViewStyle
import com.hihonor.uikit.transparency.style.StyleType
import com.hihonor.uikit.transparency.style.mediators.IViewStyleMediator
import com.hihonor.uikit.transparency.style.mediators.ViewStyleMediator
import com.hihonor.uikit.transparency.view.IStylable

open class BaseTransparencyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), IStylable {
    private var mediator: IViewStyleMediator? = ViewStyleMediator(this)
    /**
     * Called from the init block during construction, so an override must not rely on fields of
     * the subclass, which are not yet set.
     */
    protected open fun getRepoCreator(): RepoCreator {
        val transLucentColor = context.resources.getColor(R.color.transparence_layer_color)
        return ThemeRepoCreator(context, transLucentColor)
    }

    protected open fun getSceneType(): Int {
        return SceneType.Immersive.mode
    }

    /**
     * Kotlin runs initializers from top to bottom, so this line must stay above init; placed after
     * it, its null would overwrite the style set there.
     */
    private var mViewStyle: AbsViewStyle? = null
    override fun getViewStyle(): AbsViewStyle? {
        return mViewStyle
    }

    init {
        setViewStyleType(StyleType.TRANSPARENCY)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        mViewStyle?.onConfigurationChanged(newConfig)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (ThemeConstants.IS_MAGIC_11_0) {
            // Half the height gives fully rounded ends; e.g. 200×80 gives radius 40 and G2Rect,
            // while 80×80 gives a Circle.
            val cornerRadius = height / 2f
            viewStyle?.sharedArgs?.reset()?.apply {
                rect = Rect(0, 0, width, height)
                this.cornerRadius = cornerRadius
                shape = if (width == height) {
                    ShapeType.Circle
                } else {
                    ShapeType.G2Rect
                }
            }
            viewStyle?.initEffects(viewStyle?.sharedArgs)
        }
    }

    override fun setViewStyleType(styleType: StyleType?) {
        // Replaces any earlier style; the repo creator is applied to the mediator's style config
        // only after the style is created.
        mViewStyle = mediator?.createViewStyle(styleType, getSceneType())
        mediator?.styleConfig
            ?.withRepoCreator(getRepoCreator())
            ?.build()
    }
}
