/*
 * Shows a full-screen, non-cancelable dialog that tells the user how many reward days watching a
 * video ad earns, and records in MMKV which resource ids have been reminded today. Callers create
 * it with buildRemindWatchAdDialog, which puts the reward days and resource id into its arguments,
 * and onViewCreated reads them back. Either button adds the resource id to a stored string set and
 * saves the time. checkAlreadyReminded reads that set and clears it when the saved time falls on
 * another day. Clicks go to a listener, taken from the host activity when it implements the
 * interface or set through setOnDialogClickListener.
 */
package com.hihonor.android.thememanager.incentive.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.databinding.DialogRemindWatchAdBinding
import com.hihonor.android.thememanager.utils.HnStringUtil
import com.hihonor.android.thememanager.utils.WelfareCenterUtils
import unnamed.BooleanLogger
import unnamed.LogUtil

/**
 * 提醒用户观看积分视频广告的Dialog
 *
 */
class RemindWatchAdDialog : DialogFragment() {
    private lateinit var mBinding: DialogRemindWatchAdBinding
    /**
     * Stays 0 when the dialog has no arguments, and it picks the plural form of the tip text.
     */
    private var rewardDays = 0 // 奖励天数
    private var accessResId: String? = null // 本次访问的资源 id

    private var listener: OnRemindWatchAdClickListener? = null

    /**
     * Runs on every global layout pass but only acts in landscape. It never restores the portrait
     * bias or margin.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adjustLayoutForLandscape()
        }
    }

    /**
     * 横屏适配，调整内容布局的水平偏移和顶部边距
     */
    private fun adjustLayoutForLandscape() {
        val layoutParams = mBinding.constraintLayout.layoutParams as? ConstraintLayout.LayoutParams
        layoutParams?.apply {
            val margin = (resources.displayMetrics.heightPixels * 0.12f).toInt()
            // The early return stops layoutParams from being reassigned on every pass. Reassigning
            // requests a new layout, which would fire this listener again. For example, a 1080 px
            // high display gives margin 129 (1080 × 0.12 = 129.6, truncated).
            if (horizontalBias == 0.3f && topMargin == margin) return
            horizontalBias = 0.3f
            topMargin = margin
            mBinding.constraintLayout.layoutParams = this
        }
    }

    private fun parseArguments() {
        // Without arguments, both fields keep their defaults, so accessResId stays null and the
        // click handlers skip recording. "-1" is used only when the id key is absent.
        arguments?.let {
            rewardDays = it.getInt(KEY_REWARD_DAY, 0)
            accessResId = it.getString(KEY_ACCESS_RES_ID, "-1")
        }
    }

    private fun initInnerClickListener() {
        // The close button records the id, dismisses the dialog, and only then notifies the
        // listener.
        mBinding.imageView.setOnClickListener {
            accessResId?.let { resId -> addRemindedResId(resId) }
            dismiss()
            listener?.onCloseClick()
        }

        // The watch-ad button records the id and notifies the listener but does not dismiss the
        // dialog, so closing it is left to the listener.
        mBinding.linearLayout.setOnClickListener {
            accessResId?.let { resId -> addRemindedResId(resId) }
            listener?.onWatchAdClick()
        }
    }

    private fun initView() {
        mBinding.textView.text =
            HnStringUtil.getQuantityString(R.plurals.welfare_center_reward_tip, rewardDays)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.hihonor.uikit.hwcommon.R.style.Theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With both flags off, the back key and outside touches do nothing, so only the two
        // buttons react.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_remind_watch_ad, container, false)
        // Pads the root's top and bottom by the system bar insets so content stays clear of the
        // bars. The left and right padding are kept as they are.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { view: View, insets ->
            val typeMask = WindowInsetsCompat.Type.systemBars()
            val defaultInsets = insets.getInsets(typeMask)
            view.setPadding(
                view.paddingLeft,
                defaultInsets.top,
                view.paddingRight,
                defaultInsets.bottom
            )
            insets
        }
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        (dialog?.window)?.let { window ->
            val metrics = window.windowManager.currentWindowMetrics
            // Gets all excluding insets
            val windowInsets = metrics.windowInsets
            // Counts the status and navigation bars even while they are hidden. For example,
            // bounds of 1080×2400 with a 100 px top inset and a 130 px bottom inset give a layout
            // height of 2170.
            val insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() or WindowInsets.Type.statusBars())
            val insetsWidth = insets.right + insets.left
            val insetsHeight = insets.top + insets.bottom
            val bounds = metrics.bounds
            val width = bounds.width() - insetsWidth
            val height = bounds.height() - insetsHeight
            window.setLayout(width, height)

            // Removing before adding keeps repeated onStart calls from stacking duplicate
            // listeners.
            mBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            mBinding.root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.info(TAG,"onViewCreated --- ")
        (activity as? OnRemindWatchAdClickListener)?.let {
            setOnDialogClickListener(it)
        }
        // Must come before initView, because the tip text needs rewardDays.
        parseArguments()
        initInnerClickListener()
        initView()
    }

    /**
     * 设置弹窗按钮点击监听
     */
    fun setOnDialogClickListener(listener: OnRemindWatchAdClickListener) {
        this.listener = listener
    }

    interface OnRemindWatchAdClickListener {
        fun onCloseClick()
        fun onWatchAdClick()
    }

    companion object {
        const val TAG = "RemindWatchAdDialog"

        private const val KEY_ALREADY_REMIND_RES_SET = "key_already_remind_res_set"
        private const val KEY_LAST_REMIND_TIMESTAMP = "key_last_remind_timestamp"
        const val KEY_REWARD_DAY = "key_reward_day"
        const val KEY_ACCESS_RES_ID = "key_access_res_id"

        /**
         * 记录已提醒过的资源 id
         */
        fun addRemindedResId(resId: String) {
            // This time is later read by checkAlreadyReminded to decide whether the stored set
            // belongs to today.
            val timestamp = System.currentTimeMillis()
            LogUtil.info(TAG, "addRemindedResId $resId $timestamp")
            // The stored set is copied into a mutable set; when nothing is stored, a new
            // LinkedHashSet is started.
            val sets =
                MMKVManager.getInstance().decodeStringSet(KEY_ALREADY_REMIND_RES_SET)?.toMutableSet() ?: LinkedHashSet<String>()
            sets.add(resId)
            MMKVManager.getInstance().encode(KEY_ALREADY_REMIND_RES_SET, sets)
            MMKVManager.getInstance().encode(KEY_LAST_REMIND_TIMESTAMP, timestamp)
        }

        /**
         * 创建实例
         */
        fun buildRemindWatchAdDialog(rewardDays: Int, resId: String): RemindWatchAdDialog {
            val dialog = RemindWatchAdDialog()
            val args = Bundle().apply {
                putInt(KEY_REWARD_DAY, rewardDays)
                putString(KEY_ACCESS_RES_ID, resId)
            }
            dialog.arguments = args
            return dialog
        }

        /**
         * 检查当天是否已对该资源 id 提醒过
         * 1. 跨天情况下，清空上一天的数据
         * 2. 否则，查找是否已提醒过该资源 id
         */
        fun checkAlreadyReminded(resId: String): Boolean {
            // A missing timestamp reads as 0L.
            val lastTimestamp = MMKVManager.getInstance().decodeLong(KEY_LAST_REMIND_TIMESTAMP, 0L)
            if (!WelfareCenterUtils.isSameDay(lastTimestamp, System.currentTimeMillis())) {
                LogUtil.info(TAG, "checkAlreadyReminded notSameDay, clearHistory")
                // Clears only the set and leaves the timestamp, then reports false without looking
                // up resId.
                MMKVManager.getInstance().remove(KEY_ALREADY_REMIND_RES_SET)
                return false
            }

            val alreadySet =
                MMKVManager.getInstance().decodeStringSet(KEY_ALREADY_REMIND_RES_SET)
            // A missing set counts as not reminded.
            val isContains = alreadySet?.contains(resId) == true

            BooleanLogger.log("checkAlreadyReminded ",TAG, isContains)
            return isContains
        }
    }
}
