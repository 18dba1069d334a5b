/*
 * Shows the shared loading dialog with the saving-image message while a save runs.
 */
package com.hihonor.android.thememanager.aimagic.utils

import android.content.Context
import com.hihonor.android.thememanager.R

/**
 * 显示加载对话框
 */
private fun showSaveLoading(context: Context) {
    AICloudShareUtils.showLoadingDialog(
        context,
        R.string.al_share_gen_loading_saving_image
    )
}
