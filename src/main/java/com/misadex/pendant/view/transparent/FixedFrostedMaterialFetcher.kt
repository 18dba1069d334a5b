/*
 * Reports frosted-glass transparency as the material type for any configuration. Every other
 * IMaterialFetcher call goes to a DefaultMaterialFetcher built from the same context.
 */
package com.misadex.pendant.view.transparent

import android.content.Context
import android.content.res.Configuration

import androidx.annotation.Keep

import com.hihonor.uikit.transparency.data.algorithm.degree.factory.DefaultMaterialFetcher
import com.hihonor.uikit.transparency.data.algorithm.degree.interfaces.IMaterialFetcher
import com.hihonor.uikit.transparency.style.StyleType

/**
 * 把材质种类恒定为毛玻璃（透明度/模式判定仍交给 DefaultMaterialFetcher）。
 */
@Keep
class FixedFrostedMaterialFetcher(
    context: Context,
) : IMaterialFetcher by DefaultMaterialFetcher(context) {

    /**
     * The configuration is never read, so a null or changed configuration gives the same result.
     */
    override fun getMaterialType(configuration: Configuration?): StyleType =
        StyleType.FROSTED_GLASS_TRANSPARENCY
}
