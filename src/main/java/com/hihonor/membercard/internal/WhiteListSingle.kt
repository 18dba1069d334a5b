/*
 * Keeps two in-memory URL whitelists and answers whether a URL may load in a WebView or reach the
 * JS token. The WebView list starts from WebConst.DEFAULT_WHITE_LIST. Both lists are extended at
 * object init from strings saved in McStore, then by addWhiteList or saveWhiteList, and each token
 * entry also lands in the WebView list. startFilter queues a callback per URL, then at once checks
 * every queued URL against the WebView list, notifies all callbacks and clears the queue.
 * isTokenAccess instead needs a URL prefix match with an equal host, or a host in the default
 * list.
 */
package com.hihonor.membercard.internal

import android.net.Uri
import com.hihonor.secure.android.common.webview.UriUtil
import unnamed.McCardLogger
import unnamed.StringUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmStatic

internal object WhiteListSingle {

    private const val TAG = "WhiteList"

    interface IWhiteListFilter {
        fun filterResult(isUrlHostInWhitelist: Boolean)
    }

    /**
     * Pending callbacks keyed by the exact URL string, emptied by every filter pass.
     */
    private val filterMap = ConcurrentHashMap<String, MutableList<IWhiteListFilter>>()

    private val webViewWhiteList: MutableList<String> = CopyOnWriteArrayList(WebConst.DEFAULT_WHITE_LIST)

    private val jsTokenWhiteList: MutableList<String> = CopyOnWriteArrayList()

    init {
        addWhiteList(
            McStore.getMember(McStore.WEB_VIEW_WHITE_LIST),
            McStore.getMember(McStore.TOKEN_WHITE_LIST)
        )
    }

    /*
        添加白名单:
        webViewWhiteList: www.baidu.com
        jsTokenWhiteList: http://www.baidu.com
    */
    fun addWhiteList(webViewWhiteList: String? = "", jsTokenWhiteList: String? = "") {
        addWhiteList(formatWhitList(webViewWhiteList), formatWhitList(jsTokenWhiteList))
    }

    fun addWhiteList(webViewWhiteList: Collection<String>?, jsTokenWhiteList: Collection<String>?) {
        if (!webViewWhiteList.isNullOrEmpty()) {
            // Entries are appended with no duplicate check, so repeated calls grow the list.
            this.webViewWhiteList.addAll(webViewWhiteList)
        }
        if (!jsTokenWhiteList.isNullOrEmpty()) {
            this.jsTokenWhiteList.addAll(jsTokenWhiteList)
            this.webViewWhiteList.addAll(jsTokenWhiteList)
        }
    }

    /*
    使用","作分割,去除所有空(empty)
     */
    private fun formatWhitList(whiteList: String?): List<String> =
        if (StringUtils.isEmpty(whiteList)) {
            arrayListOf()
        } else {
            // Example: "[a.com, ,b.com,]" loses its brackets and spaces to become "a.com,,b.com,",
            // splits into a.com, "", b.com, "", and dropLastWhile removes only the trailing empty
            // entry.
            whiteList?.replace("[", "")
                ?.replace("]", "")
                ?.replace(" ", "")
                ?.split(",")
                ?.dropLastWhile(String::isEmpty)
                ?: listOf()
        }

    @JvmStatic
    fun getWebViewWhiteList(): Array<String> = webViewWhiteList.toTypedArray()

    /*
    判断URL的访问权限:
    true: 可以访问js的token
    false: 不能访问js的token
     */
    @JvmStatic
    fun isTokenAccess(url: String?): Boolean {
        try {
            // 判断jsTokenWhiteList
            if (url == null) {
                return false
            }
            for (whiteList in jsTokenWhiteList) {
                if (url.startsWith(whiteList) &&
                    Uri.parse(url).host.equals(Uri.parse(whiteList).host, ignoreCase = true)
                ) {
                    return true
                }
            }
            // 判断默认白名单
            return UriUtil.isUrlHostInWhitelist(url, WebConst.DEFAULT_WHITE_LIST)
        } catch (e: Throwable) {
            McCardLogger.error(e)
        }
        return false
    }

    @JvmStatic
    fun removeFilter(url: String?, callBack: IWhiteListFilter?) {
        if (url == null || callBack == null) return
        if (filterMap.containsKey(url)) {
            filterMap[url]?.remove(callBack)
        }
    }

    @JvmStatic
    fun startFilter(url: String?, callBack: IWhiteListFilter?) {
        McCardLogger.d("startFilter url:%s", url)
        if (url == null || callBack == null) return
        if (!filterMap.containsKey(url)) {
            filterMap[url] = CopyOnWriteArrayList()
        }
        val callBacks = filterMap[url]
        // The same callback is registered at most once per URL.
        if (callBacks != null && !callBacks.contains(callBack)) {
            callBacks.add(callBack)
        }
        startFilterTask()
    }

    private fun startFilterTask() {
        try {
            val webViewWhiteList: Array<String> = getWebViewWhiteList()
            filterMap.forEach { entry ->
                val isUrlHostInWhiteList: Boolean = UriUtil.isUrlHostInWhitelist(entry.key, webViewWhiteList)
                entry.value.forEach {
                    it.filterResult(isUrlHostInWhiteList)
                }
            }
            filterMap.clear()
        } catch (e: Throwable) {
            McCardLogger.error(e)
        }
    }

    fun saveWhiteList(webViewString: String?, tokenString: String?) {
        addWhiteList(webViewString, tokenString)
        // The raw strings are persisted so the init block parses them again the next time the
        // object loads.
        McStore.setMember(McStore.WEB_VIEW_WHITE_LIST, webViewString)
        McStore.setMember(McStore.TOKEN_WHITE_LIST, tokenString)
    }
}
