/*
 * Shows the list of gold coin records under a header that holds the total coin count and a note
 * about coins soon to expire. onCreate builds the views, registers observers on the view model's
 * LiveData and then starts loading. The view model's requestStatus drives the status view and the
 * adapter, while totalCoins and goldCoinInfo fill the two header text views. A scroll listener
 * asks the view model for further pages as the user nears the end of recordsList, but only while
 * its isLoadingNextPage and isNoMoreData flags are both false.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.databinding.AcGoldCoinObtainRecordsBinding
import com.hihonor.android.thememanager.theme.goldcoins.adapter.CoinObtainRecordsAdapter
import com.hihonor.android.thememanager.utils.setHeight
import com.hihonor.android.thememanager.utils.setMarginTop
import com.hihonor.android.thememanager.utils.setWidth
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import unnamed.NavigationBarUtils
import unnamed.ScreenUtils

@Route(path = "/theme/GoldCoinObtainRecordsActivity")
@NBSInstrumented
class GoldCoinObtainRecordsActivity : CountActivity() {
    /**
     * Created lazily on first use; initObservers is the first caller, and it runs after the
     * binding is set in onCreate.
     */
    private val viewModel: GoldCoinObtainRecordsVM by lazy {
        Box.viewModelX(this, GoldCoinObtainRecordsVM::class.java)
    }
    private val adapter: CoinObtainRecordsAdapter by lazy { CoinObtainRecordsAdapter() }

    private lateinit var binding: AcGoldCoinObtainRecordsBinding
    /**
     * 668 dp converted to pixels once; on tablets it is the widest the header, the list and the
     * cover may become.
     */
    private val dp668 by lazy { dp2px(this, 668f) }

    private fun initActionBar() {
        // IS_MAGIC_11_0 is tested first, so it wins over isMagicUi9 when both are true.
        when {
            ThemeConstants.IS_MAGIC_11_0 -> {
                binding.hwtoolbar.setNavigationIcon(R.drawable.ic_public_back_old_magic130)
            }

            DeviceBox.isMagicUi9() -> {
                binding.hwtoolbar.setNavigationIcon(R.drawable.ic_public_back_old_magic90)
            }

            else -> {
                binding.hwtoolbar.setNavigationIcon(R.drawable.ic_public_back_new)
            }
        }
        NavigationBarUtils.setNavigationBarColor(
            window,
            getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview)
        )
        window.statusBarColor = getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview)
        // The toolbar must be installed before actionBar is read; otherwise actionBar is null and
        // the title and home-up calls are skipped by the safe calls.
        setActionBar(binding.hwtoolbar)
        actionBar?.title = getString(R.string.coin_obtain_records)
        setHomeAsUp(actionBar)
        binding.hwtoolbar.setMarginTop(getStatusBarHeight())
    }

    /**
     * Looks up the platform dimension by name; getIdentifier returns 0 when it is not found, and
     * the height is then 0 px.
     */
    private fun getStatusBarHeight(): Int {
        val resources = resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    private fun initData() {
        // With no network this shows NO_NET and never calls the view model; the retry callback
        // given in initStatusView runs this method again.
        if (!NetworkManager.isNetworkAvailable(this)) {
            binding.loadDataStatusView.showState(State.NO_NET)
            return
        }

        viewModel.initData()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initObservers() {
        viewModel.requestStatus.observe(this) { status ->
            when (status) {
                RequestStatus.Initializing -> {
                    binding.loadDataStatusView.showState(State.LOADING)
                }

                RequestStatus.INIT_DATA_SUCCESS -> {
                    binding.loadDataStatusView.showState(State.NOTHING)
                    // if recordsList is empty, show the empty view.
                    if (viewModel.recordsList.isEmpty()) {
                        showEmptyView()
                    } else {
                        // The adapter receives recordsList only while it has no data, so later
                        // successful page loads just trigger notifyDataSetChanged instead of
                        // replacing the list.
                        if (adapter.data.isNullOrEmpty()) {
                            adapter.setNewData(viewModel.recordsList)
                        }
                        adapter.notifyDataSetChanged()
                    }
                }

                RequestStatus.NET_ERROR -> {
                    // A failed request changes the status view only when nothing is shown yet, so
                    // records already on screen stay; connectivity is checked again to choose
                    // between LOAD_FAILED and NO_NET.
                    if (adapter.data.isNullOrEmpty()) {
                        when {
                            NetworkManager.isNetworkAvailable(this) -> {
                                binding.loadDataStatusView.showState(State.LOAD_FAILED)
                            }

                            else -> binding.loadDataStatusView.showState(State.NO_NET)
                        }
                    }
                }

                else -> {
                }
            }
        }

        // Only the change signal is used; both handlers read the current values back from the view
        // model.
        viewModel.totalCoins.observe(this) { _ ->
            showGoldCoinInfo()
        }

        viewModel.goldCoinInfo.observe(this) { _ ->
            showExpireGoldCoinInfo()
        }
    }

    private fun showExpireGoldCoinInfo() {
        val goldCoinInfo = viewModel.goldCoinInfo.value?.data
        val zoneID = goldCoinInfo?.timeZone
        // The expiry note is written only when the coin count and the time are both positive and a
        // zone is present; otherwise firstTextView keeps its previous text.
        if (goldCoinInfo != null) {
            if (goldCoinInfo.futureExpireCoins > 0 &&
                goldCoinInfo.futureExpireTime > 0 &&
                zoneID != null
            ) {
                // The coin count is passed twice, once to pick the plural form and once as the
                // format argument.
                binding.firstTextView.text = getString(
                    R.string.expiring_coins,
                    resources.getQuantityString(
                        R.plurals.expiring_coins_tips,
                        goldCoinInfo.futureExpireCoins,
                        goldCoinInfo.futureExpireCoins
                    ),
                    formatTimestampToCustomPattern(goldCoinInfo.futureExpireTime, zoneID)
                )
            }
        }
    }

    /**
     * Treats the timestamp as epoch milliseconds in the given zone, e.g. 0 with "UTC" gives
     * "1970/01/01 00:00"; ZoneId.of throws DateTimeException for an unknown zone ID.
     */
    fun formatTimestampToCustomPattern(timestamp: Long, zoneId: String): String {
        val instant = Instant.ofEpochMilli(timestamp)
        val formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")
            .withZone(ZoneId.of(zoneId))
        return formatter.format(instant)
    }

    private fun showGoldCoinInfo() {
        binding.secondTextView.text = viewModel.totalCoins.value.toString()
    }

    private fun initRecyclerView() {
        // The cover stays visible until showEmptyView hides it.
        binding.viewCover.visibility = View.VISIBLE
        binding.rvRecords.adapter = adapter
        val footer = View(this)
        // The footer's 24 dp height is applied in a post, after the view has been attached.
        footer.post { footer.setHeight(dp2px(footer.context, 24f)) }
        adapter.setFooterView(footer)
        binding.rvRecords.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastCompletelyVisibleItemPosition =
                    layoutManager.findLastVisibleItemPosition()
                // Half a page is the prefetch margin: with pageSize 20 and 40 records, the
                // threshold is 10, so loading starts once position 30 or later is visible.
                val threshold = viewModel.requestData.pageSize / 2
                if (lastCompletelyVisibleItemPosition >= viewModel.recordsList.size - threshold
                    && !viewModel.isLoadingNextPage
                    && !viewModel.isNoMoreData
                ) {
                    // Runs in lifecycleScope, so a page load still in progress is cancelled when
                    // the activity is destroyed.
                    lifecycleScope.launch {
                        viewModel.loadNextPageData()
                    }
                }
            }
        })
    }

    private fun initStatusView() {
        // The status view is tied to the activity lifecycle; its retry action reruns initData.
        binding.loadDataStatusView.initView(lifecycle) { initData() }
    }

    private fun initView() {
        // The toolbar is set up first and the width limits last, after the list and the status
        // view are configured.
        initActionBar()
        initRecyclerView()
        initStatusView()
        setMaxWidthOnPad()
    }

    private fun setMaxWidthOnPad() {
        // Only on tablets; each check is posted so that it runs after layout, when the view's
        // width is known, and any width above dp668 is clamped to it.
        if (DeviceBox.deviceType == DeviceType.PadPort || DeviceBox.deviceType == DeviceType.PadLand) {
            binding.llCoinsCount.post {
                if (this.binding.llCoinsCount.width > dp668) {
                    this.binding.llCoinsCount.setWidth(dp668)
                }
            }
            binding.rvRecords.post {
                if (binding.rvRecords.width > dp668) {
                    binding.rvRecords.setWidth(dp668)
                }
            }

            binding.viewCover.post {
                if (binding.viewCover.width > dp668) {
                    binding.viewCover.setWidth(dp668)
                }
            }
        }
    }

    /**
     * show empty view because of no data
     */
    private fun showEmptyView() {

        // hide cover.
        binding.viewCover.visibility = View.GONE

        // show empty view
        adapter.setEmptyView(LoadDataStatusView(this).apply {
            // The empty state is shown through the adapter's empty view, because the status view
            // was switched to NOTHING just before this call.
            setEmptyText(context.getString(R.string.data_is_empty))
            showState(State.NO_DATA)
        })
    }

    override fun onThreeKeysNavigation() {
        // Posted on the decor view so that the navigation bar height is read after the window is
        // laid out; it becomes bottom padding so content is not hidden behind the three-key bar.
        window.decorView.post {
            val navigationBarHeight = ScreenUtils.getNavigationBarHeight(this@GoldCoinObtainRecordsActivity)
            binding.constraintLayout.setPadding(0, 0, 0, navigationBarHeight)
        }
    }

    override fun onBarGestureNavigation() {
        // Under gesture navigation the navigation bar is made translucent, so content can draw
        // behind it.
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }

    @SuppressLint("UseSupportActionBar")
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        // The binding must exist before initView, because every init method reads it.
        binding = DataBindingUtil.setContentView(this, R.layout.ac_gold_coin_obtain_records)
        // The window insets listener is attached only under gesture navigation.
        if (ScreenUtils.isBarGestureNavigation(this)) {
            WindowManager.setWindowInsetsListener(binding.root)
        }

        initView()
        // Observers are registered before initData, so the status changes that initData triggers
        // have an observer.
        initObservers()
        initData()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // This and the following lifecycle overrides only report to the instrumentation library
        // around the call to super.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}
