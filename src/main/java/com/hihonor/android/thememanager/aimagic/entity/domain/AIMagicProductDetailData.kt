/*
 * Holds one AI generation task's details for a product as a Parcelable record. It carries task and
 * template ids, status and type codes, prompt texts, generated preview images, the template
 * package path and generation limits. Equality is tied to the instance rather than to field
 * values, and the text form lists every field.
 */
package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel writing and reading code from the primary constructor properties, so
 * adding, removing or reordering a parameter changes the parcel layout.
 */
@Parcelize
data class AIMagicProductDetailData(
    var aiTaskId : String?, //  ai任务id
    var productId : String?, //商品id
    var status: Int , // 状态
    var aiGenType: Int , // 提交生成任务的类型
    var genResType: Int , // 生成资源类型
    var genResSubtype: Int , // 生成资源子类型
    val templateResId : String?, //  模板id str
    val templateHitopId : String?, //  ai绘图类型的id
    var templateTitle : String?, // 模板原标题
    val templateStatus : Int?, // 模板上下架状态
    var instructions : String?,//ai绘图指令
    var complementInstructions : String?, //ai补充指令
    var aiThemeDetailsInstructions : String?, // ai主题元素生成补充指令
    var imagePathList: Array<PreviewImage>?,// 生成结果列表,
    var templatePackagePath : String? = null, // 模板替换包zip路径
    var lastUpdateTime :String?, //上次刷新时间
    var generateNum : Int = 0, //可生成的张数 默认0张
    val whetherReachLimit : Boolean?, //是否达到张数上限 null or true or false
    val generateFailedCode : String?,  //生成失败提示
    val forceUpdateFile : Boolean?, // 是否强制刷新 主题文件
    val userUploadImagePrompt : String?, //   用户上传图片的提示词
    val extraPrefixPath : String?, //附加资源路径
    val maskFiles : String?, // 掩膜文件列表
    val maxInputObjectNum : Int? = null,
    val minInputObjectNum : Int? = null,
    val genVideoRes : Int?, //是否视频生成
    val needInputFile : Int?, // 是否需要输入文件
    val estimatedGenerationTime : String?,  //  预计生成时间

    ): Parcelable {

    // Identity-based equality instead of the data class's structural comparison
    override fun equals(other: Any?): Boolean {
        // Two instances with identical field values, including one made by copy(), compare
        // unequal, so set or map lookups only match the very same object.
        return super.equals(other)
    }

    /**
     * The identity hash from Any keeps hashCode consistent with the identity-based equals above.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        // imagePathList goes through contentToString so the array's elements are printed instead
        // of its identity, and a null list prints as null.
        return "AIMagicProductDetailData(aiTaskId=$aiTaskId, productId=$productId, status=$status, aiGenType=$aiGenType, genResType=$genResType, genResSubtype=$genResSubtype, templateResId=$templateResId, templateHitopId=$templateHitopId, templateTitle=$templateTitle, templateStatus=$templateStatus, instructions=$instructions, complementInstructions=$complementInstructions, aiThemeDetailsInstructions=$aiThemeDetailsInstructions, imagePathList=${imagePathList.contentToString()}, templatePackagePath=$templatePackagePath, lastUpdateTime=$lastUpdateTime, generateNum=$generateNum, whetherReachLimit=$whetherReachLimit, generateFailedCode=$generateFailedCode, forceUpdateFile=$forceUpdateFile, userUploadImagePrompt=$userUploadImagePrompt, extraPrefixPath=$extraPrefixPath, maskFiles=$maskFiles, maxInputObjectNum=$maxInputObjectNum, minInputObjectNum=$minInputObjectNum, genVideoRes=$genVideoRes, needInputFile=$needInputFile, estimatedGenerationTime=$estimatedGenerationTime)"
    }

}
