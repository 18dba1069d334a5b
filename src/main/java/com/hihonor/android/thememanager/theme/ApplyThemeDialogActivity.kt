/*
 * Drives one theme-apply request from its intent extras to a finished activity result, as a chain
 * of stages. ApplyModel publishes each stage's result as LiveData, and the observer for that
 * result starts the next stage: child-mode check, external theme resolution, lock-screen guide,
 * VIP check, file decryption, optional OS tip screen, super-wallpaper/screen-type and AOD
 * confirmations, and finally the apply call. Confirmation dialogs are created through
 * ThemeUiHandler messages. Completion comes back either through applyModel.applyFinish or as
 * EventBus ApplyFinishMsg events for AOD and icon resources. Nearly every path ends in
 * doFinishActivity or finish(). The stages share externalThemeInfo, fileThemeInfo, isApplying,
 * applyModel.first and the managed progress dialog.
 */
package com.hihonor.android.thememanager.theme

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.exception.InitException
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.DetailResHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.DiyDetailInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeDecryptTool
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.ZipUtils
import com.hihonor.android.thememanager.custom.CustomIconHelper
import com.hihonor.android.thememanager.detail.ApplyFinishMsg
import com.hihonor.android.thememanager.detail.ThemeSourceManager
import com.hihonor.android.thememanager.logic.link.other.RouterManager
import com.hihonor.android.thememanager.tryout.TryOutHelper
import com.hihonor.android.thememanager.theme.apply.ApplyInfo
import com.hihonor.android.thememanager.theme.apply.DiyApplyInfo
import com.hihonor.android.thememanager.theme.apply.ExternalApplyInfo
import com.hihonor.android.thememanager.theme.apply.ThemeResManager
import com.hihonor.android.thememanager.theme.apply.model.ApplyModel
import com.hihonor.android.thememanager.theme.guide.LockScreenGuideManager
import com.hihonor.android.thememanager.theme.superwallpaper.SuperWallpaperUtils
import com.hihonor.android.thememanager.utils.myShow
import com.hihonor.android.thememanager.vip.manager.VipManager
import com.hihonor.secure.android.common.intent.SafeIntent
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation

import java.io.File
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AIMagicClickInfo
import unnamed.AodSettings
import unnamed.ApplyMetricsHelper
import unnamed.BooleanLogger
import unnamed.ClickThrottle
import unnamed.ConfigurationUpdater
import unnamed.DecryptFileHelper
import unnamed.DiyApplyTask
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogHelper
import unnamed.LogFormatHelper
import unnamed.LogUtil2
import unnamed.MainThreadPoster
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.ScreenUtils2
import unnamed.StringBuilderUtils
import unnamed.ThemeApplyHelper2
import unnamed.UiHelper
import unnamed.XmlDomUtils
import unnamed.LogConcatHelper

/**
 * 应用主题主流程类
 * 负责检测主题状态、弹出应用对话框、子模式、Vip、锁屏、超级壁纸等及应用回调
 */
@NBSInstrumented
@Route(path = "/theme/ApplyThemeDialogActivity")
open class ApplyThemeDialogActivity : FragmentActivity() {
    /**
     * Asked once in analysisExternalTheme whether to show the guide; its cancel and confirm
     * callbacks both resume the flow at analysisThemeInfo.
     */
    val lockScreenGuideManager: LockScreenGuideManager = LockScreenGuideManager()
    // 默认不处于审核模式
    private var isAudit = false
    /**
     * Set to true just before an apply is dispatched and not cleared anywhere in this class. A
     * second applyTheme call therefore returns early without finishing the activity, leaving the
     * in-flight apply to finish it.
     */
    private var isApplying = false
    /**
     * Second element of the externalCheckResult pair. It chooses between running the VIP check
     * first and going straight to the file check.
     */
    private var needCheckVipState = false
    /**
     * Becomes true when the resource needs a VIP card. onResume then returns early instead of
     * parsing the intent again, so the activity waits without restarting the flow.
     */
    private var vipCardState = false
    /**
     * Read from the launching intent and attached to every analytics report this activity sends.
     */
    private var parentResBean: DetailResHelper.ParentResBean? = null
    /**
     * Theme resolved by ApplyModel from the intent. Its rescType (1 for a whole theme, 91 for
     * icons) and subType (3 for AOD) pick the branch taken in checkIsThemeApply, checkApplyDialog
     * and applyTheme.
     */
    private var externalThemeInfo: ThemeInfo? = null
    /**
     * Set only in prepareApply after decryption succeeds, so a non-null value means the file check
     * is done. checkApplyDialog returns without action while it is null; applyTheme finishes the
     * activity if it is null and no apply is running.
     */
    private var fileThemeInfo: ThemeInfo? = null
    /**
     * Kept in a field so checkAlertDialogShowing can stop a second AOD dialog from opening; also
     * consulted when other dialogs check for conflicts, and dismissed in onDestroy.
     */
    private var aodApplyDialog: AlertDialog? = null
    private var superWallpaperDialog: AlertDialog? = null
    private var keepUnlockDialog: AlertDialog? = null
    private var applyCustomIconDialog: AlertDialog? = null
    /**
     * Assigned by onCreateDialog each time showDialog builds a progress dialog, so
     * dismissProgressDialog and onDestroy can reach whichever one was created last.
     */
    private var progressDialog: Dialog? = null
    /**
     * True while the lock-screen guide dialog is up, so a resume caused by that dialog does not
     * restart the flow.
     */
    private var isShowLockScreenGuideDialog = false
    /**
     * ViewModel that holds the intent-derived parameters and the LiveData results driving every
     * stage; it is created lazily on first access.
     */
    private val applyModel: ApplyModel by lazy { Box.viewModelX(this, ApplyModel::class.java) }

// 活动结果启动器：用于处理从外部 Intent 返回的结果
    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ){
        // The result code is only logged. Whether the OS tip screen returns RESULT_OK or the user
        // backs out, the flow continues with checkApplyDialog.
        if (it.resultCode == RESULT_OK) {
            LogUtil2.info(TAG, "activityResultLauncher RESULT_OK ")
        } else {
            LogUtil2.info(TAG, "activityResultLauncher  no RESULT_OK")
        }
        checkApplyDialog()
    }

    /**
     * 事件回调
     */
    @SuppressLint("HandlerLeak")
    @NBSInstrumented
    inner class ThemeUiHandler : Handler() {
        /**
         * Holder required by the runnable instrumentation; marked transient so it is excluded from
         * serialization.
         */
        @Transient
        var nbsHandler = NBSRunnableInspect()

        /**
         * Translates message codes into dialogs: 16 opens the super-wallpaper dialog, 14 the AOD
         * dialog and 17 the custom-icon dialog. Any other code only reaches the base handler.
         * Posting through the handler defers dialog creation to a later main-loop pass.
         */
        override fun handleMessage(msg: Message) {
            NBSRunnableInstrumentation.preRunMethod(this)
            LogHelper.logInt(msg.what, "msg show = ", TAG)
            when (msg.what) {
                16-> showApplyDialog(4)
                14-> showApplyDialog(300)
                17-> showApplyDialog(5)
            }
            super.handleMessage(msg)
            NBSRunnableInstrumentation.sufRunMethod(this)
        }
    }

    /**
     * Created with the no-argument Handler constructor while the activity is being constructed, so
     * it binds to the main looper and its callbacks run on the UI thread.
     */
    private val themeUiHandler: ThemeUiHandler = ThemeUiHandler()

    companion object {
        private const val TAG = "ApplyThemeDialogActivity_TAG"

        // Result codes written to the "code" extra by doFinishActivity. codeMsg has no case for
        // CODE_CHILD_MODE, so a child-mode exit reports the message "unknown error".
        private const val CODE_SUCCESS = 0
        private const val CODE_THEME_NOT_FOUND = 1
        private const val CODE_DECRYPT_FAIL = 2
        private const val CODE_PARSE_THEME_ERROR = 3
        private const val CODE_UNSUPPORTED_WALLPAPER = 4
        private const val CODE_CHILD_MODE = 6
        private const val CODE_ABORT = 5
        private const val CODE_UNKNOWN_ERROR = -1

        // Intent extra keys, shared by callers and startApplyDialog, that onResume reads back into
        // ApplyModel.
        const val DIY_MODULE_LIST = "diy_module_list"
        const val ICON_CUSTOM = "icon_custom"

        const val KEY_FILE_PATH = "key_file_path"
        const val KEY_ROLE_ID = "key_role_id"
        const val KEY_HAS_SPRITE_WALLPAPER = "key_has_sprite_wallpaper"
        const val KEY_AI_PRODUCT_ID = "key_ai_product_id"
        const val KEY_AI_HITOP_ID = "key_ai_hitop_id"
        const val KEY_AI_PACKAGE_PATH = "key_ai_package_path"
        const val KEY_AI_RES_SUBTYPE = "key_ai_res_subtype"
        const val KEY_IS_JUST_ONLY_APPLY_SPRITE = "key_is_just_only_apply_sprite"
        const val KEY_HITOP_ID = "key_hitop_id"
        const val KEY_IS_FORBIDDEN_TO_START_LAUNCHER = "key_is_forbidden_to_start_launcher"

        // A single worker with an unbounded queue, so AOD DiyApplyTasks run one at a time in the
        // order they are submitted.
        private val applyCoreThreadPool: ExecutorService = ThreadPoolExecutor(
            1,
            1,
            0,
            TimeUnit.MILLISECONDS,
            LinkedBlockingQueue()
        )

        // Turns a result code into the "msg" extra for non-AI callers; any code without its own
        // case, including -1 and 6, maps to "unknown error".
        private fun codeMsg(code: Int): String {
            return when (code) {
                CODE_SUCCESS -> "success"
                CODE_THEME_NOT_FOUND -> "resource not found"
                CODE_DECRYPT_FAIL -> "decrypt failed"
                CODE_PARSE_THEME_ERROR -> "parse theme error"
                CODE_UNSUPPORTED_WALLPAPER -> "unsupported wallpaper"
                CODE_ABORT -> "abort"
                else -> "unknown error"
            }
        }

        // Builds a router postcard for this activity's own route carrying the clicked theme, the
        // audit flag, the DIY module bits and the custom-icon flag. The parent resource is added
        // only when present, and a null info does nothing.
        private fun startApplyDialog(myApplyInfo: ExternalApplyInfo?) {
            if (myApplyInfo != null) {
                val applyDialogPostcard = ARouter.getInstance()
                    .build("/theme/ApplyThemeDialogActivity")
                    .withParcelable("key_clicked_item", myApplyInfo.theme)
                    .withBoolean("key_is_audit", myApplyInfo.isAudit)
                    .withInt(DIY_MODULE_LIST, myApplyInfo.applyDiyModule)
                    .withBoolean(ICON_CUSTOM, myApplyInfo.customIconApply)
                val parentResBean = myApplyInfo.parentResBean
                if (parentResBean != null) {
                    applyDialogPostcard.withSerializable("parent_res", parentResBean)
                }
                applyDialogPostcard.navigation()
            }
        }

        /**
         * 申请应用
         * 1. 检查当前是否允许应用
         * 2. 开启主题应用对话框
         *
         * @param myApplyInfo : 应用相关的主题参数
         */
        @JvmStatic
        fun safeStartApplyDialog(myApplyInfo: ExternalApplyInfo?) {
            // A null request is ignored, and ClickThrottle.canApply can refuse a request silently
            // after logging. The start event is reported only for non-audit requests. If the
            // router throws InitException, it is re-initialised and navigation is tried once more,
            // outside the try block.
            if (myApplyInfo != null) {
                if (!ClickThrottle.canApply()) {
                    LogUtil2.error(TAG, "ApplyThemeDialogActivity not canApply ")
                    return
                }
                if (!myApplyInfo.isAudit) {
                    ApplyMetricsHelper.reportStartApplyEvent(myApplyInfo.theme)
                }
                try {
                    startApplyDialog(myApplyInfo)
                } catch (e1: ActivityNotFoundException) {
                    LogUtil2.error(TAG, "ApplyThemeDialogActivity exception ")
                } catch (e1: InitException) {
                    LogUtil2.error(TAG, "ApplyThemeDialogActivity InitException")
                    RouterManager.init(ThemeManagerApp.getApp())
                    startApplyDialog(myApplyInfo)
                }
            }
        }
    }

    /**
     * Passes touch events to the gesture instrumentation before normal dispatch; behaviour is
     * otherwise unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 初始化方法
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The EventBus registration made here is what lets applyFinish receive ApplyFinishMsg
        // events; it is undone in onDestroy.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        AppStartupStatics.reportColdStartup(this)
        EventBus.getDefault().register(this)
        // 初始化应用完成的监听
        applyModel.applyFinish.observe(this, { doApplyFinish() })
        // Records whether the intent marks a split activity; ApplyModel keeps this as
        // ignoreWaitLauncher.
        applyModel.ignoreWaitLauncher = ScreenUtils2.isSplitActivity(intent)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * 开启页面后的具体显示逻辑
     * 1. 对intent进行初始化
     * 2. 加载参数、状态
     * 3. 尝试应用主题
     */
    override fun onResume() {
        // Only the first resume, while applyModel.first is still true, parses the intent and
        // starts the chain. Later resumes return early, or re-show the progress dialog, so
        // returning to this screen never starts a second apply.
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // vipCardState: 已进入vip卡片状态
        // fileThemeInfo:应用的主题信息
        // isShowLockScreenGuideDialog: 锁屏引导弹窗
        // applyModel.getFirst： : 还没有维护主题开启状态，定位是第一次启动主题
        if (vipCardState || fileThemeInfo != null || isShowLockScreenGuideDialog || !applyModel.first) {
            // Reached on a later resume while no VIP card, decrypted file or guide dialog is
            // pending. It restores the saved theme and re-shows the progress dialog: id 2 for a
            // trial download, id 1 otherwise.
            if (!vipCardState && fileThemeInfo == null && !isShowLockScreenGuideDialog) {
                LogUtil2.info(TAG, "analysisExternalTheme --  is not first")
                externalThemeInfo = applyModel.saveThemeInfo
                showDialog(if (externalThemeInfo != null && externalThemeInfo!!.isTrialDownload()) {
                    2
                } else {
                    1
                })
                NBSAppInstrumentation.activityResumeEndIns()
                return
            }
            NBSAppInstrumentation.activityResumeEndIns()
            return
        }
        // 解析传递的主题参数
        val intent: Intent? = getIntent()
        // The extras below default to false, 0, null, or 1 for aiResSubtype when absent. The
        // child-mode observer is attached before onCheckChildState so the result is not missed.
        if (intent != null) {
            val safeIntent = SafeIntent(intent)
            isAudit = safeIntent.getBooleanExtra("key_is_audit", false)
            applyModel.applyDiyModule = safeIntent.getIntExtra(DIY_MODULE_LIST,0)
            applyModel.iconCustom = safeIntent.getBooleanExtra(ICON_CUSTOM, false)
            applyModel.aiProductId = safeIntent.getStringExtra(KEY_AI_PRODUCT_ID)
            applyModel.aiHitopId = safeIntent.getStringExtra(KEY_AI_HITOP_ID)
            applyModel.aiPackagePath = safeIntent.getStringExtra(KEY_AI_PACKAGE_PATH)
            applyModel.aiResSubtype = safeIntent.getIntExtra(KEY_AI_RES_SUBTYPE, 1)
            applyModel.mIsJustOnlyApplySprite = safeIntent.getBooleanExtra(KEY_IS_JUST_ONLY_APPLY_SPRITE, false)
            applyModel.mIsForbiddenToStartLauncher = safeIntent.getBooleanExtra(KEY_IS_FORBIDDEN_TO_START_LAUNCHER, false)
            applyModel.operationSource = safeIntent.getStringExtra("key_operation_source")
            parentResBean = DetailResHelper.fromIntent(safeIntent)
            applyModel.childModelState.observe(this, { doChildCheckTask(it, safeIntent) })
            applyModel.onCheckChildState()
        } else {
            LogUtil2.warn(TAG, "progressDialog emptyIntent--> finish")
            // With no intent there is nothing to apply; the activity returns CODE_UNKNOWN_ERROR at
            // once.
            doFinishActivity(CODE_UNKNOWN_ERROR)
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * 子模式监测：没有子模式后再进行分析
     * @param isChildModel 是否是子模式
     * @param intent : 解析的参数
     */
    private fun doChildCheckTask(isChildModel: Boolean, intent: SafeIntent) {
        // Child mode ends the flow with CODE_CHILD_MODE. Otherwise the request goes down one of
        // two branches: the sprite-only path, or external theme resolution.
        if (isChildModel) {
            LogUtil2.warn(TAG, "doChildCheckTask current is Child")
            doFinishActivity(CODE_CHILD_MODE)
        } else {
            val justOnlyApplySprite: Boolean = applyModel.mIsJustOnlyApplySprite
            val fhs: Boolean = applyModel.mIsForbiddenToStartLauncher
            val operationSource = applyModel.operationSource
            LogFormatHelper.logAppended(
                StringBuilderUtils.appendBooleans(
                    "onResume mIsMagicBabyInfo = ",
                    ",mIsForbiddenToStartLauncher = ",
                    " ,operationSource = ",
                    justOnlyApplySprite, fhs
                ), operationSource, TAG
            )
            // Sprite-only requests skip theme resolution and all later stages; ApplyModel applies
            // the sprite straight from the intent data.
            if (applyModel.mIsJustOnlyApplySprite) {
                showDialog(1)
                applyModel.applySpriteWithIntentData(intent)
            } else {
                // The observer is attached before doExternalThemeInit so its result reaches
                // analysisExternalTheme.
                applyModel.externalCheckResult.observe(
                    this@ApplyThemeDialogActivity,
                    { analysisExternalTheme(it) })
                // AI requests show the progress dialog here because analysisThemeInfo,
                // prepareApply and applyTheme all skip showing or dismissing it when aiProductId
                // is set.
                if (!TextUtils.isEmpty(applyModel.aiProductId)) {
                    showDialog(1)
                }
                applyModel.doExternalThemeInit(intent)
            }
        }
    }

    /**
     * 外部主题的分析
     * 1. 保存主题的数据
     * 2. 根据是否显示锁屏弹窗分析主题
     *
     * @param result : 所需解析的主题参数
     */
    private fun analysisExternalTheme(result: Pair<ThemeInfo?, Boolean>) {
        // Stores the resolved theme and the VIP flag, then offers the lock-screen guide. In this
        // method the flow moves on only through the GuideCallback; analysisThemeInfo is never
        // called directly here.
        externalThemeInfo = result.first
        needCheckVipState = result.second
        val showGuideDialog = lockScreenGuideManager.showGuideDialog(
            this@ApplyThemeDialogActivity,
            externalThemeInfo,
            object : LockScreenGuideManager.GuideCallback {
                override fun cancel() {
                    isShowLockScreenGuideDialog = false
                    analysisThemeInfo()
                }

                override fun confirm() {
                    isShowLockScreenGuideDialog = false
                    analysisThemeInfo()
                }
            })
        if (showGuideDialog) {
            isShowLockScreenGuideDialog = true
        }
    }

    /**
     * 分析入口
     * 1. 没有外链的ThemeInfo, 显示进度条
     * 2. vip状态检查
     * 3. vip不满足情况，进入文件主题解析
     *
     */
    private fun analysisThemeInfo() {
        // A missing resolved theme ends the flow with CODE_THEME_NOT_FOUND. Otherwise either the
        // VIP check or the file check runs next.
        if (externalThemeInfo != null)  {
            //非AI应用场景才显示加载弹窗
            if (TextUtils.isEmpty(applyModel.aiProductId)) {
                // Dialog id 2 selects the trial-download progress text and id 1 the normal
                // switching text; dismissProgressDialog derives the same id from the same flag.
                showDialog(if (externalThemeInfo!!.isTrialDownload()) 2 else 1)
            }
            LogUtil2.info(TAG, "needCheckVipState = " + needCheckVipState + "themeTitle = " + (if (externalThemeInfo != null) externalThemeInfo!!.title else null))
            // The observer is attached before the task is started, so vipStateChanged runs once
            // the VIP state is published.
            if (needCheckVipState) {
                applyModel.vipState.observe(this@ApplyThemeDialogActivity, { vipStateChanged() })
                applyModel.onCheckVipStateTask()
            } else {
                analysisFileTheme()
            }
        }else{
            LogUtil2.warn(TAG, "externalThemeInfo is null -->finish")
            doFinishActivity(CODE_THEME_NOT_FOUND)
        }
    }

    /**
     * VIP检测的回调
     * 若没有影响锁屏的VIP权限，则开始解析文件主题
     */
    private fun vipStateChanged() {
        // Audit requests never need a VIP card. Otherwise a card is needed when
        // checkResBeforeApply returns false for the resource type, passing whether the theme is in
        // an incentive period. In that case the progress dialog closes and the activity stays open
        // in vipCardState, with no apply.
        BooleanLogger.logBoolean("vipStateChanged ", TAG, VipManager.isVipUser())
        var isNeedGetVipCard = false
        if (!isAudit) {
            isNeedGetVipCard = !ThemeSourceManager.checkResBeforeApply(
                externalThemeInfo?.resTypeToUser,
                true,
                externalThemeInfo?.duringIncentive() == true
            )
        }
        if (isNeedGetVipCard) {
            LogHelper.logText(
                "resTypeToUser = ",
                externalThemeInfo?.resTypeToUser,
                TAG
            )
            dismissProgressDialog()
            vipCardState = true
        } else {
            analysisFileTheme()
        }
    }

    /**
     * 文件主题的解析
     * 1. 文件主题校验
     * 2. 文件主题校验回调，进入应用的准备步骤
     */
    private fun analysisFileTheme() {
        // prepareApply receives the decrypted ThemeInfo, or null together with the decrypt result
        // that explains the failure.
        applyModel.fileCheckResult
            .observe(this@ApplyThemeDialogActivity, { result: Pair<ThemeInfo?, ThemeDecryptTool.DecryptResult?> ->
                this.prepareApply(
                    result
                )
            })
        applyModel.fileThemeCheckResult(externalThemeInfo, isAudit)
    }

    /**
     * 应用主题的准备过程
     * 1. 从解密后的结果中，提取主题的相关信息
     * 2. 解不开文件，属于无法应用的情况
     * @param fileCheckResult : 主题参数与相关信息
     */
    private fun prepareApply(fileCheckResult: Pair<ThemeInfo?, ThemeDecryptTool.DecryptResult?>) {
        LogUtil2.info(TAG, "prepareApply Start")
        val decryptThemeInfo = fileCheckResult.first
        // Success stores the decrypted info and continues to checkIsThemeApply. Failure closes the
        // progress dialog, reports the decrypt error unless auditing, and exits with
        // CODE_DECRYPT_FAIL.
        if (decryptThemeInfo != null) {
            fileThemeInfo = decryptThemeInfo
            // decrypt success
            LogUtil2.info(TAG, "prepareApply : Decrypt success")
            // not ai apply close loading dialog
            if (TextUtils.isEmpty(applyModel.aiProductId)) {
                dismissProgressDialog()
            }
            checkIsThemeApply()
        } else { // decrypt fail
            dismissProgressDialog()
            if (!isAudit) {
                ThemeDecryptTool.applyErrorEventReport(fileCheckResult.second)
            }
            doFinishActivity(CODE_DECRYPT_FAIL)
        }
    }

    /**
     * 检查是否是主题导致的应用
     */
    private fun checkIsThemeApply() {
        // Only whole-theme applies (rescType 1) that are not DIY applies can open an OS tip screen
        // first. The lookup runs on the IO dispatcher because it may read description.xml or
        // decrypt the package. lifecycleScope cancels it if the activity is destroyed.
        if (externalThemeInfo?.rescType == 1 && applyModel.applyDiyModule <= 0) {// 主题定位
            lifecycleScope.launch {
                val isNeedFaceTips = withContext(Dispatchers.IO) {
                    checkThemeIsNeedFaceTip()
                }
                if (isNeedFaceTips) {
                    try {
                        val startSettingIntent = Intent()
                        startSettingIntent.setComponent(
                            ComponentName(
                                "com.android.settings",
                                fileThemeInfo?.getOSTipClassName()!!
                            )
                        )
                        val packageManager = packageManager
                        // When no matching activity exists in the settings package, the tip is
                        // skipped rather than causing a launch failure.
                        val info = startSettingIntent.resolveActivity(packageManager)
                        if (info != null) {
                            LogUtil2.info(TAG, "checkIsThemeApply  start OS activity")
                            activityResultLauncher.launch(startSettingIntent)
                        } else {
                            LogUtil2.info(TAG, "checkIsThemeApply  no activity")
                            checkApplyDialog()
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logJoined(
                            "checkIsThemeApply  start OS activity error ",
                            LogUtil2.printException(e),
                            TAG
                        )
                        checkApplyDialog()
                    }
                } else {
                    checkApplyDialog()
                }
            }
        } else {
            checkApplyDialog()
        }
    }

    /**
     * Finds the OS tip activity class in three steps: a value already on fileThemeInfo, then the
     * "apply-with-dialog-class" element of description.xml in the cached install path, then a
     * fresh decryption of the package. Whatever is found is written back onto fileThemeInfo. The
     * method returns true only for a non-empty class name; any exception gives false.
     */
    internal fun checkThemeIsNeedFaceTip(): Boolean {
        LogUtil2.info(TAG, "checkThemeIsNeedFaceTip  INTO ")
        try {
            if (fileThemeInfo?.getOSTipClassName().isNullOrEmpty()) {
                LogUtil2.info(TAG, "checkThemeIsNeedFaceTip  fileThemeInfo osTipSettings isNullOrEmpty")
                // The file name is appended straight to the cached install path with no separator
                // added between them.
                val descFile = File("${fileThemeInfo?.getCacheInstalledPath()}description.xml")
                if (FileUtil2.isFileExists(descFile)) {
                    LogUtil2.info(TAG, "checkThemeIsNeedFaceTip   descFile: has Exist")
                    fileThemeInfo?.setOSTipClassName( XmlDomUtils.parseElement(descFile, "apply-with-dialog-class"))
                } else {
                    LogUtil2.info(TAG, "checkThemeIsNeedFaceTip   descFile: no has Exist")
                    val decryptThemeInfo = DecryptFileHelper.getDecryptTheme(
                        fileThemeInfo?.resId,
                        fileThemeInfo?.serviceId.toString(),
                        fileThemeInfo?.packagePath,
                        false
                    )

                    if (decryptThemeInfo != null) {
                        fileThemeInfo?.setOSTipClassName(decryptThemeInfo.getOSTipClassName())
                    } else {
                        LogUtil2.info(TAG, "checkThemeIsNeedFaceTip  decryptThemeInfo no get")
                    }
                }
            }
            LogUtil2.info(TAG, "checkThemeIsNeedFaceTip  fileThemeInfo osTipClassName: ${fileThemeInfo?.getOSTipClassName()}")
            if (fileThemeInfo?.getOSTipClassName().isNullOrEmpty()) {
                LogUtil2.info(TAG, "checkThemeIsNeedFaceTip  NO data osTipSettings or osTipClassName")
                return false
            } else {
                return true
            }
        } catch (e: Exception) {
            ErrorLogger.logJoined("checkThemeIsNeedFaceTip  Exception ", LogUtil2.printException(e), TAG)
            return false
        }
    }

    /**
     * 超级壁纸检测/Aod检测，防止 封装流程弹窗 和 超级壁纸弹窗 冲突
     */
    private fun checkApplyDialog() {
        // Runs after decryption or after the OS tip screen returns. Icon resources (rescType 91)
        // go to doIconApplyAsk and bypass the wallpaper and AOD checks. Any other resource posts
        // message 16 (super-wallpaper dialog) when a notice is needed, and otherwise goes on to
        // doAodCheck.
        val fileTheme: ThemeInfo? = fileThemeInfo
        if (fileTheme == null) {
            return
        }
        if (externalThemeInfo != null && externalThemeInfo!!.rescType == 91) {
            doIconApplyAsk()
            return
        }
        val isThemeToUpdate = (externalThemeInfo != null
                && externalThemeInfo!!.rescType == 1)
        // 超级壁纸
        val isSuperWallpaperEdit: Boolean = SuperWallpaperUtils.needNoticeSuperWallpaper(fileTheme.filePath, "livepaper.xml") &&
                DiyApplyConstants.commOrOneShotApply(applyModel.applyDiyModule)
        val screenType: String? = fileThemeInfo?.screen
        // Example: the theme's screen type is "A", the current type is "B" and rescType is 1. The
        // mismatch is true and, unless the item is preset, the dialog is shown. An empty screen
        // type never counts as a mismatch.
        val isScreenTypeError: Boolean = !TextUtils.isEmpty(screenType)
                && !TextUtils.equals(screenType, ScreenUtils2.currentThemeScreenType()) && isThemeToUpdate
        // 沉浸式等屏幕变动提醒
        // 预置主题不再提醒
        if ((isSuperWallpaperEdit || isScreenTypeError)  && (externalThemeInfo == null || !externalThemeInfo!!.isPresetItem)) {
            sendUIMessage(16)
        } else {
            doAodCheck()
        }
    }

    /**
     * Aod应用效果的检测
     */
    private fun doAodCheck() {
        // AOD is relevant only when the theme package contains the AOD entry and AodSettings says
        // AOD should be turned on. The dialog (message 14) additionally requires that the AOD
        // toast is not being ignored and that the DIY modules include AOD; otherwise the apply
        // starts directly.
        val shouldOpenAod: Boolean = AodSettings.shouldOpenAodWhenApply(applicationContext, ZipUtils.hasEntry(fileThemeInfo?.getRealPackagePath(applicationContext), "com.hihonor.aod"))
        if (shouldOpenAod && !ThemeApplyHelper2.ecotaIgnoreApplyToast(3) && DiyApplyConstants.commOrHasAodApply(applyModel.applyDiyModule)) {
            sendUIMessage(14)
        } else {
            applyTheme()
        }
    }

    /**
     * 0. 属于商业化合作后，忽略限制
     * 1. 修改配置
     * 2. 通知本地主题应用的结果
     */
    private fun applyTheme() {
        // Guards against duplicate or premature applies. While an apply is running, the call
        // returns and leaves finishing to that apply. With no decrypted file and no apply running,
        // the activity finishes without setting a result.
        if (isApplying || fileThemeInfo == null) {
            LogConcatHelper.info(
                "applyTheme --cancel for : isApplying: ", isApplying,
                " , fileThemeInfo isNull == ", fileThemeInfo == null, TAG
            )
            if (!isApplying) finish()
            return
        }
         // Insufficient storage is reported with failure code "408" and ends the activity without
         // a result code.
         if (!ThemeHelper.checkStorageSpace(applicationContext)) {
            LogUtil2.info(TAG, "applyTheme --cancel for No EnoughSpace")
            ApplyMetricsHelper.reportApplyFailedEvent("408", "no enough space")
            finish()
            return
        }
        // Set before any work is dispatched, so a second tap on the AOD dialog cannot start a
        // second apply.
        isApplying = true
        LogUtil2.info(TAG, "applyTheme --start applyTheme ing")
        // Start time that tryAddExtraParams later turns into the elapsed-time analytics field.
        applyModel.startTimeMs = System.currentTimeMillis()
        // not ai apply show loading dialog
        if (TextUtils.isEmpty(applyModel.aiProductId)) {
            showDialog( if (externalThemeInfo != null && externalThemeInfo!!.isTrialDownload()) 2 else 1 )
        }
        if (externalThemeInfo != null) {
            // AOD resources (subType 3) take their own path. When ecotaIgnoreApplyToast(3) is
            // true, the activity reports success without applying anything.
            if (externalThemeInfo!!.subType == 3) {
                if (!ThemeApplyHelper2.ecotaIgnoreApplyToast(3)){
                    applyAodStart()
                    applyModel.first = false
                }else{
                    doFinishActivity(CODE_SUCCESS)
                }
                return;
            }
            if (fileThemeInfo != null) {
                ErrorLogger4.logNumber(
                    applyModel.applyDiyModule,
                    "applyDiyModule = ",
                    " ",
                    TAG
                )
                // A positive module bit set means a DIY apply of only those modules; zero or below
                // means a whole-theme apply.
                if (applyModel.applyDiyModule > 0) {
                    applyModel.doDiyThemeApply(
                        DiyApplyInfo(
                            fileThemeInfo!!,
                            applyModel.applyDiyModule, applyModel.spriteApplyInfo.value
                        )
                    )
                } else {
                    // A relaunch of the launcher is requested only when the caller is not the app
                    // recognised by callFromNlApp, no sprite info is present, and the intent did
                    // not forbid starting the launcher.
                    val referrer: Uri? = getReferrer()
                    val isNlApp: Boolean = ThemeApplyHelper2.callFromNlApp(referrer?.host)
                    val isMGReapply = !isNlApp && applyModel.spriteApplyInfo.value == null &&
                            !applyModel.mIsForbiddenToStartLauncher
                    val applyInfo = ApplyInfo(
                        fileThemeInfo!!,
                        isAudit = fileThemeInfo!!.isAudit,
                        needStartLauncher = isMGReapply,
                        cyberProductId = applyModel.aiProductId,
                        spriteApplyInfo = applyModel.spriteApplyInfo.value,
                        isCallFromNlApp = isNlApp,
                        operationSource = applyModel.operationSource
                    )
                    applyModel.doThemeApply(applyInfo);
                }
                // Clearing first makes every later onResume skip intent parsing while this apply
                // is in flight.
                applyModel.first = false
                return
            }
        }
    }

    /**
     * Copies the file name and subType (3 if absent) from the resolved theme onto the decrypted
     * info that the AOD task reads. If the task cannot start, a failure toast is shown and the
     * activity stays open.
     */
    private fun applyAodStart() {
        fileThemeInfo?.fileName = externalThemeInfo?.fileName
        fileThemeInfo?.subType = externalThemeInfo?.subType?:3
        if (!applyAod()) {
            dismissProgressDialog()
            ThemeHelper.showToast(this, R.string.theme_apply_failer)
        }
    }

    /**
     * aod预览图替换
     * @return
     */
    private fun applyAod(): Boolean {
        // Needs a non-empty AOD preview image; without one the method reports failure "417" and
        // returns false. The task is queued on the single-thread pool, and its completion reaches
        // this activity as an ApplyFinishMsg with resType 3.
        LogUtil2.info(TAG, "applyAod")
        val previewImage = fileThemeInfo?.getPreviewImage("aod")
        if (previewImage == null || previewImage.isEmpty()) {
            LogUtil2.info(TAG, "previewImage is null")
            ApplyMetricsHelper.reportApplyFailedEvent("417", "preview image not exist")
            return false
        }
        val list = DiyDetailInfo("aod", previewImage, fileThemeInfo)
        val map: MutableMap<String, DiyDetailInfo> = LinkedHashMap()
        map["aod"] = list
        val diyAsyncTask = DiyApplyTask(applicationContext, map, false)
        diyAsyncTask.executeOnExecutor(applyCoreThreadPool)
        return true
    }

    /**
     * Applies only the icon part of the decrypted theme through a one-entry DiyApplyTask map.
     * applyFinish routes the resulting resType 91 message to onApplyIconFinish, and clearing first
     * keeps later resumes from restarting the flow.
     */
    private fun applyIconResource() {
        val fileTheme = fileThemeInfo
        if (fileTheme == null) {
            LogUtil2.info(TAG, "applyIconResource fileThemeInfo is null, return")
            return
        }
        showDialog(1)
        LogUtil2.info(TAG, "applyIconResource begin")
        val previewImage = fileTheme.getPreviewImage("icons")
        val list =
            DiyDetailInfo("icons", previewImage, fileThemeInfo)
        val map: MutableMap<String, DiyDetailInfo> = LinkedHashMap()
        map["icons"] = list
        val diyAsyncTask = DiyApplyTask(applicationContext, map)
        diyAsyncTask.execute()
        applyModel.first = false
    }

    /**
     * 应用完成后的提示
     */
    @Subscribe(priority = 1000, threadMode = ThreadMode.MAIN)
    fun applyFinish(applyFinishMsg: ApplyFinishMsg) {
        LogUtil2.info(TAG, "applyFinish")
        if (3 == applyFinishMsg.resType) {
            applyAodFinish()
        } else if (91 == applyFinishMsg.resType) {
            onApplyIconFinish()
        } else {
            LogUtil2.info(TAG, "applyFinish : else branch")
        }
    }

    /**
     * Aod应用结束后显示的Toast提示
     */
    private fun applyAodFinish() {
        // Closes the progress dialog, reports the apply and writes the AOD state back to the
        // server. Finishing waits 500 ms after the success toast, and the configuration update
        // with value 16 runs only when the theme provider is disabled.
        LogUtil2.info(TAG, "applyAodFinish")
        dismissProgressDialog()
        externalThemeInfo?.let {
            val aiMagicClickInfo = AIMagicClickInfo.buildFromItemInfo(it)
            DetailResHelper.fillParentInfo(aiMagicClickInfo, parentResBean)
            AnalyticsEventReporter.getInstance()
                .applyEvent(aiMagicClickInfo, true, null, it.isTrialDownload)
            ThemeApplyHelper2.applyStateBackToServer(3, it.resId, ThemeApplyHelper2.buildReWriteType(3))
        }
        LogUtil2.info(TAG, "updateConfiguration from applyAodFinish")
        ThemeHelper.showShortToast(
            resources.getString(R.string.theme_apply_success)
        )
        MainThreadPoster.postDelayedInMainThread(Runnable {
            // finish current activity at last
            doFinishActivity(CODE_SUCCESS)
            if (!ThemeResManager.isThemeProviderEnabled) {
                ConfigurationUpdater.updateConfiguration(
                    false,
                    16
                )
            }
        }, 500L)
    }

    /**
     * Audit applies skip analytics and the server write-back; the write-back is posted to the main
     * thread. With iconCustom set, the custom icon screen opens after a delay in place of the
     * success toast. The activity finishes 500 ms later, updating the configuration with value 2
     * when the provider is disabled.
     */
    private fun onApplyIconFinish() {
        LogUtil2.info(TAG, "onApplyIconFinish")
        dismissProgressDialog()

        if (!isAudit) {
            externalThemeInfo?.let { themeInfo ->
                val aiClickInfo = AIMagicClickInfo.buildFromItemInfo(themeInfo)
                parentResBean?.let {
                    aiClickInfo.parentResId = it.parentResId
                    aiClickInfo.parentResTitle = it.parentResTitle
                    aiClickInfo.parentResType = it.parentResType
                }
                AnalyticsEventReporter.getInstance()
                    .applyEvent(aiClickInfo, true, null, themeInfo.isTrialDownload)
                // 回写图标应用状态
                MainThreadPoster.post(Runnable {
                    ThemeApplyHelper2.applyStateBackToServer(
                        themeInfo.rescType,
                        themeInfo.resId,
                        ThemeApplyHelper2.buildReWriteType(91),
                        91,
                        true
                    )
                })
            }
        }
        if (applyModel.iconCustom) {
            CustomIconHelper.delayOpenCustomIconAc()
        } else {
            ThemeHelper.showShortToast(
                    resources.getString(R.string.theme_apply_success))
        }

        MainThreadPoster.postDelayedInMainThread(Runnable {
            doFinishActivity(CODE_SUCCESS)
            if (!ThemeResManager.isThemeProviderEnabled) {
                ConfigurationUpdater.updateConfiguration(false, 2)
            }
        }, 500L)
    }

    /**
     * 应用完成，推送数据
     * 1. ai 应用的结果
     * 2. 文件主题数据的处理
     * 3. 关闭进度条提示
     */
    private fun doApplyFinish() {
        // Triggered by applyModel.applyFinish for whole-theme and DIY applies. It reports a DIY
        // event when module bits were set and a normal apply event otherwise, then closes the
        // progress dialog and returns CODE_SUCCESS.
        externalThemeInfo?.let { themeInfo ->
            val aiMagicClickInfo = AIMagicClickInfo.buildFromItemInfo(themeInfo)
            val filterParams = tryAddExtraParams(aiMagicClickInfo, themeInfo.title)
            DetailResHelper.fillParentInfo(filterParams, parentResBean)
            filterParams.operationSource = applyModel.operationSource
            if (applyModel.applyDiyModule > 0) {
                AnalyticsEventReporter.getInstance().diyApplyEvent(
                    filterParams,
                    applyModel.applyDiyModule, true, null
                )
            } else {
                AnalyticsEventReporter.getInstance().applyEventLog(
                    filterParams, true, null,
                    TryOutHelper.aTrialThemeInfo(themeInfo)
                )
            }
        }
        dismissProgressDialog()
        doFinishActivity(CODE_SUCCESS)
    }

    /**
     * 显示 Aod、超级壁纸、自定义图标 弹窗
     * @param what
     */
    private fun showApplyDialog(what: Int) {
        // Message codes reach here through ThemeUiHandler; unknown codes create no dialog.
        when (what) {
            300 -> createAodDialog()
            4 -> createSuperWallpaperDialog()
            5 -> createApplyCustomIconDialog()
        }
    }

    private fun setSpriteApplyStateIfItRelated(aiMagicClickInfo: AIMagicClickInfo) {
        // Applies only when sprite info exists with a positive spriteId: a failed sprite apply
        // records state "-1", a successful one "0".
        applyModel.spriteApplyInfo.value?.takeIf { it.spriteId > 0 }?.let {
            aiMagicClickInfo.setState(if (it.spriteApplyResult.not()) "-1" else "0")
        }
    }

    private fun tryAddExtraParams(
        aiClickInfo: AIMagicClickInfo,
        title: String? = null
    ): AIMagicClickInfo {
        // For AI requests, title, resource id, theme type "1" and template id replace the theme's
        // values. Elapsed time example: start 1000 ms and now 3500 ms gives "2500"; an unset start
        // gives "0"; a negative gap from a clock change is clamped to 0. On an exception the
        // partly filled info is still returned.
        try {
            if (applyModel.aiProductId.isNullOrEmpty().not()) {
                //保证字段的填充
                aiClickInfo.title = title ?: ""
                aiClickInfo.resId = applyModel.aiProductId
                aiClickInfo.themeType = "1"
                aiClickInfo.setTemplateHitopId(applyModel.aiHitopId)
            }
            var time: Long =
                if (applyModel.startTimeMs != 0L) System.currentTimeMillis() - applyModel.startTimeMs else 0L
            time = time.coerceAtLeast(0L)
            aiClickInfo.setTimeMillis(time.toString() + "")
            setSpriteApplyStateIfItRelated(aiClickInfo)
        } catch (e: Exception) {
            ErrorLogger.logJoined("tryAddMagicThemeParams error message: ", e.message, TAG)
        }
        return aiClickInfo
    }

    /**
     * 创建进度弹窗
     */
    override fun onCreateDialog(id: Int): Dialog {
        // Every call stores the dialog in progressDialog so it can be dismissed later. Audit mode
        // ignores the id and uses the updating text with 4320; id 2 uses the updating text with 5;
        // any other id uses the switching text.
        val progressDialog: ProgressDialog
        if (isAudit) {
            progressDialog = UiHelper.createProgressDialog(this, R.string.theme_updating_tips, 4320, "")
            this.progressDialog = progressDialog
            return progressDialog
        } else if (2 == id) {
            progressDialog = UiHelper.createProgressDialog(this, R.string.theme_updating_tips, 5, "")
            this.progressDialog = progressDialog
            return progressDialog
        } else {
            progressDialog = UiHelper.createProgressDialog(this, R.string.theme_switching_tips)
            this.progressDialog = progressDialog
            return progressDialog
        }
    }

    /**
     * Goes through the handler so dialogs are built on a later pass of the main loop, after the
     * current stage has returned.
     */
    private fun sendUIMessage(what: Int) {
        if (themeUiHandler != null) {
            themeUiHandler.sendEmptyMessage(what)
        }
    }

    /**
     * 创建Aod或息屏复用的弹窗
     */
    private fun createAodDialog() {
        // Skipped while a dialog is already showing or the activity is closing. Both buttons
        // continue to applyTheme, and "open" first switches AOD on in settings. Cancelling with
        // back closes everything and finishes without a result code; touches outside do not
        // cancel.
        LogUtil2.info(TAG, "createAodDialog")
        if (checkAlertDialogShowing(aodApplyDialog) || isFinishing || isDestroyed) {
            LogUtil2.info(TAG, "createAodDialog---activity state: isFinishing or isDestroyed")
            return
        }
        val builder = AlertDialog.Builder(this)
        builder.setPositiveButton(R.string.open, DialogInterface.OnClickListener { dialogInterface, i ->
            AodSettings.openAodSetting()
            applyTheme()
        })
        builder.setNegativeButton(R.string.no_open, DialogInterface.OnClickListener { dialogInterface, i ->
            applyTheme()
        })
        builder.setOnCancelListener(DialogInterface.OnCancelListener { dialog ->
            dismissProgressDialog()
            dialog.dismiss()
            finish()
        })
        builder.setTitle(R.string.apply_main_title_title)
        builder.setMessage(R.string.apply_main_title_content)
        aodApplyDialog = builder.create()
        aodApplyDialog!!.setCanceledOnTouchOutside(false)
        aodApplyDialog!!.myShow()
    }

    /**
     * A non-null dialog answers for itself alone. Only when the passed dialog is null does the
     * check fall back to the keep-unlock and AOD dialogs. For example, the first super-wallpaper
     * dialog is not opened while the AOD dialog is showing.
     */
    private fun checkAlertDialogShowing(alertDialog: AlertDialog?): Boolean {
        // 直接检测
        if (alertDialog != null) {
            return alertDialog.isShowing
        }
        // 保持解锁弹窗与 Aod 弹窗检测
        return (keepUnlockDialog != null && keepUnlockDialog!!.isShowing)
                || (aodApplyDialog != null && aodApplyDialog!!.isShowing)
    }

    /**
     * 创建超级壁纸弹窗
     */
    private fun createSuperWallpaperDialog() {
        // Guarded like the AOD dialog. Confirming continues to doAodCheck; declining exits with
        // CODE_UNSUPPORTED_WALLPAPER; cancelling exits with CODE_UNKNOWN_ERROR.
        if (checkAlertDialogShowing(superWallpaperDialog) || isFinishing || isDestroyed) {
            LogConcatHelper.info(
                "createSuperWallpaperDialog cancel for " + "---isFinishing = ", isFinishing,
                " , isDestroyed = ", isDestroyed, TAG
            )
            return
        }
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.super_wallpaper_tip_alert).setCancelable(true)
        builder.setPositiveButton(R.string.apply_lockpaper_dialog_ensure, superWallpaperConfirm)
        builder.setNegativeButton(R.string.evernote_ap_text_no, onSuperWallpaperDialogDenied)
        builder.setOnCancelListener(onSuperWallpaperDialogCancelled)
        superWallpaperDialog = builder.create()
        superWallpaperDialog!!.myShow()
    }

    /**
     * 创建自定义图标弹窗
     */
    private fun createApplyCustomIconDialog() {
        // Confirming applies the icons, declining exits with CODE_UNSUPPORTED_WALLPAPER, and
        // cancelling exits with CODE_UNKNOWN_ERROR. The positive button is styled after show()
        // because AlertDialog creates its buttons only when shown.
        if (checkAlertDialogShowing(applyCustomIconDialog) || isFinishing || isDestroyed) {
            LogConcatHelper.info(
                "createApplyCustomIconDialog cancel for " + "---isFinishing = ", isFinishing,
                " , isDestroyed = ", isDestroyed, TAG
            )
            return
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.theme_apply_custom_title).setMessage(R.string.theme_apply_custom_tip_alert).setCancelable(true)
        builder.setPositiveButton(R.string.theme_apply_custom_btn_positive, onApplyCustomIconConfirmed)
        builder.setNegativeButton(R.string.theme_apply_custom_btn_negative, onApplyIconDeclined)
        builder.setOnCancelListener(onApplyIconDialogCancelled)
        applyCustomIconDialog = builder.create()
        if (applyCustomIconDialog != null) {
            applyCustomIconDialog!!.myShow()
        }
        applyCustomIconDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
            this.setBackgroundResource(R.drawable.theme_dialog_normal_one_bg)
            this.setTextColor(Color.WHITE)
        }
    }

    /**
     * 防护检测
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Removing the managed-dialog bundle stops the framework from recreating the progress
        // dialog when the activity is restored, which would show a dialog for an apply that is no
        // longer tracked.
        super.onSaveInstanceState(outState)
        outState.remove("android:savedDialogs")
    }

    private fun onApplyCustomIconConfirmed(dialog: DialogInterface?, which: Int) {
        // Reports action "32" with the service and resource ids before applying only the icon
        // resources.
        dialog?.dismiss()
        // 点击「确认」应用
        ClickReportHelper.getInstance().resActionClickEvent(
            "32",
            externalThemeInfo?.serviceId.toString(), "", null, parentResBean, externalThemeInfo?.resId?.toString()
        )
        applyIconResource()
    }

    private fun onApplyIconDeclined(dialog: DialogInterface, which: Int) {
        // Resets the apply throttle so the user can start another apply right away after
        // declining.
        dismissProgressDialog()
        dialog.dismiss()
        doFinishActivity(CODE_UNSUPPORTED_WALLPAPER)
        ClickThrottle.sLastApplyTimeReset()
    }

    private fun onApplyIconDialogCancelled(dialog: DialogInterface) {
        dismissProgressDialog()
        dialog.dismiss()
        doFinishActivity(CODE_UNKNOWN_ERROR)
    }

    /**
     * 超级壁纸弹窗拒绝
     * @param dialog
     * @param which
     */
    private fun onSuperWallpaperDialogDenied(dialog: DialogInterface, which: Int) {
        // A declined super-wallpaper notice ends the flow without applying.
        dismissProgressDialog()
        dialog.dismiss()
        doFinishActivity(CODE_UNSUPPORTED_WALLPAPER)
    }

    /**
     * dismissDialog must receive the id the dialog was shown with; the id is rebuilt from the same
     * trial-download flag used when showing it. Any exception, such as an id that was never shown,
     * is logged and ignored. Nothing happens while finishing or destroyed.
     */
    private fun dismissProgressDialog() {
        try {
            if (!isFinishing && !isDestroyed) {
                if (progressDialog != null) {
                    if (progressDialog!!.isShowing) {
                        val dialogId = if (externalThemeInfo != null && externalThemeInfo!!
                                        .isTrialDownload
                        ) {
                            2
                        } else {
                            1
                        }
                        dismissDialog(dialogId)
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logJoined(
                "dismissProgressDialog causeException : ",
                LogUtil2.printException(e), TAG
            )
        }
    }

    /**
     * With iconCustom set, icons already current open the custom icon screen and the activity
     * finishes successfully. Icons not yet current are confirmed through the dialog (message 17)
     * first. Without iconCustom, icons are applied directly.
     */
    private fun doIconApplyAsk() {
        if (applyModel.iconCustom) {
            if (externalThemeInfo != null && externalThemeInfo!!.isCurrent) {
                CustomIconHelper.openCustomIconAc()
                doFinishActivity(CODE_SUCCESS)
            } else {
                sendUIMessage(17)
            }
        } else {
            applyIconResource()
        }
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        LogUtil2.info(TAG, "onStop")
        super.onStop()
        // 应用息屏资源时，页面停止即结束
        if (externalThemeInfo != null && externalThemeInfo!!.subType == 3) {
            finish()
        }
    }

    override fun onDestroy() {
        // Pending messages are removed so no dialog is built after destruction. Every dialog is
        // then dismissed and cleared, and the EventBus registration from onCreate is undone.
        val uiHandler = themeUiHandler
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null)
        }
        ThemeHelper.safeDismissDialog(progressDialog)
        progressDialog = null
        ThemeHelper.safeDismissDialog(aodApplyDialog)
        aodApplyDialog = null
        ThemeHelper.safeDismissDialog(keepUnlockDialog)
        keepUnlockDialog = null
        ThemeHelper.safeDismissDialog(superWallpaperDialog)
        superWallpaperDialog = null
        ThemeHelper.safeDismissDialog(applyCustomIconDialog)
        applyCustomIconDialog = null
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        LogUtil2.info(TAG, "onDestroy")
    }

    /**
     * 关闭 ApplyThemeDialogActivity
     * 设置应用结果并结束页面
     * @param code : 应用的状态码
     */
    private fun doFinishActivity(code: Int) {
        // The result is always RESULT_OK; the outcome travels in "code". Non-AI callers get
        // codeMsg text and AI callers get aiApplyBackMsg. As written, "has_sprite_data" holds
        // whether the sprite info value is null, and the two sprite extras are null when no sprite
        // info exists.
        LogUtil2.info(TAG, "doFinishActivity code=$code")
        val intent = Intent()
        intent.putExtra("code", code)
        if (TextUtils.isEmpty(applyModel.aiProductId)) {
            intent.putExtra("msg", codeMsg(code))
        } else {
            intent.putExtra("msg", applyModel.aiApplyBackMsg)
        }
        intent.putExtra("has_sprite_data", applyModel.spriteApplyInfo.value == null)
        intent.putExtra("sprite_result", applyModel.spriteApplyInfo.value?.spriteApplyResult)
        intent.putExtra("sprite_result_code", applyModel.spriteApplyInfo.value?.spriteApplyCode)
        setResult(RESULT_OK, intent)
        finish()
    }
    /**
     * 自定义图标确认应用回调
     */
    private val onApplyCustomIconConfirmed =
        DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> onApplyCustomIconConfirmed(dialog, which) }

    /**
     * 自定义图标弹窗 取消回调
     */
    private val onApplyIconDialogCancelled =
        DialogInterface.OnCancelListener { dialog: DialogInterface -> onApplyIconDialogCancelled(dialog) }

    /**
     * 自定义图标取消回调
     */
    private val onApplyIconDeclined = DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
        onApplyIconDeclined(
            dialog,
            which
        )
    }

    /**
     * 超级壁纸检测弹窗 取消回调
     */
    private val onSuperWallpaperDialogCancelled = DialogInterface.OnCancelListener {
        // Cancelling the super-wallpaper notice with back or an outside touch closes the progress
        // dialog and exits with CODE_UNKNOWN_ERROR.
        dismissProgressDialog()
        it.dismiss()
        doFinishActivity(CODE_UNKNOWN_ERROR) }

    /**
     * 超级壁纸检测弹窗 确认回调
     */
    private val superWallpaperConfirm = DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
        doAodCheck()
    }

    /**
     * 超级壁纸检测弹窗 拒绝回调
     */
    private val onSuperWallpaperDialogDenied = DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
        onSuperWallpaperDialogDenied(dialog, which)
    }
}
