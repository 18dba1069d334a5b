/*
 * Shared base for applied-resource models. It holds an atomic load state, a mutable
 * AppliedResource that subclasses fill, and a cached ItemInfo reused for service-id lookups.
 * getCurrentAppliedRes returns the resource at once when it is initialised; otherwise it triggers
 * getCurrentRes and waits. setCurrentItemInfoByResId fills the resource straight from a record
 * found by resource id and marks it initialised. waitForInit blocks the caller while polling the
 * state.
 */
package com.hihonor.android.thememanager.apply.resource.model

import android.text.TextUtils
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.apply.resource.AppliedResource
import com.hihonor.android.thememanager.apply.resource.AppliedState
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.concurrent.atomic.AtomicReference

abstract class BaseModel(var resType: Int) : IBaseModel {
    /**
     * Read and written across threads. getCurrentRes sets DATA_CHANGING, and loaders end in
     * DATA_INIT or DATA_ERROR.
     */
    protected val stateRef = AtomicReference<AppliedState>(AppliedState.DATA_UN_INIT)
    protected var resource = AppliedResource()

    /**
     * Cache consulted by findCurrentServiceId and setCurrentItemInfoByResId to skip repeat
     * lookups. It is replaced whenever queryThemeInfo runs.
     */
    private var currentItemInfo: ItemInfo? = null

    private fun findCurrentThemInfoByResId(resId: String?): ItemInfo? {
        return resId?.let { ThemeInfo.getItemInfoByResId(it) }
    }

    /**
     * Clears currentItemInfo when title or designer is missing, and returns 0 when no
     * record is held.
     */
    private fun queryThemeInfo(): Int {
        if (resource.title != null && resource.designer != null) {
            currentItemInfo =
                ThemeInfo.getThemeInfo(ThemeManagerApp.getApp(), resource.title, resource.designer, resType)
        } else {
            currentItemInfo = null
        }
        return currentItemInfo?.serviceId ?: 0
    }

    fun extractHntFileNameFromPath(path: String?): String? {
        if (path == null) return null

        // Requires a slash after the extension and lowercase hex. For "/x/ab12.hnt/y", group 1 is
        // "ab12", and since hex has no dot, substringBeforeLast returns it unchanged.
        val regex = Regex("""/([a-f0-9]+)\.(hnt|hwt)/""")
        val result = regex.find(path)
        return result?.groupValues?.getOrNull(1)?.substringBeforeLast('.')
    }

    protected fun findCurrentServiceId(): Int {
        // A cached record whose title and designer match the current resource yields its serviceId
        // directly. A mismatch or an empty cache falls to queryThemeInfo.
        return currentItemInfo?.let { info ->
            info.serviceId.takeIf { info.title == resource.title && info.designer == resource.designer }
                ?: queryThemeInfo()
        } ?: queryThemeInfo()
    }

    fun getCurrentAppliedRes(): AppliedResource {
        if (stateRef.get() == AppliedState.DATA_INIT) {
            return resource
        }
        // The resource is returned even if the wait ends without DATA_INIT, so callers may receive
        // a reset or partly filled object.
        if (stateRef.get() == AppliedState.DATA_UN_INIT || stateRef.get() == AppliedState.DATA_ERROR) {
            getCurrentRes()
        }
        waitForInit()
        return resource
    }

    protected fun getPrefixBeforeHntOrHwt(input: String?): String {
        if (TextUtils.isEmpty(input)) {
            return ""
        }
        // The lazy group stops at the first extension, and the extension is included:
        // "Foo.HWT.bak" gives "Foo.HWT", and no match gives an empty string.
        val pattern = """^(.*?)(\.hwt|\.hnt)""".toRegex(RegexOption.IGNORE_CASE)
        val matchResult = pattern.find(input!!)
        return matchResult?.value ?: ""
    }

    protected fun setCurrentItemInfoByResId(resId: String?) {
        if (resId == null) {
            return
        }
        // A new lookup happens only when the resId differs from the cached one.
        if (resId != currentItemInfo?.resId) {
            currentItemInfo = findCurrentThemInfoByResId(resId)
        }
        // A record missing title or designer leaves both the resource and the state untouched.
        if (currentItemInfo?.title != null && currentItemInfo?.designer != null) {
            resource.id = currentItemInfo?.serviceId ?: 0
            resource.isOnline = resource.id > 0
            resource.title = currentItemInfo?.title
            resource.cnTitle = currentItemInfo?.cnTitle
            resource.designer = currentItemInfo?.designer
            stateRef.set(AppliedState.DATA_INIT)
        }
    }

    /**
     * 等待异步初始化数据，默认最多等待1s
     */
    protected fun waitForInit(time: Int = 20) {
        if (stateRef.get() == AppliedState.DATA_INIT) {
            return
        }
        // runBlocking holds the calling thread for up to time × 50 ms. It returns early on
        // DATA_INIT or DATA_ERROR, but may also return with the state still unresolved.
        runBlocking {
            launch {
                for (i in 0 until time) {
                    if (stateRef.get() == AppliedState.DATA_INIT || stateRef.get() == AppliedState.DATA_ERROR) {
                        break
                    }
                    delay(50)
                }
            }
        }
    }
}
