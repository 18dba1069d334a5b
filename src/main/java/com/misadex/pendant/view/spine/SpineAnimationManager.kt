/*
 * Wraps a Spine pendant for Android callers: it lazily finds the Spine resources named in the
 * SpineResConfig, builds a SpineApplicationAdapter from them, and gives that adapter to
 * spineAppApplication to get a View. Nearly every public call forwards to the SpineStageController
 * that the adapter exposes. Until the adapter exists and its create() has run, these calls do
 * nothing or return a default. createSpineView puts the animation on screen, and destroy tears
 * both objects down. The facing constants go through setSpineAnimCharacterFacing, which turns a
 * facing into a horizontal direction before playback.
 */
package com.misadex.pendant.view.spine

import android.content.Context
import android.graphics.PixelFormat
import android.view.SurfaceView
import android.view.View
import com.badlogic.gdx.backends.android.d
import com.misadex.modulecomponent.ModuleSharedComponents.logger
import com.misadex.pendant.SpineStageController
import com.misadex.pendant.constants.AnimationLayer
import com.misadex.pendant.data.SpineResConfig
import com.misadex.pendant.data.SpineResource
import com.misadex.pendant.exception.PendantException
import com.misadex.pendant.utils.ScaleUtils
import com.misadex.pendant.utils.SpineResourceSearcher
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration

internal class SpineAnimationManager(
    private val mContext: Context,
    private val config: SpineResConfig,
    private val spineLoadFinish: () -> Unit
) {
    /**
     * FACING_LEFT and FACING_RIGHT reach setAnimationHorizontalDirection as they are, so -1 and 1
     * are the direction argument itself. Only 0 is filtered out, by setSpineAnimCharacterFacing.
     */
    companion object {
        /**
         * 水平朝向：不调用[setHorizontalDirection]，保持资源/控制器当前方向。
         */
        const val FACING_UNSPECIFIED: Int = 0
        const val FACING_LEFT: Int = -1
        const val FACING_RIGHT: Int = 1
        private const val TAG = "SpineAnimationController"

        /** 由本类挂在 [SurfaceView.setTag]。 */
        private const val TAG_SPINE_SURFACE_VIEW_VALUE = "pendant_spine_surface_view"
    }

    /**
     * Created on first access, so destroy() creates it if createSpineView() was never called.
     */
    private val spineAppApplication by lazy {
        // 异常回调不做处理
        d(mContext) { }
    }

    /**
     * Lazy caches the result even when it is null, so the resource search runs once and every
     * later call sees null without searching again.
     */
    private val spineAppAdapter by lazy {
        buildSpineAppAdapter()
    }

    /**
     * Read on every call. It stays null until the adapter's create() runs on the GL thread, so
     * calls made before then are dropped silently.
     */
    private val controller: SpineStageController?
        get() = spineAppAdapter?.spineStageController


    /**
     * 日常使用播放动画止API
     *
     * @param layer 动画层
     * @param animationName 动画名称（不包含.json 后缀）
     * @param onAnimationComplete 动画完成回调，null 不回调
     */
    fun playAnimation(
        layer: AnimationLayer,
        animationName: String,
        @SpineAnimCharacterFacing facing: Int = FACING_UNSPECIFIED,
        loop: Boolean = true,
        onAnimationComplete: (() -> Unit)? = null
    ) {
        // The facing is applied before the animation starts, so the new animation shows already
        // turned. FACING_UNSPECIFIED keeps the current direction.
        setSpineAnimCharacterFacing(facing)
        controller?.playAnimation(animationName, layer, loop, onAnimationComplete)
    }

    fun playAnimation(
        animationName: String,
        @SpineAnimCharacterFacing facing: Int = FACING_UNSPECIFIED,
        loop: Boolean = true,
        onAnimationComplete: (() -> Unit)? = null
    ) {
        setSpineAnimCharacterFacing(facing)
        // Works like the layered overload but always plays on MiddleLayer.
        controller?.playAnimation(
            animationName = animationName,
            layer = AnimationLayer.MiddleLayer,
            loop = loop,
            onComplete = onAnimationComplete
        )
    }

    /**
     * 日常使用播放动画止API
     *
     * @param layer 动画层
     * @param animationName 动画名称（不包含.json 后缀）
     * @param repeatCount 重复次数
     * @param onAnimationRepeatEnd 动画重复执行完成回调
     */
    fun playAnimation(
        layer: AnimationLayer,
        animationName: String,
        repeatCount: Int,
        onAnimationRepeatEnd: (() -> Unit)? = null
    ) {
        // This repeat-count overload takes no facing, so it plays in whatever direction was last
        // set.
        controller?.playAnimation(animationName, layer, repeatCount, onAnimationRepeatEnd)
    }

    private fun buildSpineAppAdapter(): SpineApplicationAdapter? {
        val spinePath: List<SpineResource> = SpineResourceSearcher.searchInSubdirsWithPrefix(
            config.spineResRootPath,
            config.spineResPrefix
        )
        // Returning null instead of throwing lets the manager be built without resources.
        // createSpineView then throws PendantException, and the other calls fall back to defaults.
        if (spinePath.isEmpty()) {
            logger.e(TAG,"文件不存在，无法创建挂件并退出 ****************************** ")
            return null
        }
        logger.i(TAG, "buildSpineAppAdapter: path=$spinePath")
        val scaleSpineHeight: Int =
            ScaleUtils.calculateScaledSize(mContext, config.spineHeight)
        // This is the ratio of device-scaled height to design height; for example, a spineHeight
        // of 200 scaled to 300 gives 1.5. toFloat keeps the division from truncating to an
        // integer.
        val scale: Float =
            scaleSpineHeight.toFloat() / config.spineHeight
        // 默认动画名字
        var defaultAnimation: String = config.defaultAnimation ?: ""
        // spineLoadFinish is not called here. It is handed to the stage controller's initAnimation
        // when the adapter's create() runs.
        return SpineApplicationAdapter(
            defaultAnimation,
            spinePath,
            scale,
            initFinish = spineLoadFinish
        )
    }

    /**
     * 添加 Spine 资源
     * @param spineLayer 动画层
     * @param spineResources Spine 资源列表
     * @param loadFinish 加载完成回调
     */
    fun addSpineRes(
        spineLayer: AnimationLayer,
        spineResources: List<SpineResource>,
        loadFinish: () -> Unit = {}
    ) {
        controller?.addSpineRes(spineResources, spineLayer, loadFinish)
    }



    /**
     * 检查动画是否存在
     * 
     * @param animationName 动画名称（不包含.json 后缀）
     * @param layer 动画层，默认为中间层
     * @return 如果动画存在返回 true，否则返回 false
     */
    fun checkAnimationExists(
        animationName: String,
        layer: AnimationLayer = AnimationLayer.MiddleLayer
    ): Boolean {
        return controller?.checkAnimationExists(animationName, layer) ?: run {
            logger.w(TAG, "checkAnimationExists: spineAppAdapter is null, returning false")
            false
        }
    }

    /**
     * 清除播放指定图层的动画
     * @param layer 动画层
     */
    fun clearAnimation(layer: AnimationLayer) {
        controller?.clearAnimation(layer)
    }

    @Throws(PendantException::class)
    fun createSpineView(): View {
        logger.i(TAG, "createSpineView")
        // Reading spineAppAdapter here triggers the resource search if it has not run yet.
        if (spineAppAdapter == null) {
            logger.e(TAG, "spineAppAdapter is null")
            throw PendantException("SpineApplicationAdapter is not initialized. Please check the SpineResConfig and ensure the spine resources are available.")
        }
        // 创建配置
        // 8 alpha bits: the surface is translucent over the other content.
        val config = AndroidApplicationConfiguration()
        config.a = 8
        // 创建 Spine 视图
        val spineView = spineAppApplication.initializeForView(spineAppAdapter!!, config)
        // SurfaceView 置于顶层并使用透明像素格式
        if (spineView is SurfaceView) {
            spineView.setZOrderOnTop(true)
            spineView.getHolder().setFormat(PixelFormat.TRANSLUCENT)
            spineView.setTag(TAG_SPINE_SURFACE_VIEW_VALUE)
        }
        return spineView
    }

    /**
     * The GL host is torn down before the adapter, and the adapter's dispose frees the stage only
     * if create() ran. Touching both lazies here builds them if they were never used.
     */
    fun destroy() {
        spineAppApplication.destroy()
        spineAppAdapter?.dispose()
    }

    /**
     * 获取透明度
     */
    fun getAlpha(): Float {
        // Fallbacks like this one return neutral values (alpha 1f, scale 1f, an empty name list),
        // so callers never see null while the adapter is missing.
        return controller?.getAnimationAlpha() ?: run {
            logger.w(TAG, "getAlpha: spineAppAdapter is null, returning default alpha 1f")
            1f
        }
    }

    /**
     * 获取该动画支持的所有动作集合
     */
    fun getAnimationNames(): List<String> {
        return controller?.getAnimationNames() ?: run {
            logger.w(TAG, "getAnimationNames: spineAppAdapter is null, returning empty list")
            emptyList()
        }
    }

    fun getCurrentAnimationName(spineLayer: AnimationLayer): String? {
        return controller?.getCurrentAnimationName(spineLayer)
    }

    /**
     * 获取当前缩放比例
     */
    fun getCurrentScale(): Float {
        return controller?.getAnimationCurrentScale() ?: run {
            logger.w(TAG, "getCurrentScale: spineAppAdapter is null, returning default scale 1f")
            1f
        }
    }

    /**
     * 获取默认缩放比例
     */
    fun getDefaultScale(): Float {
        return controller?.getAnimationDefaultScale() ?: run {
            logger.w(TAG, "getDefaultScale: spineAppAdapter is null, returning default scale 1f")
            1f
        }
    }

    /**
     * Unlike the other getters, this one falls back to 0f without logging.
     */
    fun getRotation(): Float {
        return controller?.getCameraRotation() ?: 0f
    }

    /**
     * Returns null when there is no controller, and Unit once the reset has been forwarded.
     */
    fun resetScale(): Unit? {
        return controller?.resetAnimationScale()
    }

    fun resumeSpineApp() {
        // Calls resume() on the adapter directly; SpineApplicationAdapter does not override it.
        spineAppAdapter?.resume()
    }

    fun setAlpha(alpha: Float) {
        controller?.setAnimationAlpha(alpha)
    }

    /**
     * 设置水平朝向，交由 Spine 控制器处理。
     */
    fun setHorizontalDirection(direction: Int) {
        controller?.setAnimationHorizontalDirection(direction)
    }

    fun setRotation(angle: Float) {
        controller?.setCameraRotation(angle)
    }

    fun setScale(scale: Float) {
        controller?.setAnimationScale(scale)
    }

    /**
     * Any value other than 0 is forwarded unchanged, including values that are neither -1 nor 1.
     */
    fun setSpineAnimCharacterFacing(@SpineAnimCharacterFacing facing: Int) {
        if (facing == FACING_UNSPECIFIED) return
        setHorizontalDirection(facing)
    }
}
