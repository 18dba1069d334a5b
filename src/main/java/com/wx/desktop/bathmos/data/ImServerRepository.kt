/*
 * Wraps the shared WebConnectorManager so screens can listen for server messages by numeric code
 * and send a few requests. Most methods register an observer owned by this repository that stays
 * until clearWebSocketSubscribe runs. Its onMessage passes the decoded proto to the caller's
 * lambda, and its onError only logs. feedSprite, sendRoleTrainWake and firstExploreSubscribe
 * instead use a one-shot observer that removes itself after the first reply or error. The request
 * methods register their observer before sending and report outcomes with the RESULT_* codes, and
 * resourceSyn also copies each resource snapshot into the account cache.
 */
package com.wx.desktop.bathmos.data

import androidx.lifecycle.MutableLiveData
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.cachedata.BathmosCacheDataUtils
import com.wx.desktop.bathmos.cachedata.NetworkLoadingTimeDataUtil
import com.wx.desktop.common.bean.WorkRewardSubType
import com.wx.desktop.common.bean.proto.BagItemListProtoOut
import com.wx.desktop.common.bean.proto.BagItemUpdateProtoOut
import com.wx.desktop.common.bean.proto.ErrorMsgProto
import com.wx.desktop.common.bean.proto.FirstExploreProtoOut
import com.wx.desktop.common.bean.proto.ProtocolCmd
import com.wx.desktop.common.bean.proto.RedUpdateProtoOut
import com.wx.desktop.common.bean.proto.ResourceProto
import com.wx.desktop.common.bean.proto.RoleTrainStopProtoOut
import com.wx.desktop.common.bean.proto.RoleTrainWakeProtoIn
import com.wx.desktop.common.bean.proto.RoleTrainWakeProtoOut
import com.wx.desktop.common.bean.proto.RoleUnlockProtoOut
import com.wx.desktop.common.bean.proto.SceneRewardDataProtoOut
import com.wx.desktop.common.bean.proto.SceneRewardProtoIn
import com.wx.desktop.common.bean.proto.SceneRewardProtoOut
import com.wx.desktop.common.bean.proto.SceneRewardStateProtoIn
import com.wx.desktop.common.bean.proto.TaskDataProtoOut
import com.wx.desktop.common.bean.proto.TaskWallRewardProtoOut
import com.wx.desktop.common.bean.proto.TrainBoxDetail
import com.wx.desktop.common.bean.proto.TrainBoxProtoOut
import com.wx.desktop.common.bean.proto.TrainBoxRewardProtoOut
import com.wx.desktop.common.bean.proto.TrainChangePosProtoOut
import com.wx.desktop.common.bean.proto.TrainChangeRoleProtoOut
import com.wx.desktop.common.bean.proto.TrainFeedProtoIn
import com.wx.desktop.common.bean.proto.TrainFeedProtoOut
import com.wx.desktop.common.bean.proto.TrainProProtoOut
import com.wx.desktop.common.bean.proto.TrainProtoOut
import com.wx.desktop.common.bean.proto.TrainRoleTimeDataProtoOut
import com.wx.desktop.common.bean.proto.TrainStateProtoOut
import com.wx.desktop.common.bean.proto.TrainWaitChangeProtoOut
import com.wx.desktop.common.bean.proto.WorkDropRewardProtoOut
import com.wx.desktop.common.bean.proto.WorkGetRewardProtoIn
import com.wx.desktop.common.bean.proto.WorkGetRewardProtoOut
import com.wx.desktop.core.webconnector.WebConnectorManager
import com.wx.desktop.core.webconnector.WebConnectorTimeoutException
import unnamed.GsonUtil2
import unnamed.WebConnectorResponseObserver

private const val TAG = "ImServerRepository"

/**
 * 数据仓库，获取代理请求，缓存数据
 */
class ImServerRepository {
    /**
     * Result codes passed as the Int argument of the request callbacks. In this class
     * RESULT_SUCCESS goes with a reply. onError picks RESULT_TIMEOUT or RESULT_BUSINESS_ERROR
     * depending on whether the Throwable is a WebConnectorTimeoutException. A failed send in
     * feedSprite is reported through its false return value, not through a callback.
     */
    companion object {
        /**
         * 成功
         */
        const val RESULT_SUCCESS: Int = 0

        /**
         * 请求发送成功，但是请求处理超时
         */
        const val RESULT_TIMEOUT: Int = -1

        /**
         * 请求发送失败
         */
        const val RESULT_SEND_FAILED: Int = -2

        /**
         * 业务请求错误，后端已经处理失败
         */
        const val RESULT_BUSINESS_ERROR: Int = -3
    }

    /**
     * 收到消息
     */
    fun bagItemList(invoker: (BagItemListProtoOut?) -> Unit) {
        // Long-lived listener on code 1000. Every matching message, a null one included, reaches
        // invoker. On an error it only logs and does not call invoker, so the caller sees nothing
        // on failure. It stays registered until clearWebSocketSubscribe removes this owner's
        // subscriptions.
        WebConnectorManager.instance()
            .subscribeMessage(this,
                1000.toShort(),
                object : WebConnectorResponseObserver<BagItemListProtoOut> {
                    override fun onMessage(message: BagItemListProtoOut?) {
                        ModuleSharedComponents.logger.i(TAG, "bagItemList:" + message)
                        invoker.invoke(message)
                    }

                    override fun onError(t: Throwable) {
                        ModuleSharedComponents.logger.i(
                            "NativePageViewModel",
                            "getResource err = " + t.message
                        )
                    }
                })
    }

    /**
     * 收到消息
     */
    fun bagItemUpdate(invoker: (BagItemUpdateProtoOut?) -> Unit) {
        // Same pattern as bagItemList but on code 1005 with BagItemUpdateProtoOut. Null messages
        // are forwarded, so the lambda must accept null.
        WebConnectorManager.instance()
            .subscribeMessage(this,
                1005.toShort(),
                object : WebConnectorResponseObserver<BagItemUpdateProtoOut> {
                    override fun onMessage(message: BagItemUpdateProtoOut?) {
                        ModuleSharedComponents.logger.i(TAG, "bagItemUpdate:" + message)
                        invoker.invoke(message)
                    }

                    override fun onError(t: Throwable) {
                        ModuleSharedComponents.logger.i(
                            "NativePageViewModel",
                            "getResource err = " + t.message
                        )
                    }
                })
    }

    /**
     * Uses the owner-only form of unSubscribe, keyed by this repository rather than by a code,
     * unlike the per-code calls elsewhere. The long-lived listeners in this class have no per-code
     * removal, so this is how they are dropped.
     */
    fun clearWebSocketSubscribe() {
        WebConnectorManager.instance().unSubscribe(this)
    }

    /**
     * 投喂食物
     * @return true:请求发送成功，false:请求发送失败
     */
    fun feedSprite(
        trainFeedProtoIn: TrainFeedProtoIn,
        result: (TrainFeedProtoOut?, Int) -> Unit
    ):
            Boolean {
        // Registered before the send so that a reply arriving right after sending already has an
        // observer. The reply is awaited on 122, the same code the request goes out on.
        WebConnectorManager.instance().subscribeMessage(
            this, 122.toShort(),
            object : WebConnectorResponseObserver<TrainFeedProtoOut> {
                // One-shot observer: the callback runs first, then the observer on 122 removes
                // itself. A later feedSprite call therefore starts with a fresh observer.
                override fun onMessage(message: TrainFeedProtoOut) {
                    ModuleSharedComponents.logger.i(TAG, "投喂食物结果监听:${message}")
                    result.invoke(message, RESULT_SUCCESS)
                    WebConnectorManager.instance().unSubscribe(this@ImServerRepository, 122.toShort())
                }

                override fun onError(t: Throwable) {
                    ModuleSharedComponents.logger.i(TAG, "投喂食物结果监听:", t)
                    // A WebConnectorTimeoutException gives RESULT_TIMEOUT (-1), and any other
                    // Throwable gives RESULT_BUSINESS_ERROR (-3). The proto is null in both cases,
                    // so callers should check the code before the message.
                    val resultCode = if (t is WebConnectorTimeoutException) {
                        RESULT_TIMEOUT
                    } else {
                        RESULT_BUSINESS_ERROR
                    }
                    result.invoke(null, resultCode)
                    WebConnectorManager.instance().unSubscribe(this@ImServerRepository, 122.toShort())
                }
            })
        // Timeout read from the network loading config item named data_request_timeout and
        // converted with toLong. sendRoleTrainWake and sendWorkGetRewardResult read the same item.
        val timeout: Long = NetworkLoadingTimeDataUtil.getNetworkLoadingTimeItemData("data_request_timeout").toLong()
        // Passes the expected response code that ProtocolCmd returns for 122, together with the
        // timeout, to the auto-timeout send.
        val sendResult = WebConnectorManager.instance().sendProtoMsgAutoTimeout(
            122.toShort(), ProtocolCmd.getExpectedResponseCode(122.toShort()), trainFeedProtoIn,
            timeout
        )
        // True only if the message was handed off. If the send fails no reply can come, so the
        // one-shot observer on 122 is removed here.
        if (sendResult == false) {
            WebConnectorManager.instance().unSubscribe(this, 122.toShort())
        }
        // The caller learns of a failed send only through this false value; result is never
        // invoked in that case.
        return sendResult
    }

    /**
     * Each call returns a new LiveData that receives at most one FirstExploreProtoOut. The
     * unSubscribe before subscribing removes any observer left on 147 by an earlier call, so only
     * the latest LiveData is fed. On error nothing is posted, so the LiveData stays empty and its
     * observers never fire.
     */
    fun firstExploreSubscribe(): MutableLiveData<FirstExploreProtoOut> {
        val firstExploreLiveData = MutableLiveData<FirstExploreProtoOut>()
        WebConnectorManager.instance().unSubscribe(this, 147.toShort())
        WebConnectorManager.instance().subscribeMessage(this, 147.toShort(), object :
            WebConnectorResponseObserver<FirstExploreProtoOut> {
            override fun onMessage(message: FirstExploreProtoOut) {
                // Removes itself before posting, so only the first message on 147 is delivered.
                // postValue hands the value to the main thread, so it works from whatever thread
                // the connector calls back on.
                WebConnectorManager.instance().unSubscribe(this@ImServerRepository, 147.toShort())
                firstExploreLiveData.postValue(message)
                ModuleSharedComponents.logger.i(TAG, "firstExploreSubscribe:" + message)
            }

            override fun onError(t: Throwable) {
                ModuleSharedComponents.logger.e(TAG, "firstExploreSubscribe", t)
                WebConnectorManager.instance().unSubscribe(this@ImServerRepository, 147.toShort())
            }
        })
        return firstExploreLiveData
    }

    /**
     * 任务牆奖励详情
     */
    fun getTaskRewardDetail(invoker: (TaskDataProtoOut?) -> Unit) {
        // Long-lived listener on code 393. Null messages are passed to invoker and errors are only
        // logged. getTaskRewardDetailChange uses the same TaskDataProtoOut type on 390, so one
        // lambda can serve both.
        WebConnectorManager.instance().subscribeMessage(this, 393.toShort(),
            object : WebConnectorResponseObserver<TaskDataProtoOut> {
                override fun onMessage(message: TaskDataProtoOut?) {
                    ModuleSharedComponents.logger.i(TAG, "任务墙 getTaskRewardDetail :" + message)
                    invoker.invoke(message)
                }

                override fun onError(t: Throwable) {
                    ModuleSharedComponents.logger.e(TAG, "getTaskRewardDetail err = " + t.message, t)
                }
            })
    }

    /**
     * 任务牆奖励详情改变
     */
    fun getTaskRewardDetailChange(invoker: (TaskDataProtoOut?) -> Unit) {
        // Listens on 390 and handles messages exactly like the 393 listener in
        // getTaskRewardDetail.
        WebConnectorManager.instance().subscribeMessage(this, 390.toShort(),
            object : WebConnectorResponseObserver<TaskDataProtoOut> {
                override fun onMessage(message: TaskDataProtoOut?) {
                    ModuleSharedComponents.logger.i(TAG, "任务墙任务有改变 getTaskRewardDetail :" + message)
                    invoker.invoke(message)
                }

                override fun onError(t: Throwable) {
                    ModuleSharedComponents.logger.e(TAG, "getTaskRewardDetail err = " + t.message, t)
                }
            })
    }

    /**
     * 领取任务墙奖励监听
     */
    fun getTaskWallRewardChange(invoker: (TaskWallRewardProtoOut?) -> Unit) {
        // Listens on 392 for TaskWallRewardProtoOut until clearWebSocketSubscribe runs; a null
        // message is forwarded as is.
        WebConnectorManager.instance().subscribeMessage(this, 392.toShort(),
            object : WebConnectorResponseObserver<TaskWallRewardProtoOut> {
                override fun onMessage(message: TaskWallRewardProtoOut?) {
                    ModuleSharedComponents.logger.i(TAG, "任务墙领取了奖励 getTaskWallRewardChange :" + message)
                    invoker.invoke(message)
                }

                override fun onError(t: Throwable) {
                    ModuleSharedComponents.logger.e(TAG, "getTaskRewardDetailChange err = " + t.message, t)
                }
            })
    }

    /**
     * 领取宝箱奖励返回
     */
    fun getTrainBoxReward(invoker: (TrainBoxRewardProtoOut?) -> Unit) {
        // Listener on code 198 that stays until the owner-wide unsubscribe; failures are only
        // logged.
        WebConnectorManager.instance().subscribeMessage(this, 198.toShort(),
            object : WebConnectorResponseObserver<TrainBoxRewardProtoOut> {
                override fun onMessage(message: TrainBoxRewardProtoOut?) {
                    ModuleSharedComponents.logger.i(TAG, "领取宝箱奖励返回：$message")
                    invoker.invoke(message)
                }

                override fun onError(t: Throwable) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "getTrainBoxReward err = " + t.message
                    )
                }
            })
    }

    /**
     * 训练信息
     */
    fun getTrainData(invoker: (TrainProtoOut) -> Unit) {
        // The log includes this repository instance, which is the owner key passed to every
        // subscribeMessage call here.
        ModuleSharedComponents.logger.i(TAG, "这个时间开始注册监听" + this)
        WebConnectorManager.instance().subscribeMessage(this, 110.toShort(),
            object : WebConnectorResponseObserver<TrainProtoOut> {
                override fun onMessage(message: TrainProtoOut?) {
                    ModuleSharedComponents.logger.i(TAG, "getTrainData(invoker: (t: TrainProtoOut) -> Unit) ${message} ")
                    // Null messages are dropped here because invoker takes a non-null
                    // TrainProtoOut. Every listener in this class whose lambda type is non-null
                    // has the same guard.
                    if (message != null) {
                        invoker.invoke(message)
                    }
                }

                override fun onError(t: Throwable) {
                    ModuleSharedComponents.logger.e(
                        TAG,
                        "TRAIN_DATA err = ${t.message}"
                    )
                }
            })
    }

    fun getTrainRoleChangeReturn(invoker: (TrainChangeRoleProtoOut) -> Unit) {
    }


    fun initGetRewardReturnData(invoker: (WorkGetRewardProtoOut) -> Unit) {
        // Listens on 183, the code sendWorkGetRewardResult sends on, so 183 messages after that
        // send arrive through this long-lived observer.
        WebConnectorManager.instance().subscribeMessage(this, 183.toShort(),
            object : WebConnectorResponseObserver<WorkGetRewardProtoOut> {
                override fun onMessage(message: WorkGetRewardProtoOut?) {
                    if (message != null) {
                        invoker.invoke(message)
                    }
                }

                override fun onError(t: Throwable) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "initGetRewardReturnData=err = ${t.message}"
                    )
                }
            })
    }

    /**
     * 未入驻角色的解锁监听
     */
    fun initRoleUnlock(invoker: (RoleUnlockProtoOut) -> Unit) {
        // Listener on code 60 for RoleUnlockProtoOut; null messages are skipped and errors are
        // logged.
        WebConnectorManager.instance().subscribeMessage(this, 60.toShort(),
            object : WebConnectorResponseObserver<RoleUnlockProtoOut> {
                override fun onMessage(message: RoleUnlockProtoOut?) {
                    ModuleSharedComponents.logger.i(TAG, "未入驻角色解锁返回消息：${message}")
                    if (message != null) {
                        invoker.invoke(message)
                    }
                }

                override fun onError(t: Throwable) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        " initRoleUnlock=err = ${t.message}"
                    )
                }
            })
    }

    /**
     * 初始化场景每日领取用的
     */
    fun initSceneRewardData(invoker: (SceneRewardDataProtoOut) -> Unit) {
        // Listens on 75. Unlike initSceneRewardReturn it does not log the messages it receives,
        // only errors.
        WebConnectorManager.instance().subscribeMessage(this, 75.toShort(),
            object : WebConnectorResponseObserver<SceneRewardDataProtoOut> {
                override fun onMessage(message: SceneRewardDataProtoOut?) {
                    if (message != null) {
                        invoker.invoke(message)
                    }
                }

                override fun onError(t: Throwable) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "initSceneRewardData=err = ${t.message}"
                    )
                }
            })
    }


    /**
     * 初始化场景每日领取用的
     */
    fun initSceneRewardReturn(invoker: (SceneRewardProtoOut) -> Unit) {
        // Listens on 76. sendSceneReward and sendSceneRewardState do not remove this listener or
        // the one on 75, so both stay active across repeated sends.
        WebConnectorManager.instance().subscribeMessage(this, 76.toShort(),
            object : WebConnectorResponseObserver<SceneRewardProtoOut> {
                override fun onMessage(message: SceneRewardProtoOut?) {
                    ModuleSharedComponents.logger.i(TAG, "收到场景每日领取返回消息：${message}")
                    if (message != null) {
                        invoker.invoke(message)
                    }
                }

                override fun onError(t: Throwable) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "initSceneRewardReturn=err = ${t.message}"
                    )
                }
            })
    }

    /**
     * 打工暂停原因协议
     */
    fun initStopTrainReason(invoker: (RoleTrainStopProtoOut?) -> Unit) {
        // Listener on code 146. Its lambda accepts null, so a null message is forwarded rather
        // than dropped.
        WebConnectorManager.instance().subscribeMessage(this, 146.toShort(),
            object : WebConnectorResponseObserver<RoleTrainStopProtoOut> {
                override fun onMessage(message: RoleTrainStopProtoOut?) {
                    ModuleSharedComponents.logger.i(TAG, "打工停止原因协议：${message}")
                    invoker.invoke(message)
                }

                override fun onError(t: Throwable) {
                    ModuleSharedComponents.logger.i(
                        TAG, "initStopTrainReason err = ${t.message}"
                    )
                }
            })
    }

    fun initTrainChangePos(invoker: (TrainChangePosProtoOut) -> Unit) {
    }

    fun initTrainProData(invoker: (TrainProProtoOut) -> Unit) {
        // Listener on code 111 with a null guard. It logs errors at error level, as the listeners
        // on 110, 112 and 117 do.
        WebConnectorManager.instance().subscribeMessage(this, 111.toShort(),
            object : WebConnectorResponseObserver<TrainProProtoOut> {
                override fun onMessage(message: TrainProProtoOut?) {
                    ModuleSharedComponents.logger.i(TAG, "initTrainProData 收到消息：${message}")
                    if (message != null) {
                        invoker.invoke(message)
                    }
                }

                override fun onError(t: Throwable) {
                    ModuleSharedComponents.logger.e(
                        TAG,
                        "TRAIN_DATA initTrainProData=err = ${t.message}"
                    )
                }
            })
    }

    fun initTrainRoleTime(invoker: (TrainRoleTimeDataProtoOut) -> Unit) {
    }

    fun initTrainStateData(invoker: (TrainStateProtoOut) -> Unit) {
        // Listens on 117 for TrainStateProtoOut and passes on only non-null messages.
        WebConnectorManager.instance().subscribeMessage(this, 117.toShort(),
            object : WebConnectorResponseObserver<TrainStateProtoOut> {
                override fun onMessage(message: TrainStateProtoOut?) {
                    ModuleSharedComponents.logger.i(TAG, "收到消息：${message}")
                    if (message != null) {
                        invoker.invoke(message)
                    }
                }

                override fun onError(t: Throwable) {
                    ModuleSharedComponents.logger.e(
                        TAG,
                        "TRAIN_DATA initTrainStateData=err = ${t.message}"
                    )
                }
            })
    }

    fun initTrainWaitChangeData(invoker: (TrainWaitChangeProtoOut) -> Unit) {
        // Listens on 112. Unlike the 110, 111 and 117 listeners, its error log also receives the
        // Throwable, so the stack trace is recorded.
        WebConnectorManager.instance().subscribeMessage(
            this,
            112.toShort(),
            object : WebConnectorResponseObserver<TrainWaitChangeProtoOut> {
                override fun onMessage(message: TrainWaitChangeProtoOut?) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "收到消息：属性状态同步 $message"
                    )
                    if (message != null) {
                        invoker.invoke(message)
                    }
                }

                override fun onError(t: Throwable) {
                    ModuleSharedComponents.logger.e(
                        TAG,
                        "TRAIN_DATA initTrainWaitChangeData=err = ${t.message}",
                        t
                    )
                }
            })
    }

    fun initWorkAddReward(invoker: (WorkDropRewardProtoOut) -> Unit) {
        // Listens on 186 for WorkDropRewardProtoOut. The message is logged before the null guard,
        // so null arrivals still show up in the log.
        WebConnectorManager.instance().subscribeMessage(this, 186.toShort(),
            object : WebConnectorResponseObserver<WorkDropRewardProtoOut> {
                override fun onMessage(message: WorkDropRewardProtoOut?) {
                    ModuleSharedComponents.logger.i(TAG, "initWorkAddReward=err = ${message}")
                    if (message != null) {
                        invoker.invoke(message)
                    }
                }

                override fun onError(t: Throwable) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "initWorkAddReward=err = ${t.message}"
                    )
                }
            })
    }

    /**
     * 红点奖励数据初始化
     */
    fun intRedDotData(function: (RedUpdateProtoOut?) -> Unit) {
        // Listener on code 397; every message, null included, goes to function.
        WebConnectorManager.instance().subscribeMessage(this,
            397.toShort(), object : WebConnectorResponseObserver<RedUpdateProtoOut> {
                override fun onMessage(message: RedUpdateProtoOut?) {
                    function.invoke(message)
                }

                // This override takes a nullable Throwable, so the log line is written only when
                // one is supplied.
                override fun onError(t: Throwable?) {
                    t?.let {
                        ModuleSharedComponents.logger.e(TAG, "intRedDotData err = $it")
                    }
                }

            })
    }

    /**
     * 注册错误消息监听
     */
    fun registerErrorMsgReceiver() {
        // Long-lived listener on code 6 for ErrorMsgProto. It calls back to no screen; apart from
        // logging, its only effect is to cancel timeout tasks in the connector for certain error
        // codes.
        WebConnectorManager.instance()
            .subscribeMessage(this, 6.toShort(), object : WebConnectorResponseObserver<ErrorMsgProto> {
                override fun onMessage(message: ErrorMsgProto?) {
                    ModuleSharedComponents.logger.i(TAG, "receiveErrorMsg  message :" + message)
                    // 收到特定错误码时移除对应协议的超时任务
                    if (message != null && message.errorCode == 1213) {
                        // Error code 1213 cancels the timeout tasks for both 5 and 399, passing
                        // the message's toString as the second argument. Code 5 is the code
                        // resourceSyn listens on.
                        WebConnectorManager.instance()
                            .removeTimeoutTask(5.toShort(), message.toString())
                        WebConnectorManager.instance()
                            .removeTimeoutTask(399.toShort(), message.toString())
                    }
                    // Error code 6111 cancels only the task for code 5. The two checks are
                    // separate ifs, but a message carries one errorCode, so at most one branch
                    // runs.
                    if (message != null && message.errorCode == 6111) {
                        WebConnectorManager.instance()
                            .removeTimeoutTask(5.toShort(), message.toString())
                    }
                }

                override fun onError(t: Throwable) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "receiveErrorMsg err = " + t.message
                    )
                }
            })
    }

    fun resourceSyn(invoker: (ResourceProto?, Int) -> Unit) {
        // Long-lived listener on code 5 that both notifies the caller and writes the cache: each
        // non-null ResourceProto is stored as JSON before invoker runs.
        WebConnectorManager.instance()
            .subscribeMessage(this,
                5.toShort(),
                object : WebConnectorResponseObserver<ResourceProto> {
                    override fun onMessage(message: ResourceProto?) {
                        if (message != null) {
                            // Stored under the key resourceData through the account-scoped cache
                            // helper. If GsonUtil2.toJson returns null, the stored value is the
                            // empty string.
                            BathmosCacheDataUtils.putCommonCacheDataWithAccount("resourceData", GsonUtil2.toJson(message) ?: "")
                        }
                        ModuleSharedComponents.logger.i(TAG, "resourceSyn:" + message)
                        // The literal 0 equals RESULT_SUCCESS. A null message is not cached but is
                        // still forwarded with 0, so callers must handle a null proto even on
                        // success.
                        invoker.invoke(message, 0)
                    }

                    override fun onError(t: Throwable) {
                        // Same mapping as feedSprite: a timeout gives -1, anything else gives -3,
                        // and invoker receives null. Of the long-lived listeners in this class,
                        // only this one reports errors to the caller rather than just logging.
                        val resultCode = if (t is WebConnectorTimeoutException) {
                            RESULT_TIMEOUT
                        } else {
                            RESULT_BUSINESS_ERROR
                        }
                        invoker.invoke(null, resultCode)
                        ModuleSharedComponents.logger.i(
                            "NativePageViewModel",
                            "getResource err = " + t.message
                        )
                    }
                })
    }

    fun searchTrainBoxState(invoker: (TrainBoxProtoOut?) -> Unit) {
        // Listens on 192 for TrainBoxProtoOut and forwards null messages. workTrainBoxAdd listens
        // separately on 193 for the TrainBoxDetail type.
        WebConnectorManager.instance().subscribeMessage(
            this, 192.toShort(),
            object : WebConnectorResponseObserver<TrainBoxProtoOut> {
                override fun onMessage(message: TrainBoxProtoOut?) {
                    ModuleSharedComponents.logger.i(TAG, "宝箱状态返回消息：${message}")
                    invoker.invoke(message)
                }

                override fun onError(t: Throwable) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "searchTrainBoxState err = " + t.message
                    )
                }
            })
    }

    /**
     * 发送角色训练唤醒协议、监听协议返回
     */
    fun sendRoleTrainWake(
        roleTrainWake: RoleTrainWakeProtoIn,
        result: (RoleTrainWakeProtoOut?, Int) -> Unit
    ) {
        // The observer is set on 145, while the request below is sent on 65 with ProtocolCmd's
        // expected response code for 65. As in feedSprite, the observer is registered before the
        // send.
        WebConnectorManager.instance().subscribeMessage(
            this, 145.toShort(),
            object : WebConnectorResponseObserver<RoleTrainWakeProtoOut> {
                // One-shot observer like feedSprite's: result receives RESULT_SUCCESS, then the
                // observer on 145 removes itself.
                override fun onMessage(message: RoleTrainWakeProtoOut) {
                    ModuleSharedComponents.logger.i(TAG, "sendRoleTrainWake result:${message}")
                    result.invoke(message, RESULT_SUCCESS)
                    WebConnectorManager.instance().unSubscribe(this@ImServerRepository, 145.toShort())
                }

                override fun onError(t: Throwable) {
                    ModuleSharedComponents.logger.i(TAG, "sendRoleTrainWake result:", t)
                    // Same timeout and business-error mapping as feedSprite. After result runs,
                    // the observer on 145 is removed, so a call leaves no observer behind once it
                    // has an outcome.
                    val resultCode = if (t is WebConnectorTimeoutException) {
                        RESULT_TIMEOUT
                    } else {
                        RESULT_BUSINESS_ERROR
                    }
                    result.invoke(null, resultCode)
                    WebConnectorManager.instance().unSubscribe(this@ImServerRepository, 145.toShort())
                }
            })
        // Same data_request_timeout setting as feedSprite.
        val timeout: Long = NetworkLoadingTimeDataUtil.getNetworkLoadingTimeItemData("data_request_timeout").toLong()
        val sendResult =
            WebConnectorManager.instance().sendProtoMsgAutoTimeout(
                65.toShort(), ProtocolCmd.getExpectedResponseCode(65.toShort()),
                roleTrainWake, timeout
            )
        // The method returns Unit, so on a failed send the caller gets neither a return value nor
        // a result callback. Only the error log and the removal of the observer record it.
        if (sendResult == false) {
            ModuleSharedComponents.logger.e(TAG, "发送 ROLE_TRAIN_WAKE_RETURN 协议失败")
            WebConnectorManager.instance().unSubscribe(this, 145.toShort())
        }
    }

    fun sendSceneReward(sceneReward: SceneRewardProtoIn) {
        // Plain send: no timeout task is armed and no observer is set up here. Any reply has to be
        // caught by a listener registered separately, such as the long-lived ones in this class.
        WebConnectorManager.instance().sendProtoMsg(73.toShort(), sceneReward)
    }

    fun sendSceneRewardState(sceneRewardState: SceneRewardStateProtoIn) {
        // Same plain send as sendSceneReward, on code 74.
        WebConnectorManager.instance().sendProtoMsg(74.toShort(), sceneRewardState)
    }

    fun sendWorkGetRewardResult(
        workGetReward: WorkGetRewardProtoIn, type: WorkRewardSubType
    ) {
        // Reads the same timeout setting. ProtocolCmd also receives the subtype's value, so the
        // expected reply code depends on the subtype as well as on 183. No observer is registered
        // here; in this class, initGetRewardReturnData is the listener for 183.
        val timeout: Long = NetworkLoadingTimeDataUtil.getNetworkLoadingTimeItemData("data_request_timeout").toLong()
        WebConnectorManager.instance().sendProtoMsgAutoTimeout(
            183.toShort(), ProtocolCmd.getExpectedResponseCode(183.toShort(), type.value),
            workGetReward, timeout
        )
    }

    fun workTrainBoxAdd(invoker: (TrainBoxDetail?) -> Unit) {
        // Listens on 193 and forwards null messages; it stays until clearWebSocketSubscribe, like
        // the other push listeners.
        WebConnectorManager.instance().subscribeMessage(this, 193.toShort(),
            object : WebConnectorResponseObserver<TrainBoxDetail> {
                override fun onMessage(message: TrainBoxDetail?) {
                    ModuleSharedComponents.logger.i(TAG, "打工同步宝箱状态返回消息：${message}")
                    invoker.invoke(message)
                }

                override fun onError(t: Throwable) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "workTrainBoxAdd err = " + t.message
                    )
                }
            })
    }
}
