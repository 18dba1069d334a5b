/*
 * Adapts the activity's uploadImage call into a () -> Unit callback object.
 */
package com.hihonor.android.thememanager.aimagic.activity

internal class InitViewUploadImage(
    private val activity: AICloudTourCreateActivity,
) : () -> Unit {
    override fun invoke() {
        activity.uploadImage()
    }

}
