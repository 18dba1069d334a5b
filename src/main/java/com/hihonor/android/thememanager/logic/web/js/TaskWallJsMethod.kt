/*
 * Lets the page close the task wall, ask whether it is shown, and query which task types it
 * supports. The wall is a WebFMBottomSheet in the host FragmentActivity, found by fragment tag in
 * getTaskWailDialogFragment. When the host is not a FragmentActivity or no such sheet exists,
 * closing does nothing and the open check reports false.
 */
package com.hihonor.android.thememanager.logic.web.js

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.auto.service.AutoService
import com.hihonor.android.thememanager.logic.web.view.WebFMBottomSheet
import com.hihonor.hm.h5.container.js.BaseJsMethod
import com.wx.desktop.support.actor.api.PlatformApi
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.LogUtil2

@Keep
@AutoService(BaseJsMethod::class)
class TaskWallJsMethod : BaseJsMethod() {

    /**
     * 关闭任务墙
     * @param params 传递的参数
     */
    fun closeTaskWall(params: JSONObject) {
        LogUtil2.debug(TAG, "closeTaskWall params: $params")

        getTaskWailDialogFragment()?.dismissAllowingStateLoss()
    }

    /**
     * 根据Task获取指定任务墙对应TaskType的显示状态
     * @param params 传递的参数
     */
    fun getDisPlayStatusForTask(params: JSONObject) {
        LogUtil2.debug(TAG, "getDisPlayStatusForTask params: $params")

        // A host that is not a FragmentActivity gets no reply at all.
        val fragmentActivity = activity as? FragmentActivity ?: return
        // Launched in the activity's lifecycleScope, so the query is cancelled if the activity is
        // destroyed before it finishes.
        fragmentActivity.lifecycleScope.launch {
            try {
                val info = PlatformApi.resolveTaskWallTaskTypesSupport(params.toString())
                LogUtil2.debug(TAG, "getDisPlayStatusForTask info: $info")
                callbackSuccess(info)
            } catch (e: Exception) {
                // Failures are only logged; the page receives no response.
                LogUtil2.error(TAG, "cleanBadge Exception, e=$e")
            }
        }
    }

    /**
     * 是否弹出任务墙
     *
     * @param params 传递的参数
     */
    fun isTaskWallOpen(params: JSONObject) {
        LogUtil2.debug(TAG, "isTaskWallOpen params: $params")
        val dialogFragment = getTaskWailDialogFragment()
        // False both when no sheet is found and when the found sheet is not added to its activity.
        callbackSuccess(dialogFragment != null && dialogFragment.isAdded)
    }

    private fun getTaskWailDialogFragment(): WebFMBottomSheet? {
        val fragmentActivity = activity as? FragmentActivity ?: return null
        // Only a fragment added under this exact tag can be found.
        val existBottomSheet = fragmentActivity.supportFragmentManager.findFragmentByTag("WebFMBottomSheetTag")
        val isWebFMSheet = existBottomSheet is WebFMBottomSheet
        LogUtil2.debug(
            TAG,
            "getTaskWailDialogFragment existBottomSheet: $existBottomSheet " +
                "existBottomSheet is WebFMBottomSheet: $isWebFMSheet"
        )
        return if (isWebFMSheet) {
            existBottomSheet as WebFMBottomSheet
        } else null
    }

    companion object {
        const val TAG = "TaskWallJsMethod_TAG"
    }
}
