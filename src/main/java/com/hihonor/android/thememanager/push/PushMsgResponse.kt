/*
 * Holds a parsed push message about a generation task, with every field nullable, plus the integer
 * codes carried by its genSceneType and geneResultStatus fields.
 */
package com.hihonor.android.thememanager.push

/**
 * push msg parse entity
 */
internal data class PushMsgResponse(
    var productId: String?,
    var taskId: String?,
    var multiLanguageTemplateTitle: LanguageMsgTitle?,
    //任务类型
    var aiTaskType: Int?,
    //生成进展提醒多语言
    var multiLanguageMsgTitle: LanguageMsgTitle?,
    //模板ID
    var templateResId: String?,
    var genResType: Int?,
    //1-首次生成，2-再次生成，3-继续生成, 4-欢迎页重构
    var genSceneType: Int?,
    var aiGenType: Int?,
    var targetGenerateNum: Int?,
    var generateSuccessNum: Int?,
    var generateFailNum: Int?,
    //生成结束时间
    var genFinishTime: String?,
    //生成后的预览图
    var previewFilesUrl: MutableList<String>?,
    //生成结果状态1-成功,2-失败
    var geneResultStatus: Int?,
    //商品状态
    var productStatus: Int?,
    // 主题hitopId
    val templateHitopId: String?,
)

/**
 * Values of genSceneType, following that field's comment: first generation, repeat generation,
 * continued generation and welcome-page rebuild.
 */
const val GEN_SCENE_TYPE_NOW_GEN = 1
const val GEN_SCENE_TYPE_AGAIN_GEN = 2
const val GEN_SCENE_TYPE_CONTINUE_GEN = 3
const val GEN_SCENE_TYPE_REBUILD_GEN = 4

/**
 * Values of geneResultStatus; any other number matches neither code.
 */
const val GEN_RESULT_STATUS_SUCCESS = 1
const val GEN_RESULT_STATUS_FAIL = 2
