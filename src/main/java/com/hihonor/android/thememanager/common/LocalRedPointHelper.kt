package com.hihonor.android.thememanager.common

import android.view.View
import com.hihonor.android.thememanager.app.AppExtendEvents
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.redPoint.RedPoint
import com.hihonor.android.thememanager.common.redPoint.RedPointType
import java.util.concurrent.ConcurrentHashMap
import unnamed.LogUtil2
import unnamed.PreferenceUtils

/**
 * The app's red points by id: one RedPoint each, made on first use. A child point hands its count
 * changes (deltas) on to its parents through redPoint(parentId, count = delta); the "APP" point is
 * the launcher badge. The online switch (SystemParamManager) turns all points on or off.
 */
object LocalRedPointHelper {
    private const val TAG = "LocalRedPointHelper"
    private val points = ConcurrentHashMap<String, RedPoint>()

    val mDownload: RedPoint get() = redPoint(RedPointType.M_DOWNLOAD.name)
    val mCreated: RedPoint get() = redPoint(RedPointType.M_CREATED.name)
    val mCoupon: RedPoint get() = redPoint(RedPointType.M_COUPON.name)
    val mMsg: RedPoint get() = redPoint(RedPointType.M_MSG.name)
    val newVersion: RedPoint get() = redPoint(RedPointType.NEW_VERSION.name)

    /** Count of the launcher badge. */
    val appCount: Int get() = getApp().mCount

    /** The launcher badge point; its changes go to the application's launcher badge. */
    @JvmStatic
    fun getApp(): RedPoint {
        val app = redPoint(RedPointType.APP.name)
        app.onChange { (ThemeManagerApp.app as? AppExtendEvents)?.onRedPointChange(app.mCount) }
        return app
    }

    /**
     * The point of the id; a view binds the badge to it, onChange gets its count deltas, and count
     * adds a delta to it.
     */
    fun redPoint(id: String, view: View? = null, onChange: ((Int) -> Unit)? = null, count: Int? = null): RedPoint {
        val point = points.getOrPut(id) {
            RedPoint(id).apply { enable = isOnline() }
        }
        onChange?.let { point.onChange(it) }
        view?.let {
            point.bindView = it
            point.save(0, false)
        }
        count?.let { point.save(it) }
        return point
    }

    /** A point that the device does not support (isSupport != 1) is switched off and cleared. */
    @JvmStatic
    fun onSupportResult(redPoint: RedPoint, isSupport: Int): Any {
        LogUtil2.info(TAG, "onSupportResult ${redPoint.id} $isSupport")
        redPoint.enable = isSupport == 1
        if (!redPoint.enable) {
            redPoint.setCount(0)
        }
        return Unit
    }

    @JvmStatic
    fun onChangeOnlineStatus(online: Boolean) {
        LogUtil2.info(TAG, "onChangeOnlineStatus $online")
        points.values.forEach {
            it.enable = online
            if (!online) {
                it.setCount(0)
            }
        }
    }

    private fun isOnline(): Boolean =
        PreferenceUtils.getBoolean(SystemParamManager.REDPPINT_SUPPORT_ONLINE_KEY, true)
}
