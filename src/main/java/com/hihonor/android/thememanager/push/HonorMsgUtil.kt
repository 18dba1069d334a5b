/*
 * Receives each push payload string and hands it to four independent handlers, which each parse
 * the same JSON. One applies a launcher force-unbind switch, one stores NPS data, one handles AI
 * generation results and one handles retention popups. For an AI result, an IO coroutine looks up
 * the matching locally stored template. The main thread then checks that the template belongs to
 * the logged-in user and shows either a system notification (app in background) or an in-app
 * dialog (app in foreground). Retention pushes are reported to the server and saved through
 * ArrivedPushManager on their own scope, while pushMsgDialog and pushClickInfo persist across
 * calls.
 */
package com.hihonor.android.thememanager.push

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSONObject
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.aimagic.activity.AICloudTourDetailActivity
import com.hihonor.android.thememanager.aimagic.activity.AiWallpaperDetailActivity
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.capability.utils.LauncherBindUtil
import com.hihonor.android.thememanager.dialog.AppInnerPushMsgDialog
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.mvp.model.helper.tryout.RecycleTrialTheme
import com.hihonor.android.thememanager.nps.util.NpsMMKVUtil
import com.hihonor.android.thememanager.overallretentiondialog.data.DialogApi
import com.hihonor.android.thememanager.overallretentiondialog.data.LimitData
import com.hihonor.android.thememanager.overallretentiondialog.data.PushData
import com.hihonor.android.thememanager.overallretentiondialog.data.PushRecordReq
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager
import com.hihonor.android.thememanager.utils.GsonUtils
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.alibaba.fastjson.JSON
import unnamed.LogUtil
import unnamed.MathUtils3

/**
 * honor msg Util
 */
@SuppressLint("SensitiveWordsDetector")
object HonorMsgUtil {
    private const val TAG = "HonorMsgUtil"

    private const val CHANNEL_ID = "ai_push_channel"

    private const val CHANNEL_NAME = "ai_cyber"

    /**
     * Fetched on first use, so the DAO is only obtained once an AI result push arrives; it is
     * queried only from IO coroutines in notificationMsg.
     */
    private val templateThemeDao by lazy {
        ThemeManagerApp.app.room.onTemplateThemeDao()
    }

    // 用于标识最新 PushMsgCLickInfo
    var pushClickInfo: PushMsgClickInfo? = null

    /**
     * The last in-app dialog created by pushMessage, kept so a newer push can dismiss the one
     * still showing before replacing it; written only from pushMessage, which runs on the main
     * thread.
     */
    private var pushMsgDialog: AppInnerPushMsgDialog? = null

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later AI result pushes
     * can still launch lookups.
     */
    private val utilityScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * A separate scope for retention work, so its coroutines do not share a parent job with the AI
     * result lookups.
     */
    private val arrivePushScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Every handler parses data on its own and catches its own exceptions, so one payload can
     * trigger several handlers and a failure in one does not stop the others.
     */
    fun onMessageReceived(data: String) {
        handleLauncherForceUnbindEnableMsg(data)
        handleNpsMsg(data)
        // CYber推送消息
        handleAiCYberPushMsg(data)
        // 全网留存推送消息
        handleArrivedPushMsg(data)
    }

    /**
     * 处理推送AI消息的函数
     *
     * @param data 推送的消息内容，为JSON格式的字符串。
     */
    private fun handleAiCYberPushMsg(data: String) {
        LogUtil.debug(TAG, "handleAiCYberPushMsg data = $data")
        if (TextUtils.isEmpty(data)) {
            LogUtil.error(TAG, "notificationMsg: context is null or data is empty")
        }
        try {
            val json = JSON.parseObject(data)
            // A payload counts as an AI result only if it has a productId or taskId key; the raw
            // string is published to the shared view model before the notification path runs.
            if (json != null && (json.containsKey("productId") || json.containsKey("taskId"))) {
                AICYberPushDataSharedViewModel.get().setData(data)
                notificationMsg(ThemeManagerApp.app, data)
            } else {
                LogUtil.info(TAG, "handleAiCYberPushMsg json is null, or no productId or taskId")
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, "handleAiCYberPushMsg e : ${LogUtil.printException(e)}")
        }
    }

    /**
     * 处理推送信息中的Nps信息
     *
     * @param data 推送消息中包含Nps信息的数据。
     */
    private fun handleNpsMsg(data: String) {
        try {
            val json = JSON.parseObject(data)
            // Only extraInfo is kept, and only when its type is exactly "NPS"; a payload without
            // extraInfo is ignored.
            val extraInfo = json.getJSONObject("extraInfo")
            if (extraInfo != null) {
                // 检查extraInfo对象中是否包含"type"字段，并且值为"NPS"
                if (extraInfo.getString("type") == "NPS") {
                    npsMsg(extraInfo)
                }
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, "handleNpsMsg e :  ${LogUtil.printException(e)}")
        }
    }

    /**
     * 处理桌面挂件强制解绑开关推送消息
     *
     * 值为1时同时记录挂件为关闭状态
     *
     * @param data 推送消息的数据字符串，包含 launcherForceUnbindEnable 字段
     */
    private fun handleLauncherForceUnbindEnableMsg(data: String) {
        LogUtil.debug(TAG, "handleLauncherForceUnbindEnableMsg data = $data")
        try {
            val json = JSON.parseObject(data)
            // getInteger gives null when the key is absent, so payloads without it leave the
            // setting untouched. Example: a value of 1 sets the switch and records the pendant as
            // closed; 0 only sets the switch.
            val launcherForceUnbindEnable = json.getInteger("launcherForceUnbindEnable") ?: return
            LauncherBindUtil.setForceUnbindEnable(launcherForceUnbindEnable)
            if (launcherForceUnbindEnable == 1) {
                LauncherBindUtil.recodePendantOpenStatus(false)
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, "handleLauncherForceUnbindEnableMsg e :  ${LogUtil.printException(e)}")
        }
    }

    /**
     * Expression body whose first branch is empty, so outside the China area retention pushes are
     * dropped before any parsing.
     */
    private fun handleArrivedPushMsg(data: String) = if (!RecycleTrialTheme.isChinaArea()) {
        // 全网留存非中国区不处理
    } else {
        try {
            val json = JSON.parseObject(data)
            // getIntValue yields 0 when popupType is missing, and a missing userId becomes an
            // empty string.
            val popupType = json.getIntValue("popupType")
            val userId = json.getString("userId") ?: ""
            val resources = ArrayList<LimitData>()
            // Each array entry becomes a LimitData with -1 passed as the fallback for hitopId.
            // Example: [{resType:94, hitopId:"12"}] gives LimitData(94, 12); no array leaves the
            // list empty.
            json.getJSONArray("resources")?.let {
                for (i in 0 until it.size) {
                    it.getJSONObject(i).apply {
                        resources.add(
                            LimitData(
                                getIntValue("resType"),
                                MathUtils3.parseInt(getString("hitopId"), -1)
                            )
                        )
                    }
                }
            }
            val recordId = json.getString("recordId")
            // Prints each resource as its resType and serviceId, or "empty" when the list has no
            // entries.
            LogUtil.info(TAG, "handleArrivedMsg popupType= $popupType resources= ${resources.ifEmpty { null }?.joinToString { "resType=${it.resType}, serviceId= ${it.serviceId}" } ?: "empty"}")
            // Reporting and saving run on IO after parsing, so onMessageReceived returns without
            // waiting for the network.
            arrivePushScope.launch(Dispatchers.IO) {
                // 上报收到推送有效性
                recordId?.let {
                    // Sent only when recordId is present; a failed report is logged and does not
                    // prevent the save below.
                    val req = PushRecordReq(
                        recordId = recordId,
                        sign = OnlineConfigData.requestSign(),
                        subBizType = popupType
                    )
                    try {
                        getApi().pushRecord(req)
                    } catch (e: Exception) {
                        LogUtil.error(TAG, "pushRecord e: ${LogUtil.printException(e)}")
                    }
                }

                // 代表限制类型弹窗推送，如果弹窗的是精灵卡就转发为精灵卡弹窗
                val pushType = if (popupType == ArrivedPushManager.PushType.LIMIT_ARRIVED.code && resources.firstOrNull()?.resType == 94) {
                    // Chosen only when popupType equals LIMIT_ARRIVED's code and the first
                    // resource has resType 94; an empty list or any other first resType keeps
                    // popupType unchanged.
                    ArrivedPushManager.PushType.SPRITE_ARRIVED.code
                } else {
                    popupType
                }

                // saveTime is the arrival time on this device, and the integer code is turned back
                // into a PushType by fromCode.
                ArrivedPushManager.savePushData(
                    PushData(
                        userId = userId,
                        newLimitData = resources,
                        saveTime = System.currentTimeMillis(),
                        pushType = ArrivedPushManager.PushType.fromCode(pushType)
                    )
                )
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, "hanldOverallRetentionMsg e: ${LogUtil.printException(e)}")
        }
    }

    /**
     * Stores extraInfo serialized back to JSON text, so the NPS reader gets the same fields the
     * push carried.
     */
    private fun npsMsg(extraInfo: JSONObject) {
        val json = extraInfo.toString()
        NpsMMKVUtil.putNpsMsg(json)
    }

    /**
     * 处理推送消息的通知
     *
     * @param context 上下文，用于获取系统服务和资源
     * @param data 推送消息的数据字符串，包含消息的详细信息
     *
     * 此函数接收一个推送消息的数据字符串，将其转换为 PushMsgResponse 对象，
     * 确认资源属于当前用户后在主线程中推送该消息
     */
    private fun notificationMsg(context: Context, data: String) {
        // With no logged-in account, there is no user to compare with the template owner, so the
        // push is dropped before parsing.
        if (!AccountManager.hasLoginAccount(context)) {
            LogUtil.info(TAG, "no login")
            return
        }
        try {
            val pushMsgResponse = GsonUtils.fromJson<PushMsgResponse>(data, PushMsgResponse::class.java)
            utilityScope.launch(Dispatchers.IO) {
                val templateTheme = try {
                    // productId is tried first. taskId is used when productId is null or its query
                    // returns null, because ?: also falls through on a null result. A missing
                    // genResType defaults to 1, the AI_MAGIC_THEME code.
                    pushMsgResponse?.productId?.let {
                        templateThemeDao.queryByProductId(pushMsgResponse.genResType ?: 1, it)
                    } ?: pushMsgResponse?.taskId?.let {
                        templateThemeDao.queryByTaskId(pushMsgResponse.genResType ?: 1, it)
                    }
                } catch (e: Exception) {
                    LogUtil.error(TAG, "query error: ${e.message}")
                    // A failed query ends the coroutine without touching the UI.
                    return@launch
                }

                // Switches to the main thread because pushMessage reads the current activity and
                // may show a dialog.
                withContext(Dispatchers.Main) {
                    // Only a push whose stored template row has spareStrOne equal to the current
                    // user id goes on to be shown.
                    if (templateTheme?.spareStrOne != AccountManager.getUserId()) {
                        LogUtil.info(TAG, " push message not the current user")
                        return@withContext
                    }
                    LogUtil.info(TAG, " push message ")
                    pushMsgResponse?.let {
                        pushMessage(context, pushMsgResponse)
                    } ?: run { LogUtil.info(TAG, " pushMsgResponse is null ") }
                }
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, "notificationMsg e : ${e.message}")
        }
    }

    /**
     * push message.
     *
     * @param context Context
     */
    private fun pushMessage(context: Context, pushMsgResponse: PushMsgResponse) {
        try {
            // Background goes to a system notification. Foreground shows the dialog, except when
            // AICloudTourDetailActivity is on top; then nothing is shown. In this branch
            // isAppInForeground is already true, so only the class-name check decides.
            if (!ThemeManagerApp.app.isAppInForeground) {
                sendAiPushNotification(context, pushMsgResponse)
            } else if (
                !(
                        ThemeManagerApp.app.isAppInForeground &&
                                ThemeManagerApp.app.currentActivity?.javaClass?.simpleName == "AICloudTourDetailActivity"
                        )
            ) {
                val activity = ThemeManagerApp.app.currentActivity
                if (activity == null || activity.isFinishing || activity.isDestroyed) {
                    LogUtil.info(TAG, "pushMessage: activity is null or finishing, skip dialog")
                    return
                }
                // The app label is the fallback dialog title when the push has no title for the
                // locale; a failed lookup leaves it empty.
                val title = try {
                    val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, 0)
                    context.packageManager.getApplicationLabel(applicationInfo) as String
                } catch (e: Exception) {
                    LogUtil.info(TAG, "notificationMsg: get app name e = ${LogUtil.printException(e)}")
                    ""
                }
                // Only the first preview URL becomes the dialog icon; a null or empty list yields
                // an empty string.
                val iconUrl =
                    pushMsgResponse.previewFilesUrl?.let { if (it.isNotEmpty()) it[0] else "" } ?: ""
                val productId = pushMsgResponse.productId ?: ""
                val taskId = pushMsgResponse.taskId ?: ""
                // Any language other than zh, for example fr, takes the en title.
                val multiLanguageMsgTitle = if (Locale.getDefault().language == "zh") {
                    pushMsgResponse.multiLanguageTemplateTitle?.zh
                } else {
                    pushMsgResponse.multiLanguageTemplateTitle?.en
                }
                val subTitle = getSubTitle(context, pushMsgResponse)
                // templateResType defaults to 1 (AI_MAGIC_THEME), while the dialog's genResType is
                // fed from aiGenType, which defaults to 0.
                val templateResType = pushMsgResponse.genResType ?: 1
                val aiGenType = pushMsgResponse.aiGenType ?: 0
                // The dialog opens the result by id, so a push with both ids empty or null shows
                // nothing.
                if (TextUtils.isEmpty(productId) && TextUtils.isEmpty(taskId)) {
                    return
                }
                // Only one push dialog is kept: a visible one is dismissed first, and a dismiss
                // failure is only logged so the new dialog still appears.
                val isShowing = pushMsgDialog != null && pushMsgDialog!!.isShowing
                LogUtil.info(TAG, "pushMsgDialog is null = ${pushMsgDialog == null}, isShowing = $isShowing")
                if (isShowing) {
                    try {
                        pushMsgDialog?.dismiss()
                    } catch (e: Exception) {
                        LogUtil.info(TAG, "pushMsgDialog dismiss error: ${e.message}")
                    }
                    LogUtil.info(TAG, "pushMsgDialog dismiss------")
                }
                // Both templateResType and pushResType take the same value, and show() is called
                // only after every field is assigned.
                pushMsgDialog = AppInnerPushMsgDialog(activity).apply {
                    this.title = multiLanguageMsgTitle ?: title
                    this.iconUrl = iconUrl
                    this.productId = productId
                    this.genResType = aiGenType
                    this.taskId = taskId
                    this.subTitle = subTitle
                    this.templateResType = templateResType
                    this.pushResType = templateResType
                    show()
                }
            } else {
                LogUtil.info(TAG, "notificationMsg: 应用处于AI云游页面，不处理通知栏通知")
            }
        } catch (e: Throwable) {
            LogUtil.error(TAG, "pushMessage error: ${LogUtil.printException(e)}")
        }
    }

    /**
     * Cyber模版后台生成图片完成，发送系统通知
     */
    private fun sendAiPushNotification(context: Context, pushMsgResponse: PushMsgResponse) {
        try {
            // Makes sure a click-info holder exists; this method creates it but sets none of its
            // fields.
            if (pushClickInfo == null) {
                pushClickInfo = PushMsgClickInfo()
            }
            val genFinishTimeStr = pushMsgResponse.genFinishTime
            // genFinishTime is parsed as epoch milliseconds for the notification time, with the
            // current time when absent. A non-numeric value throws, is caught below, and no
            // notification is posted.
            val genFinishTime = if (genFinishTimeStr.isNullOrEmpty()) {
                System.currentTimeMillis()
            } else {
                genFinishTimeStr.toLong()
            }
            // The notification text uses multiLanguageMsgTitle, whereas the in-app dialog title
            // uses multiLanguageTemplateTitle.
            val multiLanguageTemplateTitle = if (
                Locale.getDefault().language == "zh") {
                pushMsgResponse.multiLanguageMsgTitle?.zh
            } else {
                pushMsgResponse.multiLanguageMsgTitle?.en
            }
            val contentText = multiLanguageTemplateTitle

            val productId = pushMsgResponse.productId ?: pushMsgResponse.taskId
            // The hash is both the PendingIntent request code and the notification id. A repeat
            // push for the same id therefore replaces its notification and, via
            // FLAG_UPDATE_CURRENT, its intent extras. With neither id the code is -1.
            val requesterId = productId?.hashCode() ?: -1

            // genResType 1 opens the AI cloud tour page; any other value, including null, opens
            // the AI wallpaper page. Both carry productId if non-empty, else taskId, plus the
            // from-push markers.
            val intent = if (pushMsgResponse.genResType == GenResType.AI_MAGIC_THEME.type) {
                // 打开AI云游详情页
                Intent(context, AICloudTourDetailActivity::class.java).apply {
                    // The context here is the application, and starting an activity from a
                    // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    if (!TextUtils.isEmpty(pushMsgResponse.productId)) {
                        val checkId = pushMsgResponse.productId
                        putExtra("key_is_ai_magic_product_id", checkId)
                    } else {
                        val taskId = pushMsgResponse.taskId
                        putExtra("key_is_ai_magic_task_id", taskId)
                    }
                    putExtra("key_from_push_click", true)
                    putExtra("key_from_type", "1")
                }
            } else {
                // 打开AI壁纸详情页
                Intent(context, AiWallpaperDetailActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    if (!TextUtils.isEmpty(pushMsgResponse.productId)) {
                        val checkId = pushMsgResponse.productId
                        putExtra("key_is_ai_magic_product_id", checkId)
                    } else {
                        val taskId = pushMsgResponse.taskId
                        putExtra("key_is_ai_magic_task_id", taskId)
                    }
                    putExtra("key_from_push_click", true)
                    putExtra("key_from_type", "1")
                }
            }

            // Newer Android versions require PendingIntents to declare mutability, so
            // FLAG_IMMUTABLE is combined with FLAG_UPDATE_CURRENT.
            val pending = PendingIntent.getActivity(
                context,
                requesterId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.hwtransition_ic_notification)
                .setContentText(contentText)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pending)
                .setAutoCancel(true)
            builder.setWhen(genFinishTime)

            // The notification is built before this check, but it is posted only when
            // POST_NOTIFICATIONS is granted.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                LogUtil.info(TAG, "sendAiPushNotification: no permisstion，return")
                return
            }
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Creating a channel whose id already exists does not replace it, so calling this on
            // every push just ensures the channel exists before notify.
            notificationManager.createNotificationChannel(channel)
            notificationManager.notify(requesterId, builder.build())
        } catch (e: Throwable) {
            LogUtil.error(TAG, "sendAiPushNotification: e: ${LogUtil.printException(e)}")
        }
    }

    private fun getSubTitle(context: Context, pushMsgResponse: PushMsgResponse): String {
        val messageRes = getMessageResource(
            pushMsgResponse.geneResultStatus,
            pushMsgResponse.genSceneType,
            pushMsgResponse.genResType
        )
        // getMessageResource returns 0 when no combination matches, which gives an empty subtitle.
        return if (messageRes != 0) {
            context.getString(messageRes)
        } else {
            ""
        }
    }

    /**
     * True only while the last dialog created by pushMessage is showing; false before any dialog
     * has been created.
     */
    fun AIDialogIsShowing(): Boolean {
        return pushMsgDialog != null && pushMsgDialog!!.isShowing
    }

    /**
     * Keys on result status 1 or 2, scene type 1 or the group 2 to 4, and resource type. Any other
     * value at any level returns 0. Example: state 2, sceneType 3, resType 2 picks the
     * AI_WALLPAPER id under the 2-to-4 group of state 2.
     */
    private fun getMessageResource(state: Int?, sceneType: Int?, resType: Int?): Int {
        return when (state) {
            1 -> {
                when (sceneType) {
                    1 -> when (resType) {
                        GenResType.AI_MAGIC_THEME.type -> 2132017391
                        GenResType.AI_WALLPAPER.type -> 2132017409
                        else -> 0
                    }

                    2, 3, 4 -> when (resType) {
                        GenResType.AI_MAGIC_THEME.type -> 2132017396
                        GenResType.AI_WALLPAPER.type -> 2132017413
                        else -> 0
                    }

                    else -> 0
                }
            }

            2 -> {
                when (sceneType) {
                    1 -> when (resType) {
                        GenResType.AI_MAGIC_THEME.type -> 2132017390
                        GenResType.AI_WALLPAPER.type -> 2132017408
                        else -> 0
                    }

                    2, 3, 4 -> when (resType) {
                        GenResType.AI_MAGIC_THEME.type -> 2132017395
                        GenResType.AI_WALLPAPER.type -> 2132017399
                        else -> 0
                    }

                    else -> 0
                }
            }

            else -> 0
        }
    }

    /**
     * sendAiPushNotification creates an instance with default values, and the fields are mutable
     * so they can be filled in later.
     */
    data class PushMsgClickInfo(var clickTime: Long = 0, var checkId: String? = null)

    /**
     * type is the numeric code compared against genResType from the push payload.
     */
    enum class GenResType(val type: Int) {
        AI_MAGIC_THEME(1), // Cyber模板类型
        AI_WALLPAPER(2) // AI壁纸类型
    }

    /**
     * Used only to report retention push records.
     */
    private fun getApi() = RetrofitClient.create(DialogApi::class.java)

    /**
     * 用于标识android跳转信息
     */
    const val TARGET_ACTIVITY = "AICloudTourDetailActivity" /* AI炫图Cyber详情页 */
    /**
     * Each value is the simple class name of a screen, the same form pushMessage compares against
     * currentActivity's class.
     */
    const val AI_THEME_DETAIL_ACTIVITY = "AiMagicThemeDetailActivity" // Cyber详情页
    const val AI_WALLPAPER_DETAIL_ACTIVITY = "AiWallpaperDetailActivity"// AI壁纸详情页
    const val DOWNLOADED_ACTIVITY = "NewLocalThemeActivity"// 已下载主题壁纸
    const val AICREATION_ACTIVITY = "AIMyCreationActivity" // 我的AI创作
}
