/*
 * Adapts the activity's showImageReferenceDialog call into a () -> Unit callback object.
 */
package com.hihonor.android.thememanager.aimagic.activity

internal class InitViewShowImageReferenceDialog(
    private val activity: AICloudTourCreateActivity,
) : () -> Unit {
    override fun invoke() {
        activity.showImageReferenceDialog()
    }

}
