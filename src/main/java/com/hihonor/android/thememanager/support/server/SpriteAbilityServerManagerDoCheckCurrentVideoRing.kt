/*
 * Reports whether a video is the phone's current default ringtone, always with successCode() and a
 * Boolean. Only the file name of videoPath is kept, and it is looked up in the IncallVideo folder
 * under the theme Movies directory. The answer is true only when that file exists and its external
 * media URI equals the default ringtone URI.
 */
package com.hihonor.android.thememanager.support.server

import android.media.RingtoneManager

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeHelper

import java.io.File

internal suspend fun doCheckCurrentVideoRing(videoPath: String?): CallResult<Boolean> {
    var isRingNow = false
    if (videoPath != null) {
        val videoName = FileUtil2.getFileName(videoPath)
        // The caller's directory is ignored; only the name from FileUtil2.getFileName is joined
        // onto this fixed folder.
        val ringPathDefault = "${ThemeHelper.getSdcardPath(ThemeManagerApp.app, true)}Movies/Themes${File.separator}IncallVideo${File.separator}"
        val savedFileVideo: File = FileUtil2.newFile("${ringPathDefault}$videoName")
        if (FileUtil2.isFileExists(savedFileVideo)) {
            // The video is the current ringtone when the default ringtone URI points at its media entry
            val ringUri = RingtoneManager.getActualDefaultRingtoneUri(ThemeManagerApp.app, RingtoneManager.TYPE_RINGTONE)
            val ringtoneVideoUri = SpriteAbilityServerManager.queryVideoFromExternal(savedFileVideo.absolutePath)
            // The null check keeps a missing media entry from matching a missing default ringtone.
            isRingNow = ringtoneVideoUri != null && ringUri == ringtoneVideoUri
        }
    }
    // A null path, an absent file and a URI mismatch all give false with the same success code.
    return CallResult(successCode(), isRingNow)
}
