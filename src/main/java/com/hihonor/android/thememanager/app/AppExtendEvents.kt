/*
 * Default methods for implementers. Each starts a fresh IO-dispatcher coroutine, so the caller
 * returns before the work finishes. One reports a menu click with the current time and app count.
 * The other sends a badge number to the launcher.
 */
package com.hihonor.android.thememanager.app

import android.net.Uri
import android.os.Bundle
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.LocalRedPointHelper
import com.hihonor.android.thememanager.common.redPoint.formatTimeStamp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LogUtil2

interface AppExtendEvents {
  /**
   * 菜单按钮点击
   */
  fun onMenuClick(name: String?) {
    // 埋点
    CoroutineScope(Dispatchers.IO).launch {
      // After the event id, the arguments alternate key and value. A null menu name is sent as an
      // empty string.
      ClickReportHelper.getInstance().pointClick(
        "884000001001",
        "out_time",
        System.currentTimeMillis().formatTimeStamp(),
        "count",
        LocalRedPointHelper.appCount,
        "menu_name",
        name ?: ""
      )
    }
  }

  /**
   * 角标数变化
   */
  fun onRedPointChange(count: Int) {
    CoroutineScope(Dispatchers.IO).launch {
      // Any Exception from the provider call is logged and not rethrown, so a failed badge update
      // ends only this coroutine.
      try {
        val cv = ThemeManagerApp.app.contentResolver
        val uri: Uri = Uri.parse("content://com.hihonor.android.launcher.settings/badge/")
        val extras = Bundle()
        extras.putString("package", "com.hihonor.android.thememanager")
        extras.putString("class", "com.hihonor.android.thememanager.PageActivity")
        extras.putInt("badgenumber", count)
        cv.call(uri, "change_badge", null, extras)
        LogUtil2.info("PageACTag","setBadge $count")
      } catch (e: Exception) {
        LogUtil2.error("PageACTag","cleanBadge Exception, e=$e")
      }
    }
  }
}
