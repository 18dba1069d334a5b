/*
 * Shows a grid of locally made DIY resources of one type, which is read from the "diyType"
 * argument, and fills it through DiyListAdapter from data loaded by the fragment's view model.
 * initData reads the arguments and binds a ResChangeReceiver whose change events post a delayed
 * message 1 to mUIHandler. initViewObservable listens for finishCommonLoad and either diffs the
 * new list against the adapter's data or replaces it, then switches between content and empty
 * states. The first onResume builds the list views and starts the first load. The sort order comes
 * from the activity-scoped BaseLocalResListViewModel, so every fragment in the activity reads the
 * same value.
 */
package com.hihonor.android.thememanager.diyresource.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.utils.MagzineStringUtils
import com.hihonor.android.thememanager.databinding.DiyListLayoutBinding
import com.hihonor.android.thememanager.detail.ResChangeReceiver
import com.hihonor.android.thememanager.diyresource.model.BaseLocalResListViewModel
import com.hihonor.android.thememanager.diyresource.model.DiyListViewModel
import com.hihonor.android.thememanager.diyresource.source.MyDiyDiff
import com.hihonor.android.thememanager.themeWidget.utils.ThemeWidgetUtil
import com.hihonor.android.thememanager.themeWidget.utils.WidgetViewHelper
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.ElfSupportChecker
import unnamed.LogUtil2
import unnamed.SpacingItemDecoration
import unnamed.CollectionUtils

@NBSInstrumented
class DiyListFM : DiyDataObserverFM<DiyListLayoutBinding, DiyListViewModel>() {

    companion object {
        private const val TAG = "DiyListFM"

        @JvmStatic
        fun newInstance(diyType: Int, mWidgetId: Int?): DiyListFM {
            return DiyListFM().apply {
                this.arguments = Bundle().apply { putInt("diyType", diyType) }.apply {
                    if (null != mWidgetId) {
                        this.putInt("appWidgetId", mWidgetId)
                    }
                }
            }
        }
    }

    /**
     * Makes onResume set up the RecyclerView, adapter and blur and start loading only on the first
     * resume of this instance; later resumes only refresh the footer for type 1.
     */
    private var isFirst: Boolean = true

    /**
     * Time in milliseconds of the last accepted widget theme click; checkClickInterval compares
     * against it.
     */
    private var lastClickTime = 0L

    private var magicSetTextView: TextView? = null

    private var diyListAdapter: DiyListAdapter? = null

    private var mHnBlurBasePattern: HnBlurBasePattern? = null

    private var resChangeReceiver: ResChangeReceiver? = null

    private val activityViewModel: BaseLocalResListViewModel by activityViewModels()

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.diy_list_layout
    }

    override fun initData() {
        super.initData()
        // With no arguments bundle, the inherited diyType and mWidgetId keep their current values.
        arguments?.let {
            diyType = it.getInt("diyType")
            mWidgetId = it.getInt("appWidgetId")
        }
        setLoadSir(binding.recyclerView, diyType, false)
        resChangeReceiver = ResChangeReceiver().also {
            it.bind(object : ResChangeReceiver.ResChangeListener {
                override fun onResChanged(resType: Int) {
                    // 短时间内的多次变更只发送一次延迟消息
                    if (mUIHandler != null) {
                        // Example: three changes 100 ms apart produce one message, handled 500 ms
                        // after the last change.
                        mUIHandler?.removeMessages(1)
                        mUIHandler?.sendEmptyMessageDelayed(1, 500)
                    }
                }
                override fun onResDeleted(resType: Int, serviceId: Int) {
                }
            })
        }
    }

    override fun initVariableId(): Int {
        return 4
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // The adapter is null until the first onResume, so a result that arrives earlier shows the
        // empty state, as an empty or null list does.
        viewModel.uc.finishCommonLoad.observe(this) { list ->
            if (null == diyListAdapter || CollectionUtils.isEmpty(list)) {
                showNoResources()
            } else {
                // Only types 2 and 3 with items already shown use a diff (move detection on);
                // every other case replaces the data wholesale.
                if (!CollectionUtils.isEmpty(diyListAdapter!!.data)
                    && (diyType == 3 || diyType == 2)
                ) {
                    @Suppress("UNCHECKED_CAST")
                    val oldList = diyListAdapter!!.data as List<ItemInfo>
                    val newList = list!!.filterNotNull()
                    val result = DiffUtil.calculateDiff(MyDiyDiff(oldList, newList), true)
                    diyListAdapter!!.setNewDiffData(result, list)
                } else {
                    diyListAdapter!!.setNewData(list)
                }
                showContent()
            }
        }
    }

    /**
     * Unbinding before super stops resource change events from posting UI messages after the view
     * is gone.
     */
    override fun onDestroyView() {
        listener = null
        resChangeReceiver?.unBind()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
            viewModel?.startLoadData(diyType, getSortTypeFromActivity())
            // The span count depends on diyType, through DiyBindView.listSpanCount.
            binding.recyclerView.layoutManager = GridLayoutManager(
                context,
                DiyBindView.listSpanCount(requireContext(), diyType)
            )
            binding.recyclerView.setPadding(Box.scrollViewMargin(binding.root.context),
                0, Box.scrollViewMargin(binding.root.context), 0)
            binding.recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    defaultDecoration(),
                    Box.dimen(requireContext(), R.dimen.theme_resource_decoration_margin_top),
                    defaultDecoration(),
                    Box.dimen(requireContext(), R.dimen.theme_resource_decoration_margin_top)
                )
            )
            // With no item animator, diff-driven updates apply without item animations.
            binding.recyclerView.itemAnimator = null
            val magicView =
                LayoutInflater.from(context).inflate(R.layout.magic_view, binding.recyclerView, false)
            magicSetTextView = magicView.findViewById(R.id.magicTextView)
            diyListAdapter = DiyListAdapter(diyType)
            setWidgetThemeListener()
            // The footer holds magicSetTextView; only type 1 changes its visibility, in the block
            // below.
            diyListAdapter!!.addFooterView(magicView)
            // bindToRecyclerView throws IllegalStateException when the adapter is already bound;
            // that case is only logged.
            try {
                diyListAdapter!!.bindToRecyclerView(binding.recyclerView)
            } catch (e: java.lang.IllegalStateException) {
                LogUtil2.info(TAG, "Don't bind twice")
            }
            binding.recyclerView.refreshFlingVelocityFactor(AgreeRepo.readFlingVelocityFactorValue())
            setBlur()
            // The intent is started only if some activity resolves it; any exception while
            // building or starting it is logged instead of thrown.
            magicSetTextView?.setOnClickListener {
                try {
                    val intent: Intent? = MagzineStringUtils.goToMagicPictorial()
                    if (intent?.resolveActivity(ThemeManagerApp.getApp().packageManager) != null) {
                        startActivity(intent)
                    }
                } catch (e: Exception) {
                    LogUtil2.error(TAG, LogUtil2.printException(e))
                }
            }
        }

        // Runs on every resume, so the footer follows whether the magazine package is installed.
        // The text is shown only when that package is installed and checkIsMagicPictorial returns
        // true; otherwise it is hidden.
        if (diyType == 1) {
            if (ElfSupportChecker.checkIsInstall("com.hihonor.magazine")) {
                if (MagzineStringUtils.checkIsMagicPictorial()) {
                    magicSetTextView?.text = getString(R.string.dynamic_photo_frame)
                    magicSetTextView?.visibility = View.VISIBLE
                } else {
                    magicSetTextView?.visibility = View.GONE
                }
            } else {
                magicSetTextView?.visibility = View.GONE
            }
        }
    }

    /**
     * Repeats the load with the current shared sort type.
     */
    override fun reLoad() {
        viewModel?.startLoadData(diyType, getSortTypeFromActivity())
    }

    private fun setWidgetThemeListener() {
        // Only type 6 gets the widget listener. A throttled click either opens the widget detail
        // chooser with mWidgetId or, when the theme is not usable, shows a toast.
        if (diyType == 6) {
            diyListAdapter?.let {
                it.setWidgetThemeListener(object : ThemeWidgetUtil.WidgetThemeListener {
                    override fun onClickWidgetTheme(data: ThemeInfo) {
                        if (!checkClickInterval()) {
                            return
                        }
                        if (ThemeWidgetUtil.checkDiyWidgetUsable(data)) {
                            WidgetViewHelper.jumpWidgetDetailChooseActivityForResult(
                                activity,
                                data,
                                false,
                                mWidgetId
                            )
                        } else {
                            LogUtil2.info(TAG, "onClickWidgetTheme needs vip")
                            ThemeHelper.showToastNow(
                                ThemeManagerApp.getApp().getString(
                                    R.string.theme_rights_not_support
                                )
                            )
                        }
                    }
                })
            }
        }
    }

    private fun getSortTypeFromActivity(): String {
        return activityViewModel.sortType
    }

    /**
     * Example: with lastClickTime 1000 and now 1500, during is 500, so the click is rejected and
     * lastClickTime stays 1000. At now 1800, during is 800, so it is accepted and stored. Math.abs
     * keeps a clock moved backwards from giving a negative gap.
     */
    private fun checkClickInterval(): Boolean {
        val now = System.currentTimeMillis()
        val during = Math.abs(now - lastClickTime)
        if (during > 700L) {
            lastClickTime = now
            LogUtil2.info(TAG, "checkClickInterval refresh lastClickTime: $now")
            return true
        }
        LogUtil2.info(TAG, "checkClickInterval false")
        return false
    }

    /**
     * Shows loading first; the re-sorted list arrives through finishCommonLoad, which replaces the
     * loading view.
     */
    fun changeSortType() {
        showLoading()
        viewModel.changeSortType()
    }

    private fun defaultDecoration(): Int {
        return Box.magicSpace(binding.root.context)
    }

    /**
     * Caches the activity's blur_view if it is an HnBlurBasePattern. If it is missing or of
     * another type, nothing is bound and the lookup is tried again on the next call.
     */
    fun setBlur() {
        if (mHnBlurBasePattern == null) {
            val blurView = requireActivity().findViewById<View>(R.id.blur_view)
            if (blurView != null && blurView is HnBlurBasePattern) {
                mHnBlurBasePattern = blurView
            }
            mHnBlurBasePattern?.run {
                HnPatternHelper.bindRecyclerView(binding.recyclerView, this)
            }
        } else {
            HnPatternHelper.bindRecyclerView(binding.recyclerView, mHnBlurBasePattern!!)
        }
    }

    /**
     * Returns the empty-state string and image resource ids, chosen by diyType. Type 1 and unknown
     * types use no_data. For type 6, mWidgetId 0 picks the "add" text and any other id the
     * "change" text.
     */
    override fun buildEmptyShow(): IntArray {
        when (diyType) {
            4 -> {
                return intArrayOf(R.string.no_resource, 2131232556)
            }
            2, 3 -> {
                return intArrayOf(
                    R.string.no_resource_normal,
                    2131232561
                )
            }
            6 -> {
                return if (mWidgetId == 0) {
                    intArrayOf(
                        R.string.no_resource_add_magic, R.drawable.no_resources
                    )
                } else {
                    intArrayOf(
                        R.string.no_resource_change_magic, R.drawable.no_resources
                    )
                }
            }
            5 -> {
                return intArrayOf(
                    R.string.no_audio, R.drawable.no_resources
                )
            }
            else -> {}
        }
        return intArrayOf(R.string.no_data, R.drawable.no_resources)
    }
}
