package com.misadex.pendant.view.transparent

import android.graphics.Path
import android.graphics.Rect
import android.view.View

import androidx.annotation.Keep

import com.hihonor.uikit.hnmagicsystem.graphics.material.HnMaterialManager
import com.hihonor.uikit.transparency.effect.SceneType
import com.hihonor.uikit.transparency.effect.ShapeType
import com.hihonor.uikit.transparency.effect.ViewEffectType
import com.hihonor.uikit.transparency.style.AbsViewStyle
import com.hihonor.uikit.transparency.style.StyleConfig
import com.hihonor.uikit.transparency.style.StyleFactory
import com.hihonor.uikit.transparency.style.StyleType
import com.hihonor.uikit.transparency.view.IStylable

import android.content.res.Configuration

/**
 * 挂件的"高斯模糊"代理。
 *
 * 持有链：StyleFactory → ViewStyle → SharedArgs。
 * 可调参数：
 * - 模糊 alpha：[setBlurAlpha]
 * - 阴影半径：[shadowEnabled]
 * - 高光宽度：[setHighlightWidth]
 */
@Keep
class TransparencyDelegate(private val view: View) : IStylable {
    private var mViewStyle: AbsViewStyle? = null
    private var mScenes: Int = 0

    /**
     * [PendantTunableParamsFactory] —— 挂件可调参数入口。
     * 暴露给 UI 层调 [PendantTunableParamsFactory.setBlurAlphas] 等。
     */
    val tunableParamsFactory: PendantTunableParamsFactory

    private val styleFactory: StyleFactory

    fun onConfigurationChanged(newConfig: Configuration?) {
        newConfig?.let {
            mViewStyle?.onConfigurationChanged(it)
        }
    }

    override fun setViewStyleType(styleType: StyleType) {
        mViewStyle?.destroy()
        mViewStyle = styleFactory.createViewStyle(view, styleType, mScenes)
        // Highlight and outer shadow are removed after every style creation, as in init, so a
        // recreated style never carries them.
        mViewStyle?.removeEffects(ViewEffectType.HIGH_LIGHT, ViewEffectType.OUTER_SHADOW)
        dirty = true
        flush()
    }

    override fun setViewStyleWithScenes(styleType: StyleType, scenes: Int) {
        mScenes = scenes
        // mScenes is stored first so a later setViewStyleType creates its style with these scenes.
        mViewStyle?.setScenes(styleType, scenes)
        dirty = true
        flush()
    }


    private var shapeType: ShapeType? = null
    private var shapePath: Path? = null
    private var cornerRadius: Float? = null
    private var isCircle: Boolean = false
    private var dirty: Boolean = false
    override fun getViewStyle(): AbsViewStyle? {
        return mViewStyle
    }

    fun onLayout() {
        dirty = true
        flush()
    }

    /**
     * 设置形状类型（外部统一入口）
     *
     * 说明：
     * 1. 该方法用于主动指定 ShapeType（如 Circle / RRect / Path）
     * 2. 内部会触发一次形状重算（通过 dirty + flush）
     * 3. 若未主动调用，则形状由 isCircle + size 自动决定（见 resolveShape）
     *
     * @param shapeType 形状类型（不能为 null）
     */
    fun setShapeType(shapeType: ShapeType) {
        this.shapeType = shapeType
        dirty = true
        flush()
    }

    /**
     * 设置自定义 Path（仅当 shapeType == Path 时生效）
     *
     * 说明：
     * 1. 该方法用于设置复杂形状（例如异形轮廓）
     * 2. 内部会自动将 shapeType 设置为 ShapeType.Path
     * 3. path 的坐标系建议与 view 对齐（通常从 (0,0) 到 (width,height)）
     *
     * @param path 自定义路径（不能为 null）
     */
    fun setShapePath(path: Path) {
        this.shapeType = ShapeType.Path
        this.shapePath = path
        dirty = true
        flush()
    }

    /**
     * 设置圆角半径（适用于 ShapeType.RRect）
     *
     * 说明：
     * 1. 设置后按指定半径进行绘制
     * 2. 未设置时默认为高度的 1/4
     * 3. 当 shapeType == Circle 时，该值不会生效（圆形始终由高度计算）
     *
     * @param radius 圆角半径(px)
     */
    fun setShapeCornerRadius(radius: Float) {
        this.cornerRadius = radius
        dirty = true
        flush()
    }
    /**
     * 设置是否为圆形模式（外部意图标识）
     *
     * 说明：
     * 1. 该方法表示“用户是否倾向使用圆形”
     * 2. 未指定 shapeType 时，实际形状由 resolveShape 根据 size 决定
     * 3. 当 isCircle = true 且 width == height 时，才会真正变为圆形
     *
     * @param isCircle 是否倾向圆形模式（默认 false = RRect）
     */
    fun setCircle(isCircle: Boolean) {
        // Setting the same value returns without a rebuild.
        if (this.isCircle == isCircle) return
        this.isCircle = isCircle
        dirty = true
        flush()
    }

    fun flush() {
        if (!dirty) {
            return
        }
        // Without a style, sharedArgs or a positive size, flush defers and keeps dirty true. The
        // next onLayout or setter then retries.
        if (mViewStyle?.sharedArgs == null) {
            return
        }
        val width: Int = view.getWidth()
        val height: Int = view.getHeight()
        if (width <= 0 || height <= 0) {
            return
        }
        // Cleared only when the rebuild actually runs, so skipped flushes are not lost.
        dirty = false
        mViewStyle?.initEffects(buildSharedArgs(width, height))
    }


    /**
     * 根据当前状态构建 SharedArgs（核心入口）
     *
     * 说明：
     * 1. 复用旧 args（为 null 时内部创建）
     * 2. 设置 rect（当前 view 尺寸）
     * 3. 根据 shapeType 或自动规则决定形状
     * 4. 根据 shape 设置不同几何参数（圆角 / path）
     *
     * 注意：
     * - shape 的最终决定优先级：shapeType > resolveShape(size)
     *
     * @param width  view 宽度(px)
     * @param height view 高度(px)
     * @return 用于初始化特效的 SharedArgs
     */
    private fun buildSharedArgs(width: Int = 0, height: Int = 0): AbsViewStyle.SharedArgs {
        val sharedArgs = mViewStyle?.sharedArgs ?: AbsViewStyle.SharedArgs()
        // The rect covers the view in its own coordinates, e.g. a 200×100 view gives Rect(0, 0,
        // 200, 100).
        val args = sharedArgs.withRect(Rect(0, 0, width, height))

        // 1. 决定 shape（外部指定优先，否则自动计算）
        val shape = shapeType ?: resolveShape(width, height)
        args.withShape(shape).withLayerBackdrop(true)
        // 2. 按 shape 设置不同参数
        when (sharedArgs.shape) {
            ShapeType.Circle -> {

                // Half the height, e.g. height 120 gives 60. cornerRadius is ignored for a circle.
                sharedArgs.withCorner((height / 2f))
            }

            ShapeType.RRect -> {
                // Without an explicit radius it uses a quarter of the height, e.g. height 120
                // gives 30.
                sharedArgs.withCorner(cornerRadius ?: (height / 4f))
            }

            ShapeType.Path -> {
                sharedArgs.withPath(shapePath)
            }
            else -> {
            }
        }
        return sharedArgs
    }

    /**
     * 自动计算形状类型
     *
     * 逻辑：
     * 1. 当 (width == height && isCircle == true) → Circle（圆形）
     * 2. 其他情况 → RRect（圆角矩形）
     *
     * 说明：
     * - 该判定在“外部未指定 shapeType”时生效
     *
     * @param width  宽度(px)
     * @param height 高度(px)
     * @return 自动推断的 ShapeType
     */
    private fun resolveShape(width: Int, height: Int): ShapeType {
        // 圆形
        return if (width == height && isCircle) {
            ShapeType.Circle
        } else {
            // 圆角方形
            ShapeType.RRect
        }
    }

    fun release() {
        // After release mViewStyle is null, so flush returns early until setViewStyleType creates
        // a new style.
        HnMaterialManager.setHnMaterial(view, null, null)
        mViewStyle?.destroy()
        mViewStyle = null
        dirty = false
    }

    init {
        // The factory is kept as a field because StyleConfig receives this same instance. Its
        // setters therefore affect repos fetched later.
        tunableParamsFactory = PendantTunableParamsFactory(view.context)
        styleFactory = StyleFactory(
            StyleConfig(view.context)
                .withParamsFactory(tunableParamsFactory)
                .withMaterialFetcher(FixedFrostedMaterialFetcher(view.context))
                .build()
        )
        // Default scenes combine the Immersive and Light mode flags with bitwise or.
        mScenes =
            SceneType.Immersive.mode or SceneType.Light.mode
        mViewStyle =
            styleFactory.createViewStyle(view, StyleType.TRANSPARENCY, mScenes)
        mViewStyle?.removeEffects(ViewEffectType.HIGH_LIGHT, ViewEffectType.OUTER_SHADOW)
    }

    // ==================== 可调参数 ====================
    // 每个参数都遵循"改 factory → dirty + flush 重绘"的模式。

    /**
     * 设置模糊 alpha 数组 [baseAlpha, peakAlpha]。
     *
     * @param baseAlpha 基础 alpha
     * @param peakAlpha 峰值 alpha
     */
    fun setBlurAlpha(baseAlpha: Int, peakAlpha: Int) {
        // Marks dirty and flushes. Before the view has a size, the rebuild waits for onLayout.
        tunableParamsFactory.setBlurAlphas(intArrayOf(baseAlpha, peakAlpha))
        dirty = true
        flush()
    }

    /**
     * 设置阴影开关。
     *
     * @param enabled true = 阴影半径 10，
     *                false = 半径 -1（不改动材料默认值）
     */
    fun shadowEnabled(enabled: Boolean) {
        // 10 px when enabled. With -1 the factory leaves the radius untouched on later fetches.
        tunableParamsFactory.setShadowRadius(if (enabled) 10f else -1f)
        dirty = true
        flush()
    }

    /**
     * 设置高光宽度。
     *
     * @param width 高光宽度（<0 表示不改动材料默认值）
     */
    fun setHighlightWidth(width: Float) {
        tunableParamsFactory.setHighlightWidth(width)
        dirty = true
        flush()
    }
}
