/*
 * Bundles detection input, status (default WAITING) and result, which stays null unless given.
 */
package com.hihonor.android.thememanager.aimagic.detection

import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateInfo

data class AiDetectionTask(
    val status: TaskStatus = TaskStatus.WAITING,
    val data: AUDetectionData,
    val result: ImageValidateInfo? = null
)
