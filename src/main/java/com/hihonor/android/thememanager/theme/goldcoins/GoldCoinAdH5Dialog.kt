/*
 * Shows ad tasks in a bottom sheet, reading them from a view model shared with the host activity,
 * and stops the user closing it carelessly while a task is running. onCreate gets the view model,
 * onCreateView inflates the layout and wires the list, observers and back key, and the show
 * listener forces the sheet open and watches drags. The back key, the close icon and a downward
 * drag all run the same running-task check, which shows a GoldCoinAdDialog confirmation at most
 * once per second through the shared dialogTime. On cancel or dismiss the view model is told the
 * dialog closed, and ad info is cleared unless state was saved after the last setPaddings call.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hihonor.android.magicui.box.dp
import com.hihonor.android.magicui.box.gone
import com.hihonor.android.magicui.box.visible
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.databinding.DialogAcGoldCoinAdBottomSheetBinding
import com.hihonor.android.thememanager.theme.goldcoins.adapter.AdTaskH5Adapter
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdTaskState
import com.hihonor.android.thememanager.utils.setHeight
import com.hihonor.android.thememanager.utils.setMarginBottom
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.AppLogger
import unnamed.LogHelper
import unnamed.ScreenUtils2

@NBSInstrumented
class GoldCoinAdH5Dialog : BottomSheetDialogFragment() {
    private lateinit var binding: DialogAcGoldCoinAdBottomSheetBinding
    /**
     * Null until onCreate runs, so every use is a safe call.
     */
    private var vm: GoldCoinAdH5Vm? = null
    /**
     * Built on first access in initView, after onCreate has set vm, so the adapter gets the view
     * model rather than null.
     */
    private val adapter by lazy { AdTaskH5Adapter(vm) }
    /**
     * Controls whether onCancel and onDismiss clear ad info. onSaveInstanceState sets it false and
     * each setPaddings call sets it back to true.
     */
    private var clearOnClose = true
    /**
     * Read from the arguments in onCreateView; a missing argument gives false. When true, the
     * empty view is shown even if tasks exist.
     */
    private var allAdsCompletedTemp = false

    companion object {
        const val TAG = "GoldCoinAdH5Dialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the activity. The cast throws if the host is not a
        // GoldCoinAdH5Activity.
        vm = com.hihonor.android.thememanager.common.Box.viewModelX(
            activity as GoldCoinAdH5Activity,
            GoldCoinAdH5Vm::class.java
        )
        setStyle(STYLE_NORMAL, R.style.AppTheme_BottomSheetDialog)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        dialog?.apply {
            // Touches outside the sheet do not cancel it, so closing always goes through the
            // running-task check or the drag guard.
            setCanceledOnTouchOutside(false)
            setOnShowListener { di -> onDialogShow(this, di) }
        }
        allAdsCompletedTemp = arguments?.getBoolean("allAdsCompletedTemp") == true
        binding = DataBindingUtil.inflate(
                inflater,
                com.hihonor.android.thememanager.R.layout.dialog_ac_gold_coin_ad_bottom_sheet,
                container,
                true,
        )
        initView(inflater)
        initObservers()
        // Only ACTION_UP of the back key is handled and consumed, so one press triggers one check
        // instead of two.
        binding.rootLayout.setOnKeyListener { _, keyCode, event ->
            when {
                event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK -> {
                    shallCloseDialog()
                    true
                }
                else -> false
            }
        }
        return binding.root.also { NBSFragmentSession.fragmentOnCreateViewEnd(this) }
    }

    /**
     * Time in milliseconds when the last confirmation was shown. The drag path and
     * shallCloseDialog share it, so together they open at most one confirmation per 1000 ms.
     */
    private var dialogTime: Long = 0
    private fun onDialogShow(dialog: Dialog, di: DialogInterface) {
        val bottomSheetDialog = di as? BottomSheetDialog
        val bottomSheet = bottomSheetDialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val parent = bottomSheet?.parent
        // If the sheet view is missing or not inside a CoordinatorLayout, the sheet gets neither
        // expansion nor the drag guard.
        if (bottomSheet == null || parent !is CoordinatorLayout) {
            return
        }

        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Opens the sheet at full height instead of the peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // 添加 BottomSheetCallback
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // isUserSliding is true only while a finger drags. SETTLING clears it, so the
                    // animated slide after release cannot open a confirmation.
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        // 当 BottomSheet 拖动时的处理
                        isUserSliding = true
                    }
                    BottomSheetBehavior.STATE_SETTLING -> {
                       isUserSliding = false
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (isUserSliding) {
                    // Negative offsets lie between collapsed and hidden. The check trips once a
                    // drag goes a fifth of that way down and some task is running.
                    if (slideOffset < -0.2f && hasRunningTask()) {
                        val now = System.currentTimeMillis()
                        if (now - dialogTime > 1000) {
                            dialogTime = now
                            // The sheet cannot be cancelled while the confirmation is up. Exit
                            // dismisses the sheet, and closing the confirmation makes the sheet
                            // cancellable again.
                            dialog.setCancelable(false)
                            GoldCoinAdDialog().setOnlyLightMode()
                                .setOnExitClick {
                                    dialog.dismiss()
                                }.setOnDialogClose {
                                    dialog.setCancelable(true)
                                }.show(childFragmentManager, "GoldCoinAdDialog")
                        }
                    }
                }
            }
        })
    }

    private var isUserSliding = false
    /**
     * Runs from view.post in onViewCreated, so the window's decor view already has its children.
     * Any error is swallowed.
     */
    private fun adjustWindowAfterCreate() {
        setPaddings()
        try {
            val rootView = dialog?.window?.decorView as? ViewGroup
            // Removes the bottom margin of the decor's first child and makes the second child
            // fully transparent.
            rootView?.getChildAt(0)?.apply {
                setMarginBottom(0)
            }
            rootView?.getChildAt(1)?.apply {
                this.alpha = 0.0f
            }
            // The navigation-bar filler is added only when getNavMode returns 0.
            if (rootView != null && ScreenUtils2.getNavMode(rootView.context) == 0) {
                addBottomView(rootView)
            }
        } catch (_: Throwable) {
        }
    }

    private fun addBottomView(rootView: ViewGroup) {
        try {
            // The cast throws if the decor is not a FrameLayout, and the catch then skips the
            // filler.
            val rootLayout = rootView as FrameLayout
            val view = View(requireContext())
            // Full-width view as tall as the navigation bar, pinned to the bottom of the decor.
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils2.getNavigationBarHeight(activity),
                Gravity.BOTTOM
            )
            view.setBackgroundResource(R.color.alpha_bg)
            rootLayout.addView(view, params)
        } catch (_: Throwable) {

        }
    }

    private fun initObservers() {
        vm?.adConfigData?.observe(this) {
            // With taskLimitPerDay 10 and displayAppCount 3, the string is formatted with "7" and
            // then "10".
            val allCount = it.taskLimitPerDay - it.displayAppCount
            val usedCount = it.taskLimitPerDay
            binding.textView.text = String.format(
                getString(R.string.gold_coin_ad_use_tip),
                allCount.toString(),
                usedCount.toString()
            )
        }
        vm?.adTasksList?.observe(this) {
            // A null list is ignored and the current rows stay.
            it ?: return@observe
            LogHelper.w("adTasksList update size = ", it.size, TAG)
            adapter.setNewData(it)
            // The task list shows only when it has items and allAdsCompletedTemp is false;
            // otherwise the empty view shows.
            if (it.isNotEmpty()) {
                if (allAdsCompletedTemp) {
                    binding.dsvEmpty.visible()
                    binding.rvTasks.gone()
                } else {
                    binding.dsvEmpty.gone()
                    binding.rvTasks.visible()
                }
            } else {
                binding.dsvEmpty.visible()
                binding.rvTasks.gone()
            }
        }
    }

    private fun initView(inflater: LayoutInflater) {
        binding.imageView.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            shallCloseDialog()
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.rvTasks.itemAnimator = null
        binding.rvTasks.adapter = adapter
        // The footer is inflated without a parent, so its root layout params come from the
        // adapter.
        adapter.setFooterView(inflater.inflate(R.layout.view_gold_coin_ad_recycler_view_bottom, null))
        val isPad = DeviceBox.deviceType == DeviceType.PadLand
        val isSplit = ScreenUtils2.isSplitWindowMode(activity)
        val isFloat = ScreenUtils2.isFloatWindowMode(activity)
        (binding.rvTasks.layoutManager as GridLayoutManager).spanCount = if (isPad && !isSplit && !isFloat) {
            2
        } else {
            1
        }

        binding.dsvEmpty.apply {
            // Either flag picks the "no more tasks today" text; otherwise the "no tasks today"
            // text is used.
            emptyTextView.text = if (vm?.allAdsCompleted == true || allAdsCompletedTemp) {
                getString(R.string.gold_coin_ad_no_more_task_cur_day_tip)
            } else {
                getString(R.string.gold_coin_ad_no_task_cur_day_tip)
            }
            activity?.getColor(R.color.manager_color)?.let { color ->
                emptyTextView.setTextColor(color)
            }
            if (ScreenUtils2.isSplitWindowMode(activity)) {
                // In split-screen the empty view is fixed at 200 dp.
                setHeight(200.dp.toInt())
            }
            // The empty view always stays in NO_DATA; the adTasksList observer only toggles its
            // visibility.
            this.showState(State.NO_DATA)
        }
        // Padding is recomputed on every insets change, and the insets are passed on unchanged.
        binding.rootLayout.setOnApplyWindowInsetsListener { v, insets ->
            setPaddings()
            insets
        }
    }

    private fun setPaddings() {
        try {
            (binding.root.parent?.parent?.parent as? ViewGroup)?.let {
                it.setPadding(it.paddingLeft, 120.dp.toInt(), it.paddingRight, 0)
            }
            // Bottom padding equal to the navigation bar height keeps the last rows above the bar.
            binding.rootLayout.setPadding(0, 0, 0, ScreenUtils2.getNavigationBarHeight(activity))
        } catch (_: Throwable) {
            // ignore
        }
        // Because setPaddings runs again after a restore, a later close clears ad info again.
        clearOnClose = true
    }

    private fun shallCloseDialog() {
        // While a task runs, taps within 1000 ms of the last confirmation do nothing. With no
        // running task the sheet closes at once.
        if (hasRunningTask()) {
            val now = System.currentTimeMillis()
            if (now - dialogTime > 1000) {
                dialogTime = now
                GoldCoinAdDialog().setOnlyLightMode()
                    .setOnExitClick {
                        dismiss()
                    }
                    .show(childFragmentManager, "GoldCoinAdDialog")
            }
        } else {
            dismiss()
        }
    }

    private fun hasRunningTask(): Boolean {
        // A task counts as running in the STARTED or GET_COINS state. A null view model or list
        // gives false.
        return vm?.adTasksList?.value?.any {
            it.state == AdTaskState.TASK_STATE_STARTED || it.state == AdTaskState.TASK_STATE_GET_COINS
        } ?: false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A close after state is saved keeps the view model's ad info.
        clearOnClose = false
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        AppLogger.info(TAG, "onCancel")
        // Ad info is cleared only when clearOnClose is true, but onDialogClose is called either
        // way.
        if (clearOnClose) {
            vm?.clearAdInfos()
        }
        vm?.onDialogClose()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppLogger.info(TAG, "onDismiss")
        // Same rule as onCancel: clear only when clearOnClose is true, and always report the
        // close.
        if (clearOnClose) {
            vm?.clearAdInfos()
        }
        vm?.onDialogClose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so the window adjustments run after the first layout pass.
        view.post {
            adjustWindowAfterCreate()
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @NBSInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reports hidden-state changes to the tracking helper after the superclass has handled
        // them.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @NBSInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        // The begin and end calls wrap the superclass call, so the tracked resume timing includes
        // it.
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        // Same begin and end wrapping as onResume, for onStart.
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }

    @Deprecated("Deprecated in Java")
    @NBSInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Deprecated hook kept so visibility-hint changes still reach the tracking helper.
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
