/*
 * Carries a template's fields as a Parcelable data class in which every property is nullable and
 * defaults to null, so any subset of fields can be built or parceled. toVo then turns an instance
 * into a TemplateInfoVo.
 */
package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable
import com.hihonor.android.thememanager.aimagic.entity.view.TemplateInfoVo
import kotlinx.parcelize.Parcelize

/**
 * 模板信息（服务端数据），界面使用 [toVo] 转成 [TemplateInfoVo]
 */
@Parcelize
data class TemplateInfoDto(
    val templateHitopId: String? = null,
    val templateResId: String? = null,
    val aiGenType: Int? = null,
    val genResType: Int? = null,
    val templateTitle: String? = null,
    val previewFilePrefix: String? = null,
    val createTime: String? = null,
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
    val previewFileMd5Map: Map<String, String>? = null,
    val userUploadReferenceImage: String? = null,
    val userUploadImagePrompt: String? = null,
    val usedCount: String? = null,
    val needInputFile: Int? = null,
    val estimatedGenerationTime: String? = null,
    val previewFiles: List<String>? = null,
    val maskFiles: List<String>? = null,
    val previewMarkFiles: String? = null
) : Parcelable {

    /**
     * Copies each field across by the same name, except createTime and previewFileMd5Map, which
     * are not passed on. A null previewFiles or maskFiles becomes an empty list, so a DTO built
     * with all defaults gives empty lists there and not null. isSelected and
     * templatePreviewItemType are not held in the DTO and come only from the arguments, which
     * default to unselected and TYPE_HORIZONTAL.
     */
    fun toVo(
        isSelected: Boolean = false,
        templatePreviewItemType: Int = TemplateInfoVo.TYPE_HORIZONTAL
    ): TemplateInfoVo = TemplateInfoVo(
        templateHitopId = templateHitopId,
        templateResId = templateResId,
        aiGenType = aiGenType,
        genResType = genResType,
        templateTitle = templateTitle,
        previewFiles = previewFiles.orEmpty(),
        templateDesc = templateDesc,
        instructions = instructions,
        complementInstructions = complementInstructions,
        aiThemeDetailsInstructions = aiThemeDetailsInstructions,
        maxSysVer = maxSysVer,
        minSysVer = minSysVer,
        maxInputObjectNum = maxInputObjectNum,
        minInputObjectNum = minInputObjectNum,
        genResSubtype = genResSubtype,
        genVideoRes = genVideoRes,
        templateBadge = templateBadge,
        previewFilePrefix = previewFilePrefix,
        maskFiles = maskFiles.orEmpty(),
        userUploadReferenceImage = userUploadReferenceImage,
        userUploadImagePrompt = userUploadImagePrompt,
        usedCount = usedCount,
        isSelected = isSelected,
        templatePreviewItemType = templatePreviewItemType,
        previewMarkFiles = previewMarkFiles,
        needInputFile = needInputFile,
        estimatedGenerationTime = estimatedGenerationTime
    )
}
