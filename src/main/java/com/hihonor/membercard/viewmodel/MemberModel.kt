/*
 * Runs member card and asset queries on a main-thread coroutine scope and returns results to
 * callers through weakly held callbacks. Public entry points store the caller under a key built
 * from its hash, launch a query, then look the callback up again so a collected caller is skipped.
 * Each network query passes through tokenExpireRetry, which logs in for a member token when needed
 * and retries once after a token error. Card queries share the isCardLoading flag, so overlapping
 * requests wait for the running one and read the cached card.
 */
package com.hihonor.membercard.viewmodel

import android.text.TextUtils
import com.hihonor.membercard.McSingle
import com.hihonor.membercard.callback.McAssetInfoCall
import com.hihonor.membercard.datasource.McApiRepo
import com.hihonor.membercard.datasource.response.McResponse.AssetInfo
import com.hihonor.membercard.datasource.response.McResponse.BaseResp
import com.hihonor.membercard.datasource.response.McResponse.CardInfo
import com.hihonor.membercard.internal.CacheSingle
import com.hihonor.membercard.internal.call.McCardResult
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic
import androidx.collection.ArrayMap
import unnamed.McCardLogger

internal object MemberModel {

    private val TAG = "McViewModel"

    private val scope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineName("MemberModel")) }
    private val repo by lazy { McApiRepo() }

    val accessToken get() = CacheSingle.cache.getAccessToken()
    private val mcToken get() = CacheSingle.cache.getMcToken()

    /**
     * Values are weak so pending queries never keep callers alive; cleared entries are pruned on
     * every put and get.
     */
    private val callbacks = ArrayMap<String, WeakReference<Any>>()

    private const val DELAY = 100L

    @JvmStatic
    fun queryAssetInfo(assetType: String, call: McAssetInfoCall?) {
        // A null call hashes to 0, giving a key like "asset-X-0"; putCallback then stores nothing
        // and no callback fires.
        val key = "asset-$assetType-${call.hashCode()}"
        putCallback(key, call)
        queryAssetInfo(assetType) {
            getCallback<McAssetInfoCall>(key)?.apply {
                onAssetInfo(it)
            }
        }
    }

    @JvmStatic
    fun queryCardInfo(cardResult: McCardResult?) {
        val key = "card-${cardResult.hashCode()}"
        putCallback(key, cardResult)
        queryCardInfoCombine {
            getCallback<McCardResult>(key)?.apply {
                onCardResult(it)
            }
            // The level result is only raised after a successful card response; a null or failed
            // response stops after the caller is notified.
            if (it == null || !it.isSuccess())
                return@queryCardInfoCombine
            McSingle.onLevelResult()
        }
    }

    private fun queryAssetInfo(assetType: String, block: ((AssetInfo?) -> Unit)? = null) {
        scope.launch {
            var resp: AssetInfo? = null
            // 如果当前token为空，请求login行为
            if (TextUtils.isEmpty(accessToken)) {
                // Without an access token the query is skipped, login is started and the block
                // receives null.
                McSingle.login()
            } else {
                resp = tokenExpireRetry {
                    queryAssetInfo(assetType)
                }
            }
            block?.invoke(resp)
        }
    }

    /**
     * True while one coroutine is fetching the card; other card requests poll it instead of
     * issuing their own request.
     */
    @Volatile
    private var isCardLoading = false

    private suspend fun queryCardInfo(): CardInfo? {
        return repo.queryCardInfo(mcToken).apply {
            // Only a non-null card is cached, which is what waiting requests read afterwards.
            this?.let { CacheSingle.cache.setCardInfo(it) }
        }
    }

    private suspend fun queryAssetInfo(assetType: String): AssetInfo? {
        return repo.queryAssetInfo(assetType, mcToken)
    }

    private fun garbageCallback() {
        callbacks.iterator().apply {
            while (hasNext()) {
                val entry = next()
                if (entry.value.get() == null)
                    remove()
            }
        }
    }

    private fun <T> getCallback(key: String): T? {
        garbageCallback()
        return callbacks[key]?.get() as T?
    }

    private suspend fun memberLogin(): Boolean {
        val resp = repo.memberLogin(accessToken)
        // A null response leaves resultCode null, so the method returns false; a token error also
        // clears the cached login.
        val resultCode = resp?.run {
            if (isSuccess()) {
                CacheSingle.cache.setMemberInfo(this)
            } else if (isTokenError()) {
                CacheSingle.cache.clearLogin()
                McCardLogger.sInfo(TAG, "at expire")
            }
            responseCode
        }
        return resultCode == "200000"
    }

    private fun putCallback(key: String, callback: Any?) {
        garbageCallback()
        // A live callback already under this key is kept and the new one ignored.
        callbacks[key]?.let {
            if (it.get() != null)
                return
        }
        if (callback != null)
            callbacks[key] = WeakReference(callback)
    }

    private fun queryCardInfoCombine(block: ((CardInfo?) -> Unit)? = null) {
        scope.launch {
            var resp: CardInfo? = null
            if (isCardLoading) {
                // Polls every DELAY ms; the cached card read afterwards may be from an earlier
                // query if the running one returned null.
                while (isCardLoading) {
                    delay(DELAY)
                }
                resp = CacheSingle.cache.getCardInfo()
            } else {
                isCardLoading = true
                resp = tokenExpireRetry {
                    queryCardInfo()
                }
                isCardLoading = false
            }
            block?.invoke(resp)
        }
    }

    /**
     * 绘制卡片和查询资产，会校验登录态的DSL
     */
    suspend fun <T> tokenExpireRetry(block: suspend () -> T?): T? {
        // Logs in first when only the access token exists; with a member token runs the block
        // directly; with neither returns null without running it.
        var resp = if (TextUtils.isEmpty(mcToken) && !TextUtils.isEmpty(accessToken)) {
            if (memberLogin()) block() else null
        } else {
            if (!TextUtils.isEmpty(mcToken)) block() else null
        }

        // MC过期：
        if (resp is BaseResp && resp.isTokenError()) {
            if (memberLogin()) {
                resp = block()
            }
        }
        return resp
    }
}
