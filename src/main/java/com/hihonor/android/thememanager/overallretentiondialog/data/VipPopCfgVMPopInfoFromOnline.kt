/*
 * Fetches the online listing for one resource type and extracts the response's symbol, a price and
 * up to two preview URLs. The constructor takes the request and four Ref.ObjectRef holders. invoke
 * writes its results into those holders rather than returning them, so the caller reads them after
 * invoke completes. Each branch calls a different list API, uses only the first resource, and
 * picks preview URLs by matching text in the file names. A holder that a branch does not write
 * keeps its previous value.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.capability.impl.FeatureFlagsUtils
import com.hihonor.android.thememanager.common.VideoResLevelUtils
import com.hihonor.android.thememanager.hitop.mate.RequestData
import kotlin.jvm.internal.Ref

internal class VipPopCfgVMPopInfoFromOnline(
    private val resType: Int,
    private val req: RequestData,
    private val symbol: Ref.ObjectRef<String>,
    private val price: Ref.ObjectRef<String>,
    private val previewUrl1: Ref.ObjectRef<String>,
    private val previewUrl2: Ref.ObjectRef<String>
) {
    // Returns null when the resource type is unknown or no preview files were found.
    suspend operator fun invoke(): Unit? {
        // Each branch gives null when its list call returns null. The theme, AOD, font, widget,
        // icon and magic baby branches also give null when there is no first resource or it has no
        // preview file list; a file list with no match still gives Unit. The wallpaper and live
        // wallpaper branches give Unit whenever a response arrives.
        return when (resType) {
            // theme
            1 -> {
                VipPopCfgVM.api.getThemeList(req)?.run {
                    // The class label is needed because inside run an unqualified symbol would
                    // resolve to the response's own symbol, and the holder would never be written.
                    this@VipPopCfgVMPopInfoFromOnline.symbol.element = this.symbol
                    // This is a plain let, not ?.let, so an empty resource list still runs the
                    // block and writes a null price.
                    this.resourceList?.firstOrNull().let {
                        price.element = it?.actualPrice
                        it?.previewFilesUrl?.let { files ->
                            previewUrl1.element = files.firstOrNull { item ->
                                item.contains("preview_unlock_0")
                            }
                            // A search that finds no match stores null, which overwrites any value
                            // the caller put in the holder.
                            previewUrl2.element = files.firstOrNull { item ->
                                item.contains("preview_widget_0")
                            }
                        }
                    }
                }
            }

            // wallpaper
            2 -> {
                VipPopCfgVM.api.getWallList(req)?.run {
                    this@VipPopCfgVMPopInfoFromOnline.symbol.element = this.symbol
                    price.element = this.resourceList?.firstOrNull()?.actualPrice
                    // Wallpaper takes the first preview file, whatever its name.
                    previewUrl1.element = this.resourceList?.firstOrNull()?.previewFilesUrl?.firstOrNull()
                }
            }

            // always-on display
            3 -> {
                VipPopCfgVM.api.getAODList(req)?.run {
                    this@VipPopCfgVMPopInfoFromOnline.symbol.element = this.symbol
                    this.resourceList?.firstOrNull().let {
                        price.element = it?.actualPrice
                        it?.previewFilesUrl?.let { files ->
                            previewUrl1.element = files.firstOrNull { item ->
                                item.contains("preview_aod")
                            }
                        }
                    }
                }
            }

            // font
            4 -> {
                VipPopCfgVM.api.getFontList(req)?.run {
                    this@VipPopCfgVMPopInfoFromOnline.symbol.element = this.symbol
                    this.resourceList?.firstOrNull().let {
                        price.element = it?.actualPrice
                        it?.previewFilesUrl?.let { files ->
                            previewUrl1.element = files.firstOrNull { item ->
                                item.contains("preview_fonts")
                            }
                            // lastOrNull uses the same text, so files preview_fonts_0 and
                            // preview_fonts_1 give the two holders different URLs, and a single
                            // match gives both holders the same URL.
                            previewUrl2.element = files.lastOrNull { item ->
                                item.contains("preview_fonts")
                            }
                        }
                    }
                }
            }

            // live wallpaper
            5 -> {
                VipPopCfgVM.api.getLiveWallList(req)?.run {
                    this@VipPopCfgVMPopInfoFromOnline.symbol.element = this.symbol
                    price.element = this.resourceList?.firstOrNull()?.actualPrice
                    val files = this.resourceList?.firstOrNull()?.previewFilesUrl
                    // If no file matches, this falls back to the first file of any name, so the
                    // URL is null only when the file list is missing or empty.
                    previewUrl1.element = files?.firstOrNull {
                        it.contains("preview_cover_0_detail.webp")
                    } ?: files?.firstOrNull()
                }
            }

            // widget
            90 -> {
                VipPopCfgVM.api.getWidget(req)?.run {
                    this@VipPopCfgVMPopInfoFromOnline.symbol.element = this.symbol
                    this.resourceList?.firstOrNull().let { it ->
                        price.element = it?.actualPrice
                        it?.previewFilesUrl?.let { files ->
                            previewUrl1.element = files.firstOrNull { item ->
                                item.contains("preview_widget")
                            }
                        }
                    }
                }
            }

            // icon
            91 -> {
                VipPopCfgVM.api.getIconList(req)?.run {
                    this@VipPopCfgVMPopInfoFromOnline.symbol.element = this.symbol
                    this.resourceList?.firstOrNull().let {
                        price.element = it?.actualPrice
                        it?.previewFilesUrl?.let { files ->
                            previewUrl1.element = files.firstOrNull { item ->
                                item.contains("preview_icons")
                            }
                            // The first search also matches preview_icons_1.jpg, so for the list
                            // [preview_icons_1.jpg, preview_icons_0.jpg] both holders get the same
                            // URL.
                            previewUrl2.element = files.firstOrNull { item ->
                                item.contains("preview_icons_1.jpg")
                            }
                        }
                    }
                }
            }

            // magic baby
            94 -> {
                // apply changes the caller's RequestData object itself, so these three fields stay
                // set on req after the call.
                VipPopCfgVM.api.getMagicBabyList(req.apply {
                    relationResLevel = VideoResLevelUtils.getVideoResLevel(ThemeManagerApp.app)
                    relationResType = 1
                    apkFeatureFlags = FeatureFlagsUtils.specialFeature(ThemeManagerApp.app)
                })?.run {
                    // Only previewUrl1 is written here; symbol and price keep their earlier
                    // values.
                    this.resourceList?.firstOrNull().let {
                        it?.previewFilesUrl?.let { files ->
                            previewUrl1.element = files.firstOrNull { item ->
                                item.contains("cover.jpg")
                            }
                        }
                    }
                }
            }

            else -> null
        }
    }
}
