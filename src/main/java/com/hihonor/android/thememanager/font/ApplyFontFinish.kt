/*
 * Once applying a font finishes, calls ArrivedPushManager.removeTrial with the value 4.
 */
package com.hihonor.android.thememanager.font

import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager

/**
 * 应用字体完成的操作
 *
 */
internal fun OnlineFontPreviewActivity.applyFontFinish() {
    ArrivedPushManager.removeTrial(4)
}
