/*
 * Hosts the AI aggregation screen. It adds or reattaches a single AIAggregationFragment, sets the
 * toolbar title, and drives a progress button and a red-dot reminder from a per-user count kept in
 * preferences. onCreate must assign mBinding before initView, setEvent and initObserver run,
 * because all three touch the binding. Generation state reaches the screen in three ways: onResume
 * and login success call showProgress, the shared push view model feeds initObserver, and EventBus
 * delivers GenerateFinishMsg to startGenerating. A logout or a missing account hides the dot and
 * clears the progress, and onDestroy unregisters the account observer and EventBus.
 */
package com.hihonor.android.thememanager.aimagic.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.enableEdgeToEdge
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.arch.room.dao.TemplateThemeDao
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity
import com.hihonor.android.thememanager.aimagic.entity.domain.GenerateFinishMsg
import com.hihonor.android.thememanager.aimagic.fragment.AIAggregationFragment
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic
import com.hihonor.android.thememanager.aimagic.utils.SpanTextBuilder
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.ActivityAimoduleAggregationBinding
import com.hihonor.android.thememanager.push.AICYberPushDataSharedViewModel
import com.hihonor.secure.android.common.intent.SafeIntent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.PreferenceUtils
import java.util.Locale

@Route(path = "/theme/AIAggregationActivity")
class AIAggregationActivity :
    BaseCloudTourActivity(),
    AccountObserver {

    companion object {
        /**
         * Divisor that turns the millisecond gap in showProgress into whole seconds; for example,
         * 30000 ms becomes 30.
         */
        const val MILLISECONDS_TO_SECONDS: Int = 1000
        const val TAG: String = "AIAggregationActivity_TAG"
    }

    /**
     * Assigned in onCreate; every view access below assumes onCreate has already run.
     */
    lateinit var mBinding: ActivityAimoduleAggregationBinding

    /**
     * Shared push view model whose pushData LiveData is observed with this activity as the
     * lifecycle owner.
     */
    private val pushShareViewModel = AICYberPushDataSharedViewModel.get()

    /**
     * 主题数据库操作
     */
    private val templateThemeDao: TemplateThemeDao by lazy { ThemeManagerApp.app.room.onTemplateThemeDao() }

    /**
     * Last user id handled by onLoginSuccess. It starts empty and is reset to empty on logout, so
     * the next login with a non-empty id refreshes the progress.
     */
    private var currentUserId: String? = ""

    /**
     * With no logged-in account, each push update hides the dot and clears the progress. A
     * non-null push with a stored count of zero or less re-checks the red dot and removes the
     * progress. A null push, or a positive count, leaves the views as they are.
     */
    private fun initObserver() {
        pushShareViewModel.pushData.observe(
            this,
            {
                val isNullPushData = (it == null)
                ErrorLogger4.n("pushData success: ", TAG, isNullPushData)
                if (!AccountManager.hasLoginAccount(this)) {
                    mBinding.iconRemind.visibility = View.GONE
                    mBinding.progressButton.removeProgress()
                    return@observe
                }

                if (it != null) {
                    LogUtil2.info(TAG, "pushData geneResultStatus: ${it.geneResultStatus}")
                    val number = PreferenceUtils.getInt(
                        "ai_number_" + AccountManager.getUserId(),
                        0,
                    )
                    LogHelper.m(number, "pushData number: ", TAG)
                    if (number <= 0) {
                        showRedDot()
                        mBinding.progressButton.removeProgress()
                    }
                }
            },
        )
    }

    private fun initView() {
        AccountManager.registerAccountObserver(this)
        mBinding.toolBar.title = createTitleSpan()
        setRedDotPosition()
        // The lookup by TAG lets a recreated activity reuse the fragment the fragment manager
        // restored, instead of adding a second copy into ll_ai_container.
        val fragment = supportFragmentManager.findFragmentByTag(TAG)
        if (fragment == null || fragment !is AIAggregationFragment) {
            val newFragment = AIAggregationFragment.newInstance()
            supportFragmentManager.beginTransaction().add(R.id.ll_ai_container, newFragment, TAG)
                .commit()
            LogUtil2.info(TAG, "onCreate new fragment")
        } else {
            // A restored fragment that is detached is attached again; one that is already attached
            // needs nothing.
            if (fragment.isDetached) {
                supportFragmentManager.beginTransaction().attach(fragment).commit();
                LogUtil2.info(TAG, "onCreate add fragment")
            } else {
                LogUtil2.info(TAG, "onCreate no fragment")
            }
        }
        mBinding.linearLayout.setOnClickListener {
            ThemeHelper.startAIResActivity(this@AIAggregationActivity)
            AnalyticsUtilAiMagic.pcWithType2("16")
        }
        mBinding.toolBar.setNavigationOnClickListener {
            finish()
        }
        // When the button reports the 96 threshold, this callback pauses it at 96.
        mBinding.progressButton.setCompletionCallback(96f) {
            mBinding.progressButton.pauseAtProgress(96f)
        }
        // The generate_bg background applies only when IS_MAGIC_11_0 is false; otherwise the
        // layout's own background stays.
        if (!ThemeConstants.IS_MAGIC_11_0) {
            mBinding.linearLayout.setBackgroundResource(R.drawable.generate_bg)
        }
    }

    /**
     * Both rules are removed before setRedDotPosition adds one, so only the rule for the current
     * direction is left.
     */
    private fun clearAlignmentRules(params: RelativeLayout.LayoutParams) {
        params.removeRule(RelativeLayout.ALIGN_START)
        params.removeRule(RelativeLayout.ALIGN_END)
    }

    /**
     * The direction comes from the default locale, not from the view's resolved layout direction.
     */
    private fun isRtlLayout(): Boolean {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
            View.LAYOUT_DIRECTION_RTL
    }

    private fun createTitleSpan(): SpannableStringBuilder {
        return SpanTextBuilder()
            .addSpanPair(
                with(SpanTextBuilder) {
                    getString(R.string.ai_module_main_title) withSpan
                        AbsoluteSizeSpan(20, true) // 设置字体大小，单位为dp
                },
            )
            .build()
    }

    private fun setEvent() {
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Anchors the dot to the start edge of tv_generate_title in RTL and to its end edge otherwise.
     * It returns early if the dot's layout params are not RelativeLayout ones.
     */
    private fun setRedDotPosition() {
        if (mBinding.iconRemind.layoutParams !is RelativeLayout.LayoutParams) {
            return
        }
        val params = (mBinding.iconRemind.layoutParams as RelativeLayout.LayoutParams)
        clearAlignmentRules(params)
        if (isRtlLayout()) {
            params.addRule(RelativeLayout.ALIGN_START, R.id.tv_generate_title)
        } else {
            params.addRule(RelativeLayout.ALIGN_END, R.id.tv_generate_title)
        }
        mBinding.iconRemind.layoutParams = params
        mBinding.iconRemind.requestLayout()
    }

    /**
     * The stored count under "ai_number_" plus the user id decides the state. A positive count
     * hides the dot and resumes the bar from the seconds elapsed since the MMKV "ai_generate_time"
     * value. A count of zero or less re-checks the dot and clears the bar.
     */
    private fun showProgress() {
        val number = PreferenceUtils.getInt(
            "ai_number_" + AccountManager.getUserId(),
            0,
        )
        if (number > 0) {
            LogHelper.m(number, "showProgress number: ", TAG)
            try {
                mBinding.iconRemind.visibility = View.GONE
                val startMill =
                    MMKVManager.getInstance()
                        .decodeLong("ai_generate_time")
                val endMill = System.currentTimeMillis()
                val usedMill = (endMill - startMill) / MILLISECONDS_TO_SECONDS
                // Example: a start stored 100000 ms ago gives 100, so the button runs
                // startFromTime(100); 165 or more seconds jumps straight to 95.
                if (usedMill >= 165) {
                    mBinding.progressButton.startProgressFrom(95f)
                } else {
                    mBinding.progressButton.startFromTime(usedMill)
                }
            } catch (e: Exception) {
                ErrorLogger.m("time error : ", e.message, TAG)
            }
        } else {
            showRedDot()
            mBinding.progressButton.removeProgress()
        }
    }

    @SuppressLint("RepeatOnLifecycleWrongUsage")
    private fun showRedDot() {
        // The Room query and the preference read run on the IO dispatcher; view changes switch
        // back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val count = templateThemeDao.queryOnlineCount(AccountManager.getUserId())
            val number = PreferenceUtils.getInt(
                "ai_number_" + AccountManager.getUserId(),
                0,
            )
            LogUtil2.info(TAG, "count-->$count number-->$number")
            withContext(Dispatchers.Main) {
                // A null count is treated as 0. With number 0 and count 3 the dot appears; with
                // number 2, or with count 0, it stays hidden.
                if (number <= 0 && (count ?: 0) > 0) {
                    Box.visible(mBinding.iconRemind)
                    mBinding.iconRemind.setImageResource(R.drawable.cyber_ai_dot)
                } else {
                    mBinding.iconRemind.visibility = View.GONE
                }
            }
        }
    }

    /**
     * EventBus calls this on the main thread for each posted GenerateFinishMsg. The event's
     * content is never read, so a null event behaves the same. It restarts the bar from scratch
     * and stores false for "ai_show_remind".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startGenerating(event: GenerateFinishMsg?) {
        LogUtil2.info(TAG, "startGenerating")
        mBinding.progressButton.removeProgress()
        mBinding.progressButton.startProgress()
        //开始跑进度条，隐藏红点
        mBinding.iconRemind.visibility = View.GONE
        PreferenceUtils.writeBoolean("ai_show_remind", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        mBinding = DataBindingUtil.setContentView<ActivityAimoduleAggregationBinding>(
            this,
            R.layout.activity_aimodule_aggregation,
        )
        initView()
        setEvent()
        initObserver()
    }

    override fun onResume() {
        super.onResume()
        LogUtil2.info(TAG, "onResumeTask")
        // The state is refreshed on every resume, so the bar reflects time that passed while the
        // screen was in the background.
        if (AccountManager.hasLoginAccount(this)) {
            showProgress()
        } else {
            mBinding.iconRemind.visibility = View.GONE
            mBinding.progressButton.removeProgress()
        }
        // Logs a page view on every resume, using the key_from_type extra, or "deeplink_click"
        // when that extra is absent.
        AnalyticsUtilAiMagic.pvTemplateAggregationPage(
            SafeIntent(intent).getStringExtra("key_from_type") ?: "deeplink_click",
        )
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Passes touch events through unchanged.
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registrations made in initView and setEvent, so the singletons stop holding
        // this activity.
        AccountManager.unRegisterAccountObserver(this)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onLoginError(error: Int) {
        // do nothing
    }

    /**
     * Clearing currentUserId makes the next onLoginSuccess with a non-empty id call showProgress.
     */
    override fun onLoginOut(accountName: String?) {
        LogUtil2.info(TAG, "onLoginOut")
        mBinding.iconRemind.visibility = View.GONE
        mBinding.progressButton.removeProgress()
        currentUserId = ""
    }

    override fun onLoginRetry() {
    }

    override fun onLoginSuccess(
        accountName: String?,
        userId: String?,
        token: String?,
        deviceType: String?,
        siteId: Int,
    ) {
        LogUtil2.info(TAG, "onLoginSuccess")
        // Only a change of user id calls showProgress, so repeated success callbacks for the same
        // user do not restart the bar.
        if (!TextUtils.equals(currentUserId, userId)) {
            LogUtil2.info(TAG, "onLoginSuccess is false")
            currentUserId = userId
            showProgress()
        }
    }
}
