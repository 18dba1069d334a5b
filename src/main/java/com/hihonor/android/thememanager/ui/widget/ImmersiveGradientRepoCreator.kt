/*
 * Supplies immersive-scene gradient material repositories whose light or dark variant follows
 * whether the power theme is on.
 */
package com.hihonor.android.thememanager.ui.widget

import android.content.Context
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.uikit.transparency.data.repo.compat.BaseCompatGradientMaterialRepo
import com.hihonor.uikit.transparency.data.repo.creators.GradientRepoCreator
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradientMaterialRepo
import com.hihonor.uikit.transparency.effect.SceneType

class ImmersiveGradientRepoCreator(context: Context) : GradientRepoCreator(context) {
    override fun getCompatRepo(scenes: Int): BaseCompatGradientMaterialRepo? {
        // The incoming scenes value is ignored; the scene passed on is Immersive mode plus Dark
        // mode when the power theme is on, otherwise Immersive plus Light.
        val sceneType = if (PowerThemeHelper.isPowerThemeOn(context)) SceneType.Immersive.mode + SceneType.Dark.mode else SceneType.Immersive.mode + SceneType.Light.mode
        return super.getCompatRepo(sceneType)

    }
    /**
     * Applies the same scene rule as getCompatRepo, so both repo kinds pick the same light or dark
     * variant.
     */
    override fun getHighRepo(scenes: Int): BaseHighGradientMaterialRepo? {
        val sceneType = if (PowerThemeHelper.isPowerThemeOn(context)) SceneType.Immersive.mode + SceneType.Dark.mode else SceneType.Immersive.mode + SceneType.Light.mode
        return super.getHighRepo(sceneType)
    }
}
