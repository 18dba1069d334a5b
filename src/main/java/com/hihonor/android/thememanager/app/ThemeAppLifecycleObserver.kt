/*
 * Reacts to app lifecycle events to detect each return to the foreground. It classifies the return
 * as cold, meaning PageActivity is on top ("1"), or hot ("2"). It then refreshes the analytics
 * session and logs the start event. Outside China it also runs the hot-start ad and splash flow.
 * isForeground makes onStart do this once per foreground period, and onStop clears it.
 */
package com.hihonor.android.thememanager.app

import android.app.KeyguardManager
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.hihonor.android.thememanager.LandingPageActivity
import com.hihonor.android.thememanager.PageActivity
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.analytics.session.SessionManager
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.logic.HotStartPage.HotSplashGuard
import com.hihonor.android.thememanager.logic.HotStartPage.HotStartCoordinator
import com.hihonor.android.thememanager.logic.HotStartPage.HotStartTimeTracker
import com.hihonor.android.thememanager.logic.link.ac.ThirdApiActivity
import unnamed.AnalyticsUtils
import unnamed.LogUtil2
import unnamed.ScreenUtils2

class ThemeAppLifecycleObserver : DefaultLifecycleObserver {

  private val TAG = "ThemeAppLifecycleObserver"

  /**
   * Readable from outside but set only in onStart.
   */
  var startMode = "1"
    private set
  var isForeground = false
    private set

  override fun onStart(owner: LifecycleOwner) {
    super.onStart(owner)

    // 标记进入前台
    HotStartTimeTracker.markEnterForeground()

    // 检查热启广告是否正在展示
    if (HotSplashGuard.isBlocked()) {
      // Returning before isForeground is set means the next onStart repeats all these checks.
      LogUtil2.info(TAG, "skip hot start: hot ad is showing")
      return
    }

    if (!isForeground) {
      isForeground = true
      val topActivity = ActivityMgr.getTopActivity()
      val isPageActivity = topActivity is PageActivity
      val km = ThemeManagerApp.app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
      val keyguardManager = km.isKeyguardLocked
      // Only a ThirdApiActivity carries the poster flag; any other top activity counts as not from
      // a poster.
      val fromPoster = (topActivity as? ThirdApiActivity)?.isfromPoster ?: false;
      // 判断是否从落地页或海报进入且处于锁屏状态，是则跳过热启动
      val siteOfResumption =
        (topActivity is LandingPageActivity || fromPoster) && keyguardManager
      // Example: LandingPageActivity on top gives "2" and PageActivity gives "1". A null top
      // activity also gives "2".
      startMode = if (isPageActivity) "1" else "2"
      LogUtil2.info(
        TAG,
        "app start mode: $startMode (${if (isPageActivity) "cold" else "hot"}), topActivity=$topActivity, " +
                "isKeyguardLocked=$keyguardManager   fromPoster=$fromPoster"
      )
      // 切换sessionId
      SessionManager.refreshSessionId(System.currentTimeMillis())
      AnalyticsUtils.getInstance().onEvent(
        0, "THEME_E_226", linkedMapOf(
          "start_mode" to startMode
        ), false
      )

      // oriTimeLimitCheck runs only on hot starts.
      if (!isPageActivity) {
        AnalyticsUtils.getInstance().oriTimeLimitCheck()
      }
      // Everything below runs only outside China. Inside China, onStart ends after the session
      // refresh and start event.
      if (!GrsHelper.isChina()) {
        LogUtil2.info(TAG, "hot start: not in china")
        // Example: a locked screen with LandingPageActivity on top exits here without recording
        // the start mode.
        if (siteOfResumption) {
          LogUtil2.info(TAG, "skip hot start: in LandingPageActivity or ThirdApiActivity and keyguard locked")
          return
        }
        if (topActivity != null &&
          (ScreenUtils2.isMultiWindowMode(topActivity) || ScreenUtils2.isFloatWindowMode(topActivity))) {
          LogUtil2.info(TAG, "skip hot start: in multi-window mode")
          return
        }
        // A cold start records its mode but skips the ad and hot-start flow.
        if (isPageActivity) {
          LogUtil2.info(TAG, "skip hot start: in PageActivity")
          // 记录本次启动模式
          HotStartCoordinator.recordLastStartMode(startMode)
          return
        }

        // 尝试拉取热启广告
        AdStrategy.onHotStart()

        // 执行热启动逻辑
        HotStartCoordinator.onAppHotStart(ThemeManagerApp.app)

        // 记录本次启动模式
        HotStartCoordinator.recordLastStartMode(startMode)
      }
    }
  }

  /**
   * Clearing isForeground lets the next onStart count as a new entry. sIsColdStart stays false
   * from the first stop on.
   */
  override fun onStop(owner: LifecycleOwner) {
    super.onStop(owner)
    isForeground = false

    // 标记进入后台
    HotStartTimeTracker.markEnterBackground()

    ThemeManagerApp.sIsColdStart = false

    SessionManager.refreshBackgroundTime(System.currentTimeMillis())

    AnalyticsUtils.getInstance().elapsedTime()
  }
}
