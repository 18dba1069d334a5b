package com.hihonor.android.thememanager.overallretentiondialog.manager

import com.hihonor.android.thememanager.overallretentiondialog.data.PushData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LogUtil

// Left out of the build: ArrivedPushManager.doResRecycle of another version (a server recycle
// request over ResUseReq/RecycleInfo/OverallRetentionApi/RecycleResInfo, which no file declares).
// The program's doResRecycle stands in ArrivedPushManagerDoResRecycle.kt.
private const val TAG = "ArrivedPushManager"

suspend fun ArrivedPushManager.doResRecycleByRequest(
        pushData: PushData?,
        popDialog: Boolean = false
    ) {
        withContext(Dispatchers.IO) {
            LogUtil.info(TAG, "doResRecycle = $pushData, sent = $popDialog")
            // 获取等待回收的数据
            val newLimitData = pushData?.newLimitData
            // Only newLimitData drives the recycle request; null or empty sends nothing. popDialog
            // is only logged.
            if (!newLimitData.isNullOrEmpty()) {
                // 发起资源回收请求
                val resUseReqList =
                    newLimitData.map {
                        ResUseReq(
                            resType = it.resType.toString(),
                            hitopIdList = it.toHitopIdList()
                        )
                    }
                val recycleInfo = RecycleInfo(resUseReqList)
                val api = getApi()
                val sendMsgResult =
                    OverallRetentionApi.recycleResInfo(
                        api,
                        RecycleResInfo.create(recycleInfo)
                    )
                sendMsgResult.checkSuccess("recycleLimit", doNothing = {
                    LogUtil.info(TAG, "recycleLimit success = $sendMsgResult")
                    // 成功后将数据删除
                    removeBySaveTime(pushData?.saveTime)
                }, loggerError = {
                    LogUtil.warn(TAG, "recycleLimit failed = $sendMsgResult")
                })
            }
        }
    }

