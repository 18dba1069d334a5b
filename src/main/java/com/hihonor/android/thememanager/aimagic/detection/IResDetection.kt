package com.hihonor.android.thememanager.aimagic.detection

import android.content.Context

import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateInfo

/**
 * 资源检测接口
 */
interface IResDetection {
    /**
     * 初始化
     * @param context 上下文Context
     */
    fun init(context: Context)

    /**
     * 检测
     * @param detectionData {@see AUDetectionData 检测数据}
     * @return 返回检测结果 {@see ImageValidateInfo 检测结果}
     */
    suspend fun detect(detectionData: AUDetectionData): ImageValidateInfo?

    /**
     * 关闭
     */
    fun close()
}
