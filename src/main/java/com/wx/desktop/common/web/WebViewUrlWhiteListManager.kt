/*
 * Decides whether a URL may be opened in a WebView by matching its host against a domain whitelist
 * read as a JSON string from SpUtils. getWebUrlWhiteList compares the current JSON with the cached
 * copy and calls refreshWebUrlList to re-parse only when the text changes or no list is cached
 * yet. parseWebUrlList turns the JSON into entities, dropping blank domains and yielding an empty
 * list on any failure. isInWhiteList rejects non-http(s) schemes, empty hosts and backslash
 * authorities, then reduces each entry to a host with getHost and accepts an exact or dot-prefixed
 * suffix match.
 */
package com.wx.desktop.common.web

import android.net.Uri
import android.text.TextUtils
import com.misadex.androidutils.GsonUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.reflect.TypeToken
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale
import unnamed.SpUtils

/**
 * WebView URL 白名单管理：仅允许「域名相等」或「host 以 .domain 结尾」（子域名）放行。
 */
object WebViewUrlWhiteListManager {
    /**
     * 日志 TAG
     */
    private const val TAG = "WebViewUrlWhiteListManager"

    /**
     * webUrlList 缓存对应的 webURL JSON 字符串
     */
    @Volatile
    private var cachedWebUrlJson: String? = null

    /**
     * 当前域名白名单缓存，配置 JSON 未变化时复用，避免每次都重新解析 JSON。
     */
    @Volatile
    private var webUrlList: List<WebUrlEntity>? = null

    /**
     * 从 URL 中解析出 host。
     *
     * 解析失败或带 `user:pass@host` 的链接返回空字符串。
     */
    fun getHost(url: String?): String? {
        // Both parse failures, including an unknown protocol or a bare domain such as
        // "example.com" with no scheme, end in "" rather than null, so callers test the result
        // with isEmpty.
        val urlObj = try {
            URL(url)
        } catch (e: IllegalArgumentException) {
            ModuleSharedComponents.logger.e(TAG, "getHost error!", e)
            null
        } catch (e: MalformedURLException) {
            ModuleSharedComponents.logger.e(TAG, "getHost error!", e)
            null
        } ?: return ""
        if (null != urlObj.userInfo) {
            return ""
        }
        // The host keeps the letter case written in the config, while the destination host it is
        // compared with is lowercased.
        return urlObj.host
    }

    /**
     * 获取域名白名单，配置 JSON 变化时重新解析。
     */
    fun getWebUrlWhiteList(): List<WebUrlEntity> {
        val webUrl = SpUtils.getClientParamsWebUrl()
        val currentList = webUrlList
        // A cache hit needs both a parsed list and the same JSON text, compared by content, so
        // reading an unchanged config again reuses the parsed list.
        val current = if(currentList != null && cachedWebUrlJson == webUrl) {
            currentList
        }else{
            refreshWebUrlList(webUrl)
        }
        return current ?: emptyList()
    }

    /**
     * @param urlString 待判断的“完整 URL”
     */
    fun isInWhiteList(urlString: String?): Boolean {
        // Null and "" are both rejected before any parsing.
        if (TextUtils.isEmpty(urlString)) {
            ModuleSharedComponents.logger.i(TAG, "isInWhiteList url isEmpty, urlString: $urlString")
            return false
        }
        return try {
            val parsed = Uri.parse(urlString)
            // Locale.US keeps the lowercasing of ASCII letters independent of the device locale;
            // for example, a Turkish locale would change the case of "I".
            val scheme = parsed.scheme?.lowercase(Locale.US)
            val host = parsed.host?.lowercase(Locale.US)

            // A null scheme, as in a relative or scheme-less string, also fails here, as do
            // javascript:, file: and data: links.
            if (scheme != "http" && scheme != "https") {
                ModuleSharedComponents.logger.i(TAG, "isInWhiteList false, invalid scheme: $scheme")
                return false
            }

            if (TextUtils.isEmpty(host)) {
                ModuleSharedComponents.logger.i(TAG, "isInWhiteList false, host is empty, urlString: $urlString")
                return false
            }

            // A backslash in the authority is read as a path separator by the WebView, so the
            // host it loads would differ from the one parsed here.
            if (parsed.encodedAuthority?.contains('\\') == true) {
                ModuleSharedComponents.logger.i(TAG, "isInWhiteList false, invalid authority, urlString: $urlString")
                return false
            }

            val destinationHost = host.orEmpty()
            val wl = getWebUrlWhiteList()
            // An empty or unparsable config denies every URL.
            if(wl.isEmpty()) {
                ModuleSharedComponents.logger.i(TAG, "isInWhiteList false, webUrlList is empty, host: $destinationHost")
                return false
            }

            for (entity in wl) {
                val rawDomain = entity.domain
                val domainHost = getHost(rawDomain)
                if(TextUtils.isEmpty(domainHost)) {
                    ModuleSharedComponents.logger.i(TAG, "isInWhiteList skip empty domain, rawDomain: $rawDomain")
                    continue
                }

                val resolvedDomainHost = domainHost.orEmpty()
                ModuleSharedComponents.logger.i(
                    TAG,
                    "isInWhiteList ---- host: $destinationHost, rawDomain: $rawDomain, domainHost: $resolvedDomainHost",
                )

                if(destinationHost == resolvedDomainHost) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "isInWhiteList true, exact match, host: $destinationHost, domain: $resolvedDomainHost",
                    )
                    return true
                }
                val subdomainSuffix = ".$resolvedDomainHost"
                if(destinationHost.endsWith(subdomainSuffix)) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "isInWhiteList true, subdomain match, host: $destinationHost, domain: $resolvedDomainHost",
                    )
                    return true
                }
            }

            ModuleSharedComponents.logger.i(
                TAG,
                "isInWhiteList false, no domain matched, host: $destinationHost, webUrlListSize: ${wl.size}",
            )
            false
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "isInWhiteList parsing error", e)
            false
        }
    }

    /**
     * 解析 `webURL` JSON 为域名白名单，过滤掉 domain 为空的项。
     */
    fun parseWebUrlList(webUrlJson: String?): List<WebUrlEntity> {
        if (TextUtils.isEmpty(webUrlJson)) {
            return emptyList()
        }
        return try {
            // The anonymous TypeToken keeps the generic element type so that Gson builds
            // WebUrlEntity objects. A JSON literal null yields a null list, which becomes empty.
            val type = object : TypeToken<List<WebUrlEntity>?>() {}.type
            val list: List<WebUrlEntity>? = GsonUtil.gson.fromJson(webUrlJson, type)
            list?.filter { !TextUtils.isEmpty(it.domain) } ?: emptyList()
        } catch (t: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "parseWebUrlList failed, webUrlJson=$webUrlJson", t)
            emptyList()
        }
    }

    /**
     * 刷新域名白名单缓存
     *
     * @param webUrlJson 最新的域名白名单 JSON
     */
    fun refreshWebUrlList(webUrlJson: String = SpUtils.getClientParamsWebUrl()):List<WebUrlEntity> {
        val newWebUrlList = parseWebUrlList(webUrlJson)
        // The JSON is cached even when parsing produced nothing, so the same broken text is not
        // parsed again until the stored value changes.
        cachedWebUrlJson = webUrlJson
        webUrlList = newWebUrlList
        ModuleSharedComponents.logger.i(TAG, "refreshWebUrlList size=${newWebUrlList.size}")
        return newWebUrlList
    }

}
