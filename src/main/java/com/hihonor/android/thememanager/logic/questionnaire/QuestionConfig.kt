package com.hihonor.android.thememanager.logic.questionnaire

import androidx.annotation.Keep

/**
 * 问卷配置实体类
 *
 * @property index 问卷位
 * @property scene 场景
 * @property position 问卷展示位置
 */
@Keep
data class QuestionConfig(
    var index: String,
    var scene: String,
    var position: String
)
