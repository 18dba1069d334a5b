/*
 * Adapts the activity's uploadImage call into a () -> Unit callback, the same as
 * InitViewUploadImage.
 */
package com.hihonor.android.thememanager.aimagic.activity

internal class UpdateBottomDialogUploadImage(
    private val activity: AICloudTourCreateActivity,
) : () -> Unit {
    override fun invoke() {
        activity.uploadImage()
    }

}
