package com.hihonor.android.thememanager.aimagic.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import com.hihonor.android.thememanager.common.ThemeHelper
import unnamed.CallbackDispatcher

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

    @Suppress("UNCHECKED_CAST")
    private val launcher = caller.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        CallbackDispatcher(this, PICKER_KIND) as ActivityResultCallback<ActivityResult>,
    )

    fun openPicker(context: Context, templateId: String, templateHitopId: String) {
        this.templateId = templateId
        this.templateHitopId = templateHitopId
        try {
            launcher.launch(Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(IMAGE_MIME_TYPE))
        } catch (e: ActivityNotFoundException) {
            MyLog.error(TAG, "no image picker: ${e.message}")
            ThemeHelper.showToastNow(context.getString(com.hihonor.android.thememanager.R.string.aimagic_data_load_failed))
        }
    }

    companion object {
        private const val TAG = "GalleryPickerManager"
        private const val IMAGE_MIME_TYPE = "image/*"
        private const val PICKER_KIND = 0

        /** The picker's answer: the picked image's Uri goes on; backing out (or no Uri) hands nothing on. */
        @JvmStatic
        fun handlePickerResult(manager: GalleryPickerManager, result: ActivityResult) {
            val uri = result.data?.data
            if (result.resultCode != Activity.RESULT_OK || uri == null) {
                MyLog.info(TAG, "no image picked, template: ${manager.templateId}, hitopId: ${manager.templateHitopId}")
                manager.onCancel()
            } else {
                manager.onPicked(uri)
            }
        }
    }
}
