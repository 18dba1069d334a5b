package com.hihonor.android.thememanager.logic.recommend

import java.io.Serializable

/**
 * 问卷打点上报数据
 */
data class QuestionnaireReportData(var position: Int = 0) : Serializable
