/*
 * Wraps the base gradient repositories so that the gradients they return keep their color count
 * but every color becomes R.color.transparent. Each of the three overrides asks the base creator
 * for its repo, builds an array as long as the light gradient's colors, fills it with the
 * transparent color, and assigns that one array to both the light and dark parameters.
 */
package com.hihonor.android.thememanager.ui.widget

import android.content.Context
import com.misadex.ipspace.ipc.R
import com.hihonor.uikit.transparency.data.repo.compat.BaseCompatGradientMaterialRepo
import com.hihonor.uikit.transparency.data.repo.creators.GradientRepoCreator
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradientMaterialRepo
import com.hihonor.uikit.transparency.data.repo.midgrade.BaseMidGradientMaterialRepo

class ThemeGradientRepoCreator(context: Context) : GradientRepoCreator(context) {

    override fun getCompatRepo(scenes: Int): BaseCompatGradientMaterialRepo? {
        val compatRepo  = super.getCompatRepo(scenes)
        // The length comes from the light colors only, so with four light colors the dark gradient
        // also gets four transparent entries, whatever its own count was.
        val transparent = IntArray(compatRepo.lightGradientParam.gradientColors.size)
        compatRepo.lightGradientParam.gradientColors.forEachIndexed { index, _ ->
            transparent[index] = context.resources.getColor(R.color.transparent)
        }
        compatRepo.lightGradientParam.gradientColors = transparent
        // Light and dark now hold the same array instance, so a later write into one array changes
        // the other.
        compatRepo.darkGradientParam.gradientColors = transparent

        return compatRepo
    }

    override fun getHighRepo(scenes: Int): BaseHighGradientMaterialRepo? {
        val compatRepo = super.getHighRepo(scenes)
        // The blur parameters are the gradient fields in the high-grade repo, so they are the ones
        // blanked here.
        val transparent = IntArray(compatRepo.lightGradientBlurParam.gradientColors.size)
        compatRepo.lightGradientBlurParam.gradientColors.forEachIndexed { index, _ ->
            transparent[index] = context.resources.getColor(R.color.transparent)
        }
        compatRepo.lightGradientBlurParam.gradientColors = transparent
        compatRepo.darkGradientBlurParam.gradientColors = transparent
        return compatRepo
    }

    /**
     * Mid-grade repos follow the same light-driven sizing as the compat repo above.
     */
    override fun getMidRepo(scenes: Int): BaseMidGradientMaterialRepo? {
        val compatRepo  = super.getMidRepo(scenes)
        val transparent = IntArray(compatRepo.lightGradientParam.gradientColors.size)
        compatRepo.lightGradientParam.gradientColors.forEachIndexed { index, _ ->
            transparent[index] = context.resources.getColor(R.color.transparent)
        }
        compatRepo.lightGradientParam.gradientColors = transparent
        compatRepo.darkGradientParam.gradientColors = transparent
        return compatRepo
    }

}
