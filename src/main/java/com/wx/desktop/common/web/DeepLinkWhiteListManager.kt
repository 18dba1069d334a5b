/*
 * Lets deep links launch only when their lowercase text starts with a whitelisted dp prefix, and
 * pins each intent to that entry's package. The whitelist is JSON read from
 * SpUtils.getClientParamsDeepLink. getDeepLinkWhiteList reuses the parsed list while that string
 * is unchanged and reparses it otherwise. startActivitySafely builds a VIEW intent, goes through
 * applyPackage, findPackageName and matchWhiteList to set the package, and only then starts the
 * activity. A toast with R.string.dp_config is shown when the link is empty or unmatched.
 */
package com.wx.desktop.common.web

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.misadex.androidutils.GsonUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.reflect.TypeToken
import com.wx.desktop.common.R
import java.util.Locale
import unnamed.SpUtils
import unnamed.ToastUtil

object DeepLinkWhiteListManager {

        private const val TAG = "DeepLinkWhiteListManager"

        /**
         * Parsed whitelist paired with cachedDeepLinkJson; refreshDeepLinkList writes both.
         */
        @Volatile
        private var deepLinkList: List<DeepLinkEntity>? = null

        /**
         * The JSON string deepLinkList was parsed from, compared with the current stored value to
         * decide whether to reparse.
         */
        @Volatile
        private var cachedDeepLinkJson: String? = null

        /**
         * Returns an empty list for empty input, for malformed JSON (which is logged) or for a
         * JSON null. Entries with an empty dp or packageName are dropped, so an entry that gives
         * only dp is removed because packageName defaults to "".
         */
        private fun parseDeepLinkList(deepLinkJson: String): List<DeepLinkEntity> {
            if (TextUtils.isEmpty(deepLinkJson)) {
                return emptyList()
            }
            return runCatching {
                GsonUtil.gson.fromJson<List<DeepLinkEntity>>(
                    deepLinkJson,
                    object : TypeToken<List<DeepLinkEntity>>() {}.type,
                )?.filter {
                    !TextUtils.isEmpty(it.dp) && !TextUtils.isEmpty(it.packageName)
                } ?: emptyList()
            }.onFailure {
                ModuleSharedComponents.logger.e(TAG,"parseDeepLinkList failed, deepLinkJson=$deepLinkJson", it)
            }.getOrDefault(emptyList())
        }

        /**
         * The default argument reads the stored JSON at call time. The cache is written even when
         * parsing fails, so a bad string is cached as an empty list and is not reparsed until it
         * changes.
         */
        fun refreshDeepLinkList(deepLinkJson: String = SpUtils.getClientParamsDeepLink()): List<DeepLinkEntity> {
            val parsedList = parseDeepLinkList(deepLinkJson)
            cachedDeepLinkJson = deepLinkJson
            deepLinkList = parsedList
            ModuleSharedComponents.logger.i(TAG,"refreshDeepLinkList size=${parsedList.size}")
            return parsedList
        }

        /**
         * Returns true only when startActivity returns without an exception. It returns false for
         * an empty link, a link with no whitelist match, or any thrown exception.
         */
        fun startActivitySafely(context: Context, deeplink: String?, flags: Int = 0): Boolean {
            // An empty link shows the toast here and returns before findPackageName is reached.
            if (TextUtils.isEmpty(deeplink)) {
                ModuleSharedComponents.logger.i(TAG,"startActivitySafely deeplink isEmpty")
                ToastUtil.showShort(context, context.getString(R.string.dp_config))
                return false
            }
            val intent = Intent(Intent.ACTION_VIEW, deeplink?.let { Uri.parse(it) })
            // Zero means no extra flags are added.
            if (flags != 0) {
                intent.addFlags(flags)
            }
            if (!applyPackage(context, intent, deeplink)) {
                ModuleSharedComponents.logger.i(TAG,"startActivitySafely blocked, deeplink=$deeplink")
                return false
            }
            return try {
                context.startActivity(intent)
                true
            } catch (startException: ActivityNotFoundException) {
                ModuleSharedComponents.logger.e(TAG,"startActivitySafely ActivityNotFoundException, deeplink=$deeplink", startException)
                false
            } catch (startException: Exception) {
                ModuleSharedComponents.logger.e(TAG,"startActivitySafely failed, deeplink=$deeplink", startException)
                false
            }
        }

        /**
         * Changes the passed intent; on false the intent is left with no package set.
         */
        fun applyPackage(context: Context, intent: Intent, deeplink: String?): Boolean {
            val packageName = findPackageName(context, deeplink)
            if (packageName.isNullOrEmpty()) {
                ModuleSharedComponents.logger.i(TAG,"applyPackage failed, no package for deeplink=$deeplink")
                return false
            }
            intent.setPackage(packageName)
            return true
        }

        fun findPackageName(context: Context, deeplink: String?): String? {
            if (TextUtils.isEmpty(deeplink)) {
                ModuleSharedComponents.logger.i(TAG,"findPackageName deeplink isEmpty")
                ToastUtil.showShort(context, context.getString(R.string.dp_config))
                return null
            }
            val matchedEntity = matchWhiteList(deeplink)
            if (matchedEntity != null) {
                ModuleSharedComponents.logger.i(TAG,"findPackageName matched, deeplink=$deeplink, dp=${matchedEntity.dp}, packageName=${matchedEntity.packageName}")
                return matchedEntity.packageName
            }
            ModuleSharedComponents.logger.i(TAG,"findPackageName no match, deeplink=$deeplink")
            ToastUtil.showShort(context, context.getString(R.string.dp_config))
            return null
        }

        fun getDeepLinkWhiteList(): List<DeepLinkEntity> {
            val deepLinkJson = SpUtils.getClientParamsDeepLink()
            // The comparison is by string equality, so any change to the stored JSON causes a
            // reparse on the next lookup.
            return if (deepLinkList != null && cachedDeepLinkJson == deepLinkJson) {
                deepLinkList ?: emptyList()
            } else {
                refreshDeepLinkList(deepLinkJson)
            }
        }

        fun matchWhiteList(deeplink: String?): DeepLinkEntity? {
            if (TextUtils.isEmpty(deeplink)) return null
            // Lowercasing with Locale.US makes the prefix match case-insensitive whatever the
            // device locale.
            val normalizedDeepLink = deeplink!!.lowercase(Locale.US)
            val whiteList = getDeepLinkWhiteList()
            var bestMatch: DeepLinkEntity? = null
            var bestMatchLength = -1
            // The longest matching dp entry wins.
            for (item in whiteList) {
                if (TextUtils.isEmpty(item.dp) || TextUtils.isEmpty(item.packageName)) continue
                val normalizedDp = item.dp.lowercase(Locale.US)
                val isMatched = normalizedDeepLink.startsWith(normalizedDp)
                if (isMatched && item.dp.length > bestMatchLength) {
                    bestMatch = item
                    bestMatchLength = item.dp.length
                }
            }
            if (bestMatch == null) {
                // The whole whitelist is logged through the data class toString.
                ModuleSharedComponents.logger.i(TAG,"matchWhiteList no match, deeplink=$deeplink, whiteList=$whiteList")
            }
            return bestMatch
        }


}
