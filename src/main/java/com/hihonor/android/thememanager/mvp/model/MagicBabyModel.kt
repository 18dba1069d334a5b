package com.hihonor.android.thememanager.mvp.model

import android.content.Intent
import android.os.BadParcelableException
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicBabyBodyBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.HitopHelper
import unnamed.LogUtil2

/**
 * Loads the magic baby that MagicBabyPreviewActivity shows, from its intent, the way the other
 * preview models do: a "service_id" extra is asked from the server (type 94); otherwise the clicked
 * item ("key_clicked_item") is refreshed from the server, or delivered as it is for an audit. The
 * callback hears the result on the main thread.
 */
class MagicBabyModel {

    interface MagicBabyCallback {
        fun loadDataFailed()

        fun loadDataSuccess(magicBabyInfo: MagicBabyInfo?)
    }

    private var callback: MagicBabyCallback? = null

    private var item: MagicBabyInfo? = null

    /** Null is ignored, so the previous callback stays. */
    fun setCallback(callback: MagicBabyCallback?) {
        if (callback != null) {
            this.callback = callback
        }
    }

    fun loadData(intent: Intent?) {
        if (intent == null) {
            callback?.loadDataFailed()
            return
        }
        try {
            val serviceId = intent.getIntExtra("service_id", -1)
            val clicked = intent.getParcelableExtra<MagicBabyInfo>("key_clicked_item")
            item = clicked
            val isNeedUpdate = intent.getBooleanExtra("res_is_need_update", false)
            val isAudit = intent.getBooleanExtra("key_is_audit", false)
            when {
                serviceId != -1 -> initDataFromInternet(serviceId, !isNeedUpdate)
                clicked == null -> callback?.loadDataFailed()
                isAudit -> deliver(clicked)
                else -> initDataFromInternet(clicked.serviceId, !isNeedUpdate)
            }
        } catch (e: BadParcelableException) {
            LogUtil2.error(TAG, "loadData BadParcelableException")
            callback?.loadDataFailed()
        }
    }

    /** A failed or empty answer falls back to the item of the intent. */
    private fun initDataFromInternet(serviceId: Int, isPullDown: Boolean) {
        val request = HitopHelper.updateResRequestFromHitopId(94, serviceId.toLong()) as? GetMagicBabyBodyBean
        if (request == null) {
            deliver(item)
            return
        }
        request.setNeedApiCache(isPullDown)
        MainScope().launch {
            val online = withContext(Dispatchers.IO) {
                runCatching {
                    MagicBabyInfo.parseMagicBabyInfoList(NetHelper.getMagicBabyList(request, null, Const.Cache.NET), null)
                        .firstOrNull()
                }.onFailure { LogUtil2.error(TAG, "initDataFromInternet ${it.message}") }.getOrNull()
            }
            // Trace values of the clicked item stay with the refreshed one.
            val clicked = item
            if (online != null && clicked != null) {
                online.setResRecommendType(clicked.getResRecommendType())
                online.setAlgoId(clicked.getAlgoId())
                online.setAlgoTraceId(clicked.getAlgoTraceId())
            }
            deliver(online ?: clicked)
        }
    }

    private fun deliver(info: MagicBabyInfo?) {
        if (info != null) {
            callback?.loadDataSuccess(info)
        } else {
            callback?.loadDataFailed()
        }
    }

    private companion object {
        const val TAG = "MagicBabyModel"
    }
}
