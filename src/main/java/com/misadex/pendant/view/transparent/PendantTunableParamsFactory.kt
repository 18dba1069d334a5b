/*
 * Wraps a DefaultParamsFactory and writes the stored highlight width, blur alphas and shadow
 * radius into a repo's high-grade material objects each time a grade params repo is requested,
 * before returning it. The setters only store values, so a change reaches the material only on a
 * later getGradeParamsRepo call. Every other IParamsFactory call passes straight to the wrapped
 * factory.
 */
package com.misadex.pendant.view.transparent

import android.content.Context
import android.content.res.Configuration

import androidx.annotation.Keep

import com.hihonor.uikit.transparency.data.repo.DefaultParamsFactory
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo
import com.hihonor.uikit.transparency.data.repo.IParamsFactory
import com.hihonor.uikit.transparency.data.repo.creators.IBaseRepoCreator
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo
import com.hihonor.uikit.transparency.style.StyleConfig
import com.hihonor.uikit.transparency.style.StyleType

/**
 * 挂件可调参数工厂。
 *
 * 在 [DefaultParamsFactory] 之上，把挂件可调的几个参数（高光宽度、模糊 alpha、阴影半径）
 * 在取 repo 时注入到 repo 内部对象。
 *
 * - 持有的是 [DefaultParamsFactory]（不含调参），调参只在 [getGradeParamsRepo] 里应用。
 * - 高光宽度、阴影半径为负值时表示不改动材料默认值。
 */
@Keep
class PendantTunableParamsFactory(
    private val defaultFactory: DefaultParamsFactory
) : IParamsFactory {

    /** 用 [context] 构造一个 [DefaultParamsFactory]。 */
    constructor(context: Context) : this(DefaultParamsFactory(context))

    /** 高光宽度（<0 表示不改动材料默认值）。 */
    private var highlightWidth: Float = -1f

    /** 模糊 alpha 数组；null 表示不改动材料默认值。 */
    private var blurAlphas: IntArray? = null

    /** 阴影半径（<0 表示不改动材料默认值）。 */
    private var shadowRadius: Float = -1f

    /**
     * Zero counts as a real value: 0f passes the >= 0 check in applyTuning and sets the thickness
     * to 0. Any negative width leaves the default.
     */
    fun setHighlightWidth(width: Float) {
        this.highlightWidth = width
    }

    /**
     * The array is kept by reference, so later writes to it by the caller also show up at the next
     * apply.
     */
    fun setBlurAlphas(alphas: IntArray) {
        this.blurAlphas = alphas
    }

    fun setShadowRadius(radius: Float) {
        this.shadowRadius = radius
    }

    /**
     * 取 repo 时把当前调参应用到 repo 内部对象。
     */
    override fun getGradeParamsRepo(type: StyleType, scenes: Int): IGradeParamsRepo {
        // The !! throws a NullPointerException if the default factory returns no repo for this
        // type and scenes.
        val repo = defaultFactory.getGradeParamsRepo(type, scenes)!!
        applyTuning(repo)
        return repo
    }

    private fun applyTuning(repo: IGradeParamsRepo) {
        // Any other repo type, or a null high-grade repo, returns with no tuning applied.
        val base = repo.getHighGradeMaterialRepo() as? BaseHighGradeMaterialRepo ?: return
        // 高光宽度
        if (highlightWidth >= 0f) {
            base.getHighLightParam(true)?.setThickness(highlightWidth)
            base.getHighLightParam(false)?.setThickness(highlightWidth)
        }
        // 模糊 alpha
        blurAlphas?.let { arr ->
            base.getBlurParam(true)?.setAlphas(arr)
            base.getBlurParam(false)?.setAlphas(arr)
        }
        // 阴影半径
        if (shadowRadius >= 0f) {
            // Both variants get the same radius. shadowEnabled(true) stores 10f, which is applied
            // here, while shadowEnabled(false) stores -1f and skips both.
            base.getLightShadowParam(true).setRadius(shadowRadius)
            base.getLightShadowParam(false).setRadius(shadowRadius)
        }
    }

    // 以下 IParamsFactory 方法统一转发 defaultFactory
    override fun registerRepoCreator(repoCreator: IBaseRepoCreator) {
        defaultFactory.registerRepoCreator(repoCreator)
    }

    override fun initAlgorithm(config: StyleConfig, styleType: StyleType?, scene: Int) {
        defaultFactory.initAlgorithm(config, styleType, scene)
    }

    override fun bindStyleConfig(config: StyleConfig) {
        defaultFactory.bindStyleConfig(config)
    }

    override fun onConfigurationChanged(config: Configuration, oldStyleType: StyleType?): Boolean {
        return defaultFactory.onConfigurationChanged(config, oldStyleType)
    }

    /**
     * Only the wrapped factory resets. The stored tuning values stay and are written again on the
     * next repo fetch.
     */
    override fun reset() {
        defaultFactory.reset()
    }
}
