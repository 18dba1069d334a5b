/*
 * Wraps the activity's uploadImage call as a no-argument function object, for use wherever a () ->
 * Unit is expected.
 */
package com.hihonor.android.thememanager.aimagic.activity

internal class UploadImageActionA(
    private val activity: AIMagicThemeCreateActivity,
) : () -> Unit {
    override fun invoke() {
        activity.uploadImage()
    }
}
