package com.hihonor.android.thememanager.message.modeImpl

import android.content.Context
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.app.other.EnvConfigManager
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import com.hihonor.android.thememanager.message.IDataChangeListener
import com.hihonor.android.thememanager.message.mode.BaseModel
import com.hihonor.hm.msgcenter.MsgCenterManager
import com.hihonor.hm.msgcenter.config.LayoutConfig
import com.hihonor.hm.msgcenter.entities.MsgBody
import com.hihonor.hm.msgcenter.entities.MsgGroup
import com.hihonor.hm.msgcenter.token.AccessTokenInterface
import com.hihonor.hm.msgcenter.tracking.EmptyCustomTracking

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.LogHelper
import unnamed.LogUtil

/**
 * 消息中心的model
 */
class MessageCenterModel : BaseModel<String>() {

    private var mContext: Context? = null
    /**
     * Every reporting call is posted to MODE_HANDLER instead of running on the thread the message
     * center calls back on.
     */
    private var customTracking: EmptyCustomTracking? = object : EmptyCustomTracking() {//曝光上报
        override fun onMsgCenterResume(uid: String) {
            super.onMsgCenterResume(uid)
            MODE_HANDLER.post {
                ExposureReporter.getInstance().msgPageExposure("msg_center_home_page")
            }
        }

        override fun onMsgGroupResume(uid: String, msgGroup: MsgGroup) {
            super.onMsgGroupResume(uid, msgGroup)
            MODE_HANDLER.post {
                ExposureReporter.getInstance().msgPageExposure("msg_center_system_page")
            }
        }

        override fun onMsgGroupClicked(uid: String, index: Int, msgGroup: MsgGroup) {
            super.onMsgGroupClicked(uid, index, msgGroup)
            MODE_HANDLER.post {
                ClickReportHelper.getInstance().msgClick()
            }
        }

        override fun onMsgCardClicked(uid: String, index: Int, msgBody: MsgBody) {
            super.onMsgCardClicked(uid, index, msgBody)
            // Only a non-empty msgUrl opens a deeplink; an empty one is logged and the click does
            // nothing else.
            if (msgBody.msgUrl.isEmpty()) {
                LogUtil.info(TAG, "onMsgContentClick: msgUrl is null")
            } else {
                AppDeeplinkHelper.startDeeplink(msgBody.msgUrl)
            }
        }
    }
    /**
     * Sums unread counts over all groups, e.g. {1: 2, 3: 5} gives 7. When isChinaByAsk is false,
     * unConsumerCount is left unchanged.
     */
    private var unreadMessageCallback: ((Map<Int, Int>) -> Unit)? = { numMap ->
        if (!GrsHelper.isChinaByAsk()) {
            LogUtil.info(TAG, "registerMessageCenter isChinaByAsk false")
        } else {
            var count = 0
            for (v in numMap.values) {
                count = count + v
            }
            // The count is stored on the calling thread; only the listener notification is moved
            // to MODE_HANDLER.
            unConsumerCount = count
            MODE_HANDLER.post {
                mListener?.update()
            }
        }
    }
    private var accountObserver: AccountObserver? = null

    /**
     * Type
     *
     * @return Int
     */
    override fun getType(): Int {
        return 2
    }

    /**
     * Refresh
     */
    override fun refresh() {
        if (!GrsHelper.isChinaByAsk()) {
            LogUtil.info(TAG, "registerMessageCenter isChinaByAsk false")
        } else {
            LogUtil.info(TAG, "refresh")
            MODE_HANDLER.post {
                CoroutineScope(Dispatchers.IO).launch {
                }
            }
        }
    }

    /**
     * 注册消息中心监听
     *
     * @param context
     * @param listener 消息中心相关状态监听
     */
    override fun registerMessageChangeListener(context: Context, listener: IDataChangeListener?) {
        mListener = listener
        mContext = context
        // The SDK is initialised before its callbacks are registered, and the account observer
        // comes last.
        initMsgCenter(context)
        registerMessageCenter()
        initAccountInfo()
    }

    /**
     * 账号的变化监听器
     */
    private inner class HwAccountObserver : AccountObserver {
        /**
         * 登录成功
         */
        override fun onLoginSuccess(
            accountName: String?, userId: String?,
            token: String?, deviceType: String?, siteId: Int,
        ) {
            refresh()
            LogUtil.info(TAG, "onLoginSuccess")
        }

        /**
         * 登录错误返回
         */
        override fun onLoginError(errorCode: Int) {
            LogUtil.info(TAG, "HwAccountObserver onLoginError :")
        }

        /**
         * 登出
         */
        override fun onLoginOut(accountName: String?) {
            LogUtil.info(TAG, "HwAccountObserver onLoginOut :")
        }

        /**
         * 登录重试
         */
        override fun onLoginRetry() {
        }
    }

    /**
     * 消息中心的相关监听
     *
     */
    private fun registerMessageCenter() {

        // Outside China, neither callback is registered, so unConsumerCount is never updated from
        // the message center.
        if (!GrsHelper.isChinaByAsk()) {
            LogUtil.info(TAG, "registerMessageCenter isChinaByAsk false")
        } else {
            //未读数变化时通过此回调通知，numMap的值为各分组的未读数
            unreadMessageCallback?.let {
                MsgCenterManager.getInstance().registerUnreadMessageCallback(it)
            }
            //设置消息中心事件上报
            customTracking?.let {
                MsgCenterManager.getInstance().setCustomTracking(it)
            }
        }


    }

    private fun initAccountInfo() {
        //用户登录状态变化回调
        if (accountObserver == null) {
            // One observer instance is kept so onDestroy can unregister the same object that was
            // registered.
            accountObserver = HwAccountObserver()
        }
        AccountManager.registerAccountObserver(accountObserver!!)
    }

    /**
     *  onDestroy
     */
    override fun onDestroy() {
        //取消账号回调
        accountObserver?.let {
            AccountManager.unRegisterAccountObserver(it)
        }
        // With the callbacks nulled, a later registerMessageCenter registers nothing until a new
        // model is created.
        mContext = null
        customTracking = null
        unreadMessageCallback = null
    }

    companion object {
        private const val TAG = "MessageCenterModel"

        /**
         * start activity
         *
         * @param activity
         * @param needFinish
         */
        @JvmStatic
        fun startActivity(activity: FragmentActivity, msgId: String?, needFinish: Boolean) {
            // Any Throwable is logged and swallowed; on that path the activity is not finished.
            try {
                val hasSupportAccount = AccountManager.isSupportAccount()
                if (!hasSupportAccount) {
                    // An unsupported account shows a toast and ends here without opening the
                    // message center.
                    ThemeHelper.showToastNow(activity.getString(R.string.login_no_supprt_tips))
                    finish(activity, needFinish)
                    return
                }
                val hasAccount = AccountManager.hasLoginAccount(activity)
                if (!hasAccount) {
                    //跳转登录
                    AccountManager.getAccountsByType(activity, true, true, true)
                    finish(activity, needFinish)
                    return
                }
                val application = activity.application
                // Initialised here too because this static entry can run without
                // registerMessageChangeListener; it is given the application, not the activity.
                initMsgCenter(application)
                // TextUtils.isEmpty is true for null, so msgId is non-null in the else branch.
                if (TextUtils.isEmpty(msgId)) {
                    MsgCenterManager.getInstance()
                        .launchMsgCenter(activity, callback = { opened ->
                            if (!opened) {
                                finish(activity, needFinish)
                            }
                        })
                } else {
                    CoroutineScope(Dispatchers.IO).launch {
                        MsgCenterManager.getInstance()
                            .launchMsgList(activity, msgId!!, callback = { opened ->
                                if (!opened) {
                                    finish(activity, needFinish)
                                }
                            })
                    }
                }
            } catch (e: Throwable) {
                LogHelper.logWithPrefix("startActivity error : ", LogUtil.printException(e), TAG)
            }
        }

        private fun finish(activity: FragmentActivity, isNeedFinish: Boolean) {
            // Finishing only when requested and not already finishing, so a second failure
            // callback does not call finish again.
            if (isNeedFinish && !activity.isFinishing) {
                activity.finish()
            }
        }

        private fun initMsgCenter(context: Context
        ) {
            var envType = MsgCenterManager.EnvType.PRD
            // Any environment string other than "Online" selects UAT.
            if (EnvConfigManager.getEnvironmentString() != "Online") {
                envType = MsgCenterManager.EnvType.UAT
            }
            //初始化函数
            MsgCenterManager.init(
                context,
                object : AccessTokenInterface {
                    // A null token is given as an empty string because the token must be
                    // non-null.
                    override val token: String
                        get() = AccountManager.getToken() ?: ""

                    override val userIdentify: String?
                        get() = AccountManager.getUserId()
                },
                envType
            )
            MsgCenterManager.getInstance().layoutConfig =
                LayoutConfig.Builder().setOrientation(2)
                    .setLargeScreenOrientation(2).build()
            MsgCenterManager.getInstance().registerOnMsgContentClickListener(
                object : MsgCenterManager.OnSelfDefMsgContentClick {
                    // The click listener does nothing here; card clicks are handled by
                    // onMsgCardClicked.
                    override fun onMsgContentClick(msgUrlName: String) {}
                }
            )
        }

    }
}
