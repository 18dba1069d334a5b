/*
 * Decides when the sign fragment may appear and switches the app to the offline activity.
 * showAmsSignFragment proceeds only for a live PageActivity, ThirdApiActivity or
 * SubTabBaseActivity, and then hands off to AmsSignFragHelper. startOfflineAC uses the given
 * activity, or the last one from ActivityMgr if the given one is gone. After a delay on the main
 * thread it launches OfflineAC in a new, cleared task and passes whether the launch came from
 * settings.
 */
package com.hihonor.android.thememanager.ams.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.hihonor.android.thememanager.HwThemeManagerActivity
import com.hihonor.android.thememanager.PageActivity
import com.hihonor.android.thememanager.SubTabBaseActivity
import com.hihonor.android.thememanager.ams.listener.AmsSignFragListener
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.logic.link.ac.ThirdApiActivity
import com.hihonor.android.thememanager.logic.offline.ac.OfflineAC
import unnamed.ActivityTransition
import unnamed.LogUtil2
import unnamed.MainThreadPoster
import unnamed.NavigationBarUtils

object AmsSignShowHelper {
    private const val TAG = "AmsSignShowHelper"

    /**
     * 启动线下
     */
    private fun startOfflineACNow(activity: Activity?) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            LogUtil2.info(TAG, "activity is recycled.")
            return
        }
        try {
            val intent = Intent(activity, OfflineAC::class.java)
            // 跳转界面之后关闭之前界面
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            var isFromSettings = false
            val referrer = NavigationBarUtils.getReferrer(activity)
            // A referrer containing "settings" marks the launch as coming from settings; otherwise
            // a HwThemeManagerActivity supplies its isFromOtherApp flag, and any other activity
            // stays false.
            if (!TextUtils.isEmpty(referrer) && referrer!!.contains("settings")) {
                isFromSettings = true
            } else if (activity is HwThemeManagerActivity) {
                isFromSettings = activity.isFromOtherApp
            }
            intent.putExtra("is_from_settings", isFromSettings)
            activity.startActivity(intent)
            val isStartFromSelf = activity is OfflineAC
            LogUtil2.info(TAG, "startFromSelf: $isStartFromSelf")
            if (!isStartFromSelf) {
                activity.finish()
            }
            // The transition is overridden only for launches from settings, after the start and
            // finish calls.
            if (isFromSettings) {
                val activityTransition = ActivityTransition(activity)
                activityTransition.overrideTransition(1)
            }
        } catch (e: ActivityNotFoundException) {
            LogUtil2.error(TAG, "NetDialogFragment startOfflineAC run ActivityNotFoundException ")
        } catch (e: BadParcelableException) {
            LogUtil2.error(TAG, "NetDialogFragment startOfflineAC run BadParcelableException ")
        } catch (e: Exception) {
            LogUtil2.error(TAG, "NetDialogFragment startOfflineAC run Exception ")
        }
    }

    fun isDefaultEntrance(context: Context?): Boolean {
        return context is PageActivity || context is ThirdApiActivity || context is SubTabBaseActivity
    }

    fun showAmsSignFragment(activity: FragmentActivity, listener: AmsSignFragListener) {
        LogUtil2.info(TAG, "start showAmsSignFragment")
        if (!isDefaultEntrance(activity)) {
            return
        }
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        AmsSignFragHelper.addAndShowFrag(activity, listener)
    }

    fun startOfflineAC(activity: Activity?) {
        var act = activity
        // The fallback is chosen at call time; the chosen activity can still die during the 1000
        // ms delay, which startOfflineACNow checks again.
        if (act == null || act.isFinishing || act.isDestroyed) {
            act = ActivityMgr.getLastActivity()
        }
        MainThreadPoster.postDelayedInMainThread(Runnable { startOfflineACNow(act) }, 1000)
    }

}
