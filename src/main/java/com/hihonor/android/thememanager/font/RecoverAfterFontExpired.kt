package com.hihonor.android.thememanager.font

import com.hihonor.android.thememanager.detail.ThemeSourceManager
import com.hihonor.android.thememanager.tryout.TryOutHelper

/**
 * 在字体试用机会过期后，执行恢复逻辑：
 * 1. 清理限时激励信息。
 * 2. 将清理后的状态保存到数据库。
 * 3. 恢复上一次使用的字体。
 *
 * @receiver OnlineFontPreviewActivity
 */
internal suspend fun OnlineFontPreviewActivity.recoverAfterFontExpired() {

    // 1. 清理在线字体信息 (mItemInfo)
    //    - 将用于存储限时激励信息的 timeLimitIncentiveInfo 置为 null。
    mItemInfo?.timeLimitIncentiveInfo = null

    // 2. 更新本地数据库
    //    - 将清理后的字体信息 (mItemInfo) 保存到字体数据库。
    ThemeSourceManager .saveFontDB(mItemInfo)
    //    - 同时，更新下载数据库中的相关记录。
    ThemeSourceManager .saveDownloadDB(mItemInfo)

    // 3. 恢复上一次使用的字体
    TryOutHelper.getInstance().recoverLastFont()

}
