package com.hihonor.android.thememanager.aimagic.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import com.hihonor.android.thememanager.common.ThemeHelper

/**
 * Opens the system image picker for a template and hands the Uri of the picked image to onPicked
 * (onCancel when the picker closes without one).
 * It registers with the caller when it is built, so an activity or fragment must create it as a
 * field (before it is started).
 */
class GalleryPickerManager(
    caller: ActivityResultCaller,
    private val onCancel: () -> Unit = {},
    private val onPicked: (Uri) -> Unit,
) {

    private var templateId: String = ""
    private var templateHitopId: String = ""

    private val launcher = caller.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        // Backing out of the picker gives null: nothing is handed on.
        if (uri == null) {
            MyLog.info(TAG, "no image picked, template: $templateId, hitopId: $templateHitopId")
            onCancel()
        } else {
            onPicked(uri)
        }
    }

    fun openPicker(context: Context, templateId: String, templateHitopId: String) {
        this.templateId = templateId
        this.templateHitopId = templateHitopId
        try {
            launcher.launch(IMAGE_MIME_TYPE)
        } catch (e: ActivityNotFoundException) {
            MyLog.error(TAG, "no image picker: ${e.message}")
            ThemeHelper.showToastNow(context.getString(com.hihonor.android.thememanager.R.string.aimagic_data_load_failed))
        }
    }

    companion object {
        private const val TAG = "GalleryPickerManager"
        private const val IMAGE_MIME_TYPE = "image/*"
    }
}
