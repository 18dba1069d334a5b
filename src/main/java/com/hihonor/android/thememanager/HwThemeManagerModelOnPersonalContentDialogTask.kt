/*
 * Records the dialog choice in personalContentSwitch and the task helper, then runs
 * onCheckBaseAmsTask for every type.
 */
package com.hihonor.android.thememanager

import com.hihonor.android.arch.box.Box

import unnamed.HttpUtils
import unnamed.LogUtil2

/**
 * 个性化内容用户选择Dialog
 * 此处只更新Ams，其他逻辑自行拼装
 */
suspend fun HwThemeManagerModel.onPersonalContentDialogTask(type: Int) {
    // Types other than 1 and 2 change nothing here but still reach the AMS check.
    when (type) {
        1 -> {
            personalContentSwitch = false
            taskHelper.increaseContent(false)
        }

        2 -> {
            personalContentSwitch = true
            taskHelper.increaseContent(true)
            // Demo versions skip publishing the change to _personalContentChange.
            if (!HttpUtils.isDemoVersion()) {
                Box.once(_personalContentChange, "")
            }
        }

        else -> {
        }
    }
    LogUtil2.info(
        "HwThemeManagerModel",
        "onPersonalizationRecommendDialogTask -- onCheckBaseAmsTask"
    )
    onCheckBaseAmsTask()
}
