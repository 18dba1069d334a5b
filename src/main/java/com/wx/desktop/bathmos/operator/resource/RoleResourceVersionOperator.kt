/*
 * Answers the page's getRoleResourceVersion call with the app's package name, its version code
 * and, for each requested role, the resource versions held on the device. The comma-separated
 * roleIds argument is split before any checks. After the callback and role list are validated, the
 * per-role lookups run on an IO coroutine tied to the hosting activity's lifecycle. The result
 * goes back through a weakly held callback, so a page that has been torn down is not kept alive.
 */
package com.wx.desktop.bathmos.operator.resource

import androidx.annotation.Keep
import androidx.lifecycle.lifecycleScope
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.manager.RoleResManager
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.web.CommonJsResponse
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.JsApiObject
import com.wx.webview.framework.score.SecurityExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference
import unnamed.DeviceInfoUtil
import unnamed.JsApiOperator

/**
 * description ：获取端内资源版本号：
 * 包括packageName、appVersion、zerothVersion、commonVersion、firstVersion、secondVersion   roleId
 */
@Keep
@JsApi(product = "ipspace", method = "getRoleResourceVersion")
@SecurityExecutor(score = 90)
class RoleResourceVersionOperator : JsApiOperator() {
    companion object { //伴生对象
        private const val TAG = "RoleResourceVersionOperator"
    }

    /**
     * Every parameter may be null, and each null case is handled below instead of failing.
     */
    override fun handleJsApi(fragment: IJsApiFragment?, apiArguments: JsApiObject?, callback: IJsApiCallback?) {
        ModuleSharedComponents.logger.i(TAG, "handleJsApi arguments = $apiArguments")

        //弱引用持有callback
        val callbackRef = WeakReference(callback)

        //获取所有roleId
        val roleIds = apiArguments?.getString("roleIds")?.split(",")

        // With no callback there is nowhere to send an error, so this case is only logged.
        if (callback == null) {
            ModuleSharedComponents.logger.i(TAG, "callback为空,请确认传参")
            return
        }

        // This only catches a missing roleIds argument. An empty string splits into one blank
        // entry, which later fails toInt and is skipped.
        if (roleIds.isNullOrEmpty()) {
            CommonJsResponse.callFailResponse(callback, "没有找到对应的角色id对象")
            return
        }

        //绑定Activity生命周期
        fragment?.activity?.lifecycleScope?.launch(Dispatchers.IO) {
            // This block runs only when the fragment and its activity exist; otherwise the call
            // gets no reply at all. It is cancelled along with the activity's lifecycle.
            val jsonObject = JSONObject()
            jsonObject.put("packageName", ContextUtil.getContext().packageName)
            jsonObject.put("appVersion", DeviceInfoUtil.getVersionCode(ContextUtil.getContext()))
            val rolesArray = JSONArray()
            // Each id is handled on its own. For example, "3,0,x" produces an entry for role 3, a
            // log line for 0, and a parse-error log for x, so the array holds only role 3.
            roleIds.forEach { roleId: String ->
                try {
                    // Negative ids also take the else branch, even though its log message mentions
                    // only 0.
                    if (roleId.toInt() > 0) {
                        val role = JSONObject().apply {
                            put(
                                "roleId",
                                Integer.parseInt(roleId)
                            )
                            // Level arguments 0, 1 and 2 fill zerothVersion, firstVersion and
                            // secondVersion.
                            put(
                                "zerothVersion",
                                RoleResManager.getRoleResVersion(roleId.toInt(), 0)
                            )
                            // commonVersion does not depend on the role, so every entry carries
                            // the same value.
                            put(
                                "commonVersion",
                                RoleResManager.getCommonResVersion()
                            )
                            put(
                                "firstVersion",
                                RoleResManager.getRoleResVersion(roleId.toInt(), 1)
                            )
                            put(
                                "secondVersion",
                                RoleResManager.getRoleResVersion(roleId.toInt(), 2)
                            )
                            put(
                                "localResourceLevel",
                                RoleResManager.getLocalResourceLevelByRoleId(roleId.toInt())
                            )
                        }
                        rolesArray.put(role)
                    } else {
                        ModuleSharedComponents.logger.i(TAG, "roleId为0,请确认下角色id是否有异常")
                    }
                } catch (e: NumberFormatException) {
                    ModuleSharedComponents.logger.e(TAG, "数据解析异常：roleId")
                }
            }
            // roleVersion is always added, as an empty array if no id was valid.
            jsonObject.put("roleVersion", rolesArray)

            // The callback may have been collected while the lookups ran. In that case the result
            // is dropped and only a log line is written.
            val callbackTemp = callbackRef.get()
            if (callbackTemp != null) {
                CommonJsResponse.callSuccessResponse(callbackTemp, jsonObject)
            } else {
                ModuleSharedComponents.logger.i(TAG, "callback为空，界面可能被回收了")
            }
        }
    }
}
