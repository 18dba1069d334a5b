/*
 * TemplateInfoVo is the view-side record of one AI template, used both as a multi-type list item
 * and as a preview source. Its main job is getPreviewList. That method turns previewFiles into
 * PreviewData entries and attaches mask URLs taken from maskFiles, picking the unfold or normal
 * set from the current screen state. For each .mp4 it also pairs an earlier .webp as the loading
 * image and drops that .webp from the result. The result is cached in previewDataList, whose
 * bitmaps are recycled on the next call. checkDiffAgain compares a few key fields, and toDto maps
 * the record back to a TemplateInfoDto.
 */
package com.hihonor.android.thememanager.aimagic.entity.view

import com.hihonor.android.thememanager.common.ItemInfo
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.hihonor.android.thememanager.aimagic.entity.domain.TemplateInfoDto
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.entity.preview.IPreviewInfo
import com.hihonor.android.thememanager.entity.preview.PreviewData
import com.hihonor.android.thememanager.entity.preview.PreviewResType
import unnamed.LogUtil2
import unnamed.MathUtils3
import unnamed.ScreenUtils2
import java.util.LinkedList

/**
 * 模板信息
 *
 * @param isLoading loading状态
 * @param templateHitopId 模板ID HiTop
 * @param templateResId 模板资源ID
 * @param aiGenType AI生成类型
 * @param genResType 生成资源类型
 * @param templateTitle 模板标题
 * @param previewFiles 预览图列表
 * @param templateDesc 模版描述
 * @param instructions 输入指令
 * @param complementInstructions 补充指令
 * @param aiThemeDetailsInstructions AI生成主题详情指令
 * @param maxSysVer 支持的最大 ROM 版本
 * @param minSysVer 支持的最小 ROM 版本
 * @param genResSubtype 生成资源子类型
 * @param genVideoRes 是否生成视频
 * @param templateBadge 角标
 * @param previewFilePrefix 预览图的URL前缀
 * @param maskFiles 预览图对应的蒙版 key 列表
 * @param userUploadReferenceImage 用户上传参考图
 * @param userUploadImagePrompt 用户上传参数图提示
 * @param usedCount 已被使用数量
 */
data class TemplateInfoVo(
    val isLoading: Boolean = false,
    val templateHitopId: String? = null,
    val templateResId: String? = null,
    val aiGenType: Int? = null,
    val genResType: Int? = null,
    val templateTitle: String? = null,
    val previewFiles: List<String> = listOf(),
    val templateDesc: String? = null,
    val instructions: String? = null,
    val complementInstructions: String? = null,
    val aiThemeDetailsInstructions: String? = null,
    val maxSysVer: String? = null,
    val minSysVer: String? = null,
    val maxInputObjectNum: Int? = null,
    val minInputObjectNum: Int? = null,
    val genResSubtype: Int? = null,
    val genVideoRes: Int? = null,
    val templateBadge: String? = null,
    val previewFilePrefix: String? = null,
    val maskFiles: List<String> = listOf(),
    val userUploadReferenceImage: String? = null,
    val userUploadImagePrompt: String? = null,
    val usedCount: String? = null,
    var isSelected: Boolean = false,
    var templatePreviewItemType: Int = TYPE_HORIZONTAL,
    var needCheckAgain: Boolean = false,
    val previewMarkFiles: String? = null,
    val needInputFile: Int? = null,
    val estimatedGenerationTime: String? = null
) : IPreviewInfo, MultiItemEntity {

    /**
     * ACT_PIC_PREFIX feeds isNoMask: any path containing it anywhere is treated as a preview that
     * takes no mask.
     */
    companion object {
        const val TAG = "TemplateInfoVo_TAG"

        const val ACT_PIC_PREFIX = "act_"
        const val STILL_PIC_PREFIX = "still_"
        /**
         * Values returned by getItemType for the multi-item list; new instances default to
         * TYPE_HORIZONTAL.
         */
        const val TYPE_OTHER = 0
        const val TYPE_HORIZONTAL = 1
        const val TYPE_VERTICAL = 2

        /**
         * The gallery's item for a template: its title and resource id, with the plain preview
         * adapter.
         */
        @JvmStatic
        fun toItemInfo(templateInfoVo: TemplateInfoVo): ItemInfo = ItemInfo().apply {
            title = templateInfoVo.templateTitle
            resId = templateInfoVo.templateResId
        }

        /**
         * Builds a minimal record holding only the ids, aiGenType and the input-count range. Every
         * other field keeps its default: empty preview and mask lists, null strings, not selected,
         * horizontal item type.
         */
        @JvmStatic
        fun buildBaseTemplateInfoVo(
            templateHitopId: String?,
            templateResId: String? = null,
            aiGenType: Int?,
            minInputObjectNum: Int?,
            maxInputObjectNum: Int?
        ): TemplateInfoVo {
            return TemplateInfoVo(
                isLoading = false,
                templateHitopId = templateHitopId,
                templateResId = templateResId,
                aiGenType = aiGenType,
                maxInputObjectNum = maxInputObjectNum,
                minInputObjectNum = minInputObjectNum
            )
        }

        /**
         * Declared inside the companion, so callers need the companion in scope. createTime and
         * previewFileMd5Map are always null. The view-only fields (isLoading, isSelected,
         * needCheckAgain, templatePreviewItemType, previewFiles, maskFiles, previewMarkFiles) are
         * not carried over.
         */
        fun TemplateInfoVo.toDto(): TemplateInfoDto {
            return TemplateInfoDto(
                templateHitopId = this.templateHitopId,
                templateResId = this.templateResId,
                aiGenType = this.aiGenType,
                genResType = this.genResType,
                templateTitle = this.templateTitle,
                previewFilePrefix = this.previewFilePrefix,
                createTime = null,
                templateDesc = this.templateDesc,
                instructions = this.instructions,
                complementInstructions = this.complementInstructions,
                aiThemeDetailsInstructions = this.aiThemeDetailsInstructions,
                maxSysVer = this.maxSysVer,
                minSysVer = this.minSysVer,
                maxInputObjectNum = this.maxInputObjectNum,
                minInputObjectNum = this.minInputObjectNum,
                genResSubtype = this.genResSubtype,
                genVideoRes = this.genVideoRes,
                templateBadge = this.templateBadge,
                previewFileMd5Map = null,
                userUploadReferenceImage = this.userUploadReferenceImage,
                userUploadImagePrompt = this.userUploadImagePrompt,
                usedCount = this.usedCount,
                needInputFile = this.needInputFile,
                estimatedGenerationTime = this.estimatedGenerationTime,
            )
        }
    }

    /**
     * Declared in the class body, so it is left out of the data class equals, hashCode and copy.
     * It holds the last list built by getPreviewList.
     */
    var previewDataList: List<PreviewData>? = null

    /**
     * 二次检验一些关键更新点
     * Pair.first  本次比较的结论，是否存在差异
     * Pair.second 如有差异，具体是哪个属性存在:数值
     */
    fun checkDiffAgain(other: TemplateInfoVo): Pair<Boolean, String?> {
        // The checks run in order and the first hit wins. needCheckAgain forces a difference with
        // no detail. A 0 aiGenType on other never counts as a difference. Null input counts
        // compare as -1, so null vs 1 differs, but null vs -1 does not.
        return if (needCheckAgain) {
            Pair(true, null)
        } else if (aiGenType != other.aiGenType && other.aiGenType != 0) {
            Pair(true, "aiGenType, this: $aiGenType, other: ${other.aiGenType}")
        } else if ((minInputObjectNum ?: -1) != (other.minInputObjectNum ?: -1)) {
            Pair(true, "minInputObjectNum this: $minInputObjectNum, other: ${other.minInputObjectNum}")
        } else if ((maxInputObjectNum ?: -1) != (other.maxInputObjectNum ?: -1)) {
            Pair(true, "maxInputObjectNum this: $maxInputObjectNum, other: ${other.maxInputObjectNum}")
        } else {
            Pair(false, null)
        }
    }

    /**
     * Yields (-1, -1) when both bounds are null.
     */
    val getInputObjectNumRange: Pair<Int, Int>
        get() = Pair<Int, Int>(minInputObjectNum ?: -1, maxInputObjectNum ?: -1)

    /**
     * Reads the mutable templatePreviewItemType, so a list item's layout type can change after
     * construction.
     */
    override fun getItemType(): Int = templatePreviewItemType

    override fun getPreviewList(): List<PreviewData> {
        return try {
            // Bitmaps from the previous build are recycled first, so those earlier PreviewData
            // objects must not be drawn after this call.
            previewDataList?.forEach {
                it.loadingBitmap?.recycle()
            }
            val timeMaskMap = mutableMapOf<PreviewType, String>()
            val unfoldMaskMap = mutableMapOf<PreviewType, String>()
            // Unfolded means an expanded screen that is not in multi-window mode; this alone picks
            // which mask set is used.
            val isUnfold = ScreenUtils2.isExpandState() && !ScreenUtils2.isMultiWindowMode(
                ThemeManagerApp.app.currentActivity
            )
            val combineList = mutableListOf<String>()
            // Each entry is trimmed and its extension stripped, then matched exactly against a
            // PreviewType keyName. Names containing "unfold" go to the unfold map. The stored URL
            // is previewFilePrefix plus the raw, untrimmed entry. With no prefix, no mask is
            // recorded.
            if (maskFiles.isNotEmpty()) { //待处理预览项整合为表
                maskFiles.forEach {
                    // 1. 移除首尾空格
                    val trimmedName = it.trim().takeIf { name -> name.isNotBlank() }
                    // 2. 去掉后缀
                    val baseName = trimmedName?.substringBeforeLast('.')?.trim()
                    LogUtil2.debug(TAG, " mask name: $baseName")
                    if (baseName != null && previewFilePrefix != null) {
                        PreviewType.entries.find { prefix -> prefix.keyName == baseName }?.let { type ->
                            if (!baseName.contains("unfold")) {
                                timeMaskMap[type] = previewFilePrefix + it
                            } else {
                                unfoldMaskMap[type] = previewFilePrefix + it
                            }
                        }
                    }
                }
                // Masks are queued in a fixed order: time, desktop, icon. Missing or empty ones
                // are skipped. The anim mask is not queued here; it is attached later beside the
                // time mask.
                val filterList = mutableListOf<String>()
                if (!isUnfold) {
                    timeMaskMap.addFiltered(filterList, PreviewType.TIME_MASK)
                    timeMaskMap.addFiltered(filterList, PreviewType.DESKTOP_MASK)
                    timeMaskMap.addFiltered(filterList, PreviewType.ICON_MASK)
                } else {
                    unfoldMaskMap.addFiltered(filterList, PreviewType.TIME_MASK_UNFOLD)
                    unfoldMaskMap.addFiltered(filterList, PreviewType.DESKTOP_MASK_UNFOLD)
                    unfoldMaskMap.addFiltered(filterList, PreviewType.ICON_MASK_UNFOLD)
                }
                val copyList = filterList.toList()
                // Despite the name, this holds the previews that do take a mask.
                val sizeNoMask = previewFiles.filterNot { it.isNoMask() } // 实际的预览图蒙版数量
                // With more masked previews than masks, masks are aligned from the end and the
                // first mask repeats. Example: masks [T, D] and masked previews [a, b, c] give
                // reversed masks [D, T]. Walking c, b, a yields D, then T, then T again, since the
                // index stops at the last slot. Reversing gives [T, T, D].
                if (sizeNoMask.size > copyList.size) {
                    copyList.reversed().apply {
                        var index = 0
                        previewFiles.asReversed().forEach {
                            if (it.isNoMask()) {
                                combineList.add("")
                            } else {
                                if (index < size) {
                                    combineList.add(this[index])
                                    if (index < size - 1) {
                                        index++
                                    }
                                }
                            }
                        }
                        combineList.reverse()
                    }
                } else { // 实际的预览图蒙版数量小于或等于蒙版类型数量
                    // With masks enough, the masked previews take them in order and surplus masks
                    // go unused. Example: masks [T, D, I] and previews [act_x, p, q] give ["", T,
                    // D].
                    var index = 0
                    previewFiles.forEach {
                        if (it.isNoMask()) {
                            combineList.add("")
                        } else {
                            if (index < copyList.size) {
                                combineList.add(copyList[index])
                                if (index < copyList.size - 1) {
                                    index++
                                }
                            }
                        }
                    }
                }
            }

            // paths of the .webp previews that belong to videos and are dropped from the result
            val webpPaths = mutableSetOf<String>()
            // serviceId falls back to 0 when templateHitopId does not parse.
            val tmpList = previewFiles.mapIndexed { index, path ->
                val isMp4 = isVideo(path)
                val previewResType = if (isMp4) {
                    PreviewResType.video
                } else {
                    PreviewResType.image
                }
                PreviewData(
                    path = path,
                    type = previewResType,
                    serviceId = MathUtils3.parseInt(templateHitopId, 0),
                    maskUrls = if (combineList.size > index && combineList[index].isNotEmpty()) {
                        // A mask is attached only when combineList has a non-empty entry at this
                        // index. If that entry contains the time-mask key and an anim mask exists
                        // in either map, the anim mask for the current mode goes first. The result
                        // is [anim, mask] with empty strings removed.
                        combineList[index].let {
                            if (it.contains(PreviewType.TIME_MASK.keyName)) {
                                if (timeMaskMap.containsKey(PreviewType.ANIM_MASK) ||
                                    unfoldMaskMap.containsKey(PreviewType.ANIM_MASK_UNFOLD)
                                ) {
                                    (if (!isUnfold) timeMaskMap[PreviewType.ANIM_MASK] else unfoldMaskMap[PreviewType.ANIM_MASK_UNFOLD]) ?: ""
                                } else null
                            } else null
                        }.let {
                            listOf(it ?: "")
                        }.plus(combineList[index]).filter { mask -> mask.isNotEmpty() }
                    } else null,
                    loadingUrl = if (isMp4) {
                        ((if (index == 0) 0 else index - 1) downTo 0).firstOrNull { gifIndex ->
                            val gif = previewFiles[gifIndex]
                            // For an .mp4, the search runs backward from the previous index (from
                            // 0 when index is 0) for a .webp whose name, with .webp replaced by
                            // .mp4, equals this path. Example: ["a.webp", "a.mp4"] gives "a.mp4"
                            // the loadingUrl "a.webp".
                            gif.endsWith(".webp") && gif.replace(".webp", ".mp4") == path
                        }?.let {
                            // The paired .webp is recorded so its own entry is dropped below.
                            webpPaths.add(previewFiles[it])
                            previewFiles[it]
                        }
                    } else {
                        null
                    }
                )
            }
            // Every matched .webp is recorded, and every entry with one of those paths is removed
            // from the result.
            if (webpPaths.isNotEmpty()) {
                // Masks and loading URLs were fixed by original index before this filter, so
                // removing a .webp does not shift them onto other entries.
                tmpList.filter { that ->
                    that.path !in webpPaths
                }.also { previewDataList = it }
            } else {
                tmpList.also { previewDataList = it }
            }
        } catch (e: Exception) {
            // Any exception clears the cache and returns an empty list, even if earlier bitmaps
            // were already recycled above.
            LogUtil2.error(TAG, " getPreviewList error: ${e.message}")
            previewDataList = listOf()
            listOf()
        }
    }

    /**
     * Only the last path is flagged true; empty previewFiles gives an empty list. mapIndexed is
     * used here only for its side effect on entities.
     */
    fun toPreviewInfoEntities(): List<PreviewInfoEntity> {
        val entities = LinkedList<PreviewInfoEntity>()
        previewFiles.mapIndexed { index, path ->
            entities.add(PreviewInfoEntity(path, index == previewFiles.lastIndex))
        }
        return entities.toList()
    }

    /**
     * Appends the value for key only when it is present and non-empty, so the queued order matches
     * the order of the calls.
     */
    private fun MutableMap<PreviewType, String>.addFiltered(targetList: MutableList<String>, key: PreviewType) {
        this[key]?.takeIf {
            it.isNotEmpty()
        }?.let {
            targetList.add(it)
        }
    }

    /**
     * Matches only the exact lowercase ".mp4" suffix.
     */
    private fun isVideo(path: String) = path.endsWith(".mp4")

    /**
     * Previews for which this returns true get "" in combineList and therefore no mask. It is a
     * public String extension, usable only with a TemplateInfoVo in scope.
     */
    fun String.isNoMask(): Boolean =
        contains(ACT_PIC_PREFIX) || endsWith(".gif") || isVideo(this)
}
