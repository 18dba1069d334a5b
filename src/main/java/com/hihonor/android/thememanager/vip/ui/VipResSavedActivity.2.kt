/*
 * Shows a paged list of saved-resource bill groups under a summary header and a type filter
 * spinner, with a renew button in the header and a VIP area button at the bottom. onCreate wires
 * the views, the spinner options, the list, the buttons, the vipStatus observer and the network
 * listener, in that order. VipResSavedModel drives paging through loadStatus: each Success page is
 * appended to BillAdapter and refreshes the header totals and link from its first group. Scroll
 * position goes to the model in onPause and is restored when a page lands in an empty list.
 * Exposure reports are sent after layout, when scrolling stops and on resume.
 */
package com.hihonor.android.thememanager.vip.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.NetworkListener
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.common.setDiagonalGradientText
import com.hihonor.android.thememanager.databinding.ActivityBillDetailBinding
import com.hihonor.android.thememanager.databinding.HeaderDdmenuBinding
import com.hihonor.android.thememanager.databinding.HeaderSummaryBinding
import com.hihonor.android.thememanager.databinding.VipResEmptyBinding
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import com.hihonor.android.thememanager.utils.GridUtils
import com.hihonor.android.thememanager.utils.SourcePage
import com.hihonor.android.thememanager.utils.setMarginEnd
import com.hihonor.android.thememanager.utils.setMarginStart
import com.hihonor.android.thememanager.vip.adapter.BillAdapter
import com.hihonor.android.thememanager.vip.data.BillGroup
import com.hihonor.android.thememanager.vip.data.LoadStatus
import com.hihonor.android.thememanager.vip.data.SpinnerItem
import com.hihonor.android.thememanager.vip.model.VipCenterModel
import com.hihonor.android.thememanager.vip.model.VipResSavedModel
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.launch
import unnamed.AdReportInfo
import unnamed.LogFormatUtil
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.MiscHelper
import unnamed.NavigationBarUtils
import unnamed.NetWorkUtil
import unnamed.PageTracker
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.ScreenUtils2

/**
 * Registered under an ARouter path, so other screens open it by route rather than by class.
 */
@Route(path = "/theme/VipResSavedActivity")
class VipResSavedActivity : CountActivity() {
    /**
     * Assigned in initView. It must exist before emptyBinding is first read, because that
     * inflation uses billRecyclerView.
     */
    lateinit var binding: ActivityBillDetailBinding
    /**
     * Both view models are created on first access, not at construction.
     */
    private val billViewModel by lazy { Box.viewModelX(this, VipResSavedModel::class.java) }
    private val vipModel by lazy { Box.viewModelX(this, VipCenterModel::class.java) }
    /**
     * Backing list of arrAdpter. The spinner observer clears and refills this same list object, so
     * the adapter only needs a notify.
     */
    private val filterOptions = mutableListOf<SpinnerItem>()
    private lateinit var billAdapter: BillAdapter
    private lateinit var arrAdpter: ArrayAdapter<SpinnerItem>
    /**
     * Inflated with billRecyclerView for layout params but not attached. It becomes the adapter's
     * empty view, and load states toggle its visibility.
     */
    private val emptyBinding by lazy { VipResEmptyBinding.inflate(layoutInflater, binding.billRecyclerView, false) }
    /**
     * Set in onPause and cleared in onResume, so exposures are re-sent only when returning from a
     * pause, not on the first resume.
     */
    var onPaused = false
    /**
     * True only after a touch on the spinner. Programmatic setSelection calls therefore don't
     * trigger a reload.
     */
    var isUserInteracted = false
    /**
     * Becomes false when a click happens while vipStatus is null or 0. initObserve then sends the
     * deferred report on the next vipStatus emission and resets the flag to true.
     */
    var renewButtonClickHaveData = true
    var vipAreaButtonHaveData = true
    /**
     * Starts true so the page header exposure is sent once, on the first vipStatus emission.
     */
    var enterPageHeaderHaveData = true
    /**
     * Taken from the first group of the latest Success page. While it is null, the bottom button
     * click does nothing.
     */
    private var linkurl: String? = null
    /**
     * Header visibility at the current and previous scroll-idle moments. A header exposure is
     * reported only on a change from hidden to visible.
     */
    var headerCurrentVisiable = false
    var headerLastVisiable = false
    /**
     * Assigned in setupRecyclerView. The spinner observer registered earlier in initViewModel can
     * still use it, because LiveData delivers only once the activity is started.
     */
    private lateinit var menuBinding: HeaderDdmenuBinding
    val headerViewLocation = IntArray(2)
    /**
     * Written only by headerViewVisiable. recycleviewItemExposure reads its last value as the
     * toolbar's screen position.
     */
    val titleLocation = IntArray(2)
    val TAG = "VipResSavedActivity"
    val bottomLocation = IntArray(2)
    /**
     * Read once when the activity is constructed, then passed along with every exposure report
     * from this page.
     */
    val clickPoint: String? = PageTracker.getInstance().getClick()
    /**
     * Cached in setupRecyclerView. It stays null until then, and the exposure code skips its work
     * while it is null.
     */
    var layoutManager: LinearLayoutManager? = null

    /**
     * Order matters: the binding must exist before the list and buttons are set up, and the
     * adapters must exist before any LiveData delivery reaches their observers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initViewModel()
        setupRecyclerView()
        setupButtons()
        initObserve()
        netListener()
    }

    private fun initView() {
        binding = ActivityBillDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Insets are applied at both top and bottom so the toolbar and the bottom button clear the
        // system bars.
        WindowManager.setWindowInsetsListener(binding.root, top = true, bottom = true)
        val bgColor: Int = getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview)
        NavigationBarUtils.setNavigationBarColor(window, bgColor)
        window.statusBarColor = bgColor
        setActionBar(binding.toolBar)
        actionBar?.setTitle(getString(R.string.vip_deactive_tip))
        setHomeAsUp(actionBar)
        binding.toolBar.setNavigationOnClickListener { finish() }
        checkDeviceTypeChange()
    }

    /**
     * Runs at start and on every configuration change, so the side margins follow the current
     * device type. Any type other than landscape pad resets both margins to 0.
     */
    private fun checkDeviceTypeChange() {
        val deviceType = DeviceBox.deviceType
        LogUtil2.info(TAG, "checkDeviceTypeChange --- type:$deviceType")
        // Landscape pads get an extra horizontal offset on both sides
        val horizontalOffset = if (DeviceType.PadLand == deviceType) {
            GridUtils.computeHorizontalOffsetInLand()
        } else {
            0
        }
        binding.vipRootLayout.setMarginStart(horizontalOffset)
        binding.vipRootLayout.setMarginEnd(horizontalOffset)
    }

    /**
     * Layout values are recomputed here in place, because this handler updates the existing views
     * rather than rebuilding them.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogHelper.logInt(newConfig.orientation, "切换到了:", TAG)
        checkDeviceTypeChange()
        setVipBtnMargin()
    }

    /**
     * initSpinner runs here and again in every onStart, so the options refresh each time the page
     * becomes visible.
     */
    private fun initViewModel() {
        billViewModel.initSpinner()
        billViewModel.spinnersLiveData.observe(this) {
            filterOptions.clear()
            filterOptions.addAll(it)
            arrAdpter.notifyDataSetChanged()
            // Posted so the selection is applied after the spinner has taken in the new adapter
            // data. If the current type isn't in the list, indexOfFirst gives -1 and the first
            // option is selected. The selection is programmatic, so onItemSelected doesn't reload.
            menuBinding.spinner.post {
                val position = filterOptions.indexOfFirst { it.type == billViewModel.currResTypeLiveData.value }
                menuBinding.spinner.setSelection(if (position != -1) position else 0, false)
            }
        }
    }

    /**
     * Opens wireless settings from the offline banner. Any exception from startActivity is logged
     * instead of crashing. The listener registered here is removed in onDestroy.
     */
    fun netListener() {
        binding.button.setOnClickListener {
            try {
                val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                intent.putExtra("use_magic_ui", true)
                startActivity(intent)
            } catch (e: Exception) {
                LogUtil2.error(TAG, LogUtil2.printException(e))
            }
        }
        NetworkManager.addListener(ThemeManagerApp.app, networkListener)
    }

    @SuppressLint("SetTextI18n")
    private fun setupRecyclerView() {
        // The progress bar stays visible until a Success, Failure or End status hides it.
        binding.progressBar.visibility = View.VISIBLE
        billAdapter = BillAdapter()
        binding.billRecyclerView.layoutManager = LinearLayoutManager(this)
        layoutManager = binding.billRecyclerView.layoutManager as? LinearLayoutManager
        binding.billRecyclerView.adapter = billAdapter
        billAdapter.setEnableLoadMore(true)
        // A fresh page count or a locale change starts a new filtered load. Otherwise reDataEmit
        // is called so the model supplies data it already holds. Either way the current locale is
        // recorded for the next comparison.
        if (billViewModel.currentPage == 0 || billViewModel.isLocaleChanged) {
            billViewModel.filterBillsByType()
        } else {
            billViewModel.reDataEmit()
        }
        billViewModel.setLastLoadedLocale()
        // Headers stay visible while the empty view is shown.
        billAdapter.setHeaderAndEmpty(true)
        billAdapter.emptyView = emptyBinding.root
        val header = HeaderSummaryBinding.inflate(layoutInflater, binding.billRecyclerView, false).apply {
            totalFee.setDiagonalGradientText(-203052, -10829)
            // A null account or expiry time becomes 0L, the epoch. The day difference from now is
            // then negative, so the button gets the second text.
            vipModel.getVipAcountType().observe(this@VipResSavedActivity, {
                button.text = renewTipText(it?.expireTimeTimestamp ?: 0L)
            })
            button.setOnClickListener {
                // When vipStatus is null or 0, the click report is deferred to initObserve.
                // Navigation to the member center happens in both cases.
                renewButtonClickHaveData = if ((billViewModel.vipStatus.value ?: 0) != 0) {
                    true
                } else {
                    false
                }
                if (renewButtonClickHaveData) {
                    ClickReportHelper.getInstance().uploadClickPointWithSource(
                        AdReportInfo().setAction("884003002001")
                            .setMemberShipStatus(billViewModel.vipStatus.value ?: 0)
                            .setTotalSavedAmount(billViewModel.totalSavedAmount.value ?: "")
                    )
                }
                ARouter.getInstance().build("/theme/VipMemberCenterActivity").withString("sourcePage", SourcePage.VipResSavedActivity.page).navigation()
            }
            imageView.setImageResource(if (DeviceBox.isPhone()) R.drawable.pic_vip_res_saved_header_phone else R.drawable.pic_vip_res_saved_header)
        }
        // The code treats adapter position 0 as the header container whose first child is this
        // summary, and position i as data[i - 1]. The exposure methods depend on that layout.
        billAdapter.addHeaderView(header.root)
        menuBinding = HeaderDdmenuBinding.inflate(layoutInflater, binding.billRecyclerView, false)
        billAdapter.addHeaderView(menuBinding.root)
        // Must follow the menuBinding assignment, because the spinner comes from it.
        setupTypeFilterSpinner()
        this.setOnScrollListener()
        // An isAvailable of null or 0 shows a toast; any other value opens the resource by
        // deeplink. The click report is sent in both cases, with expired mapped 0 to "true", 1 to
        // "false" and anything else to "".
        billAdapter.setOnBillItemClickListener {
            if (it.isAvailable == null || it.isAvailable == 0) {
               Toast.makeText(this@VipResSavedActivity, getString(R.string.resource_deleted),  Toast.LENGTH_SHORT).show()
            } else {
                jumpToDeeplink(ThemeHelper.getString(2132017773) + "remoteType=1004&resType=" + it.resType + "&id=" + it.hitopId)
            }
            ClickReportHelper.getInstance().uploadClickPointWithSource(
                AdReportInfo().setAction("884003004001")
                    .setMemberShipStatus(billViewModel.vipStatus.value ?: 0)
                    .setResId(it.hitopId)
                    .setResType(it.resType.toString())
                    .setTotalSavedAmount(billViewModel.totalSavedAmount.value ?: "")
                    .setExpired(
                        when (it.isAvailable) {
                            0 -> {
                                "true"
                            }

                            1 -> {
                                "false"
                            }

                            else -> {
                                ""
                            }
                        }
                    )
                    .setModuleId(4023)
            )
        }
        // Reaching the list end asks the model for the next page. The result comes back through
        // loadStatus.
        billAdapter.setOnLoadMoreListener({ billViewModel.loadData() }, binding.billRecyclerView)
        billViewModel.loadStatus.observe(this) { status ->
            when (status) {
                is LoadStatus.Loading -> {
                    // Clears any no-more footer left over from a previous filter and hides the
                    // empty view while loading.
                    billAdapter.removeAllFooterView()
                    emptyBinding.root.visibility = View.GONE
                }

                is LoadStatus.Success -> {
                    val items = status.data
                    // Read before appending. -1 means the list was empty, so this is the first
                    // page for the current filter.
                    val lastIndex = billAdapter.data.lastIndex
                    val lastObj = status.lastObj

                    // status.lastObj replaces the adapter's current last item before the new page
                    // is appended.
                    if (lastIndex > -1 && lastObj != null) {
                        billAdapter.setData(lastIndex, lastObj)
                    }

                    if (items.isNotEmpty()) {
                        billAdapter.addData(items)
                        // The header total, start time and bottom button link are overwritten from
                        // the first group of every non-empty page.
                        val price = items[0] as BillGroup
                        header.totalFee.text = price.symbol + price.totalSavedAmount
                        header.subtitleView.text = getString(R.string.vip_start_time, price.vipStartTime)
                        linkurl = price.linkUrl
                        // Restores the position saved in onPause only when the list was empty
                        // before this page, then clears it to (0, 0) so later pages don't jump back.
                        if (lastIndex == -1) {
                            restoreScrollState(binding.billRecyclerView, billViewModel.scrollPosition.value)
                        }
                        billViewModel.setScrollPosition(Pair(0, 0))
                    }
                    binding.progressBar.visibility = View.GONE

                    // At the end of data, paging is stopped and the custom footer replaces the
                    // default one. Otherwise paging is re-armed for the next page.
                    if (status.isNoMoreData) {
                        billAdapter.loadMoreEnd()
                        showCustomNoMoreFooter()
                    } else {
                        billAdapter.loadMoreComplete()
                    }
                    // Exposure waits for a layout pass, because the new rows have no screen
                    // positions yet.
                    recycleviewItemDisplayToExposure()
                }

                is LoadStatus.Failure -> {
                    binding.progressBar.visibility = View.GONE
                    billAdapter.loadMoreFail()
                    // The offline banner is shown only when the failure happens without a network.
                    // onAvailable hides it again.
                    if (!NetWorkUtil.isNetworkAvailable(this)) {
                        binding.linearLayout.visibility = View.VISIBLE
                    }
                }

                is LoadStatus.End -> {
                    billAdapter.loadMoreEnd()
                    binding.progressBar.visibility = View.GONE
                    emptyBinding.root.visibility = View.VISIBLE
                    billAdapter.setNewData(null)
                }
            }
        }
    }
    /**
     * Adds a one-shot layout listener. It removes itself and reports once the row at position 1
     * has children in its R.id.lau container. Until then it stays registered and checks again on
     * every layout. Each Success adds another such listener.
     */
    private fun recycleviewItemDisplayToExposure() {
        binding.billRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    LogUtil2.info(TAG, "recycleviewItemDisplayToExposure onGlobalLayout")
                    layoutManager?.let { lm ->
                        (lm.findViewByPosition(1) as? LinearLayout)?.let { itemView ->
                            val scrollView = itemView.findViewById<LinearLayout>(R.id.lau)
                            scrollView?.let {
                                if (it.childCount > 0) {
                                    binding.billRecyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                    recycleviewItemExposure()
                                }
                            }
                        }
                    }
                }
            }
        )
    }

    private fun setupTypeFilterSpinner() {
        arrAdpter = ArrayAdapter(
            this, android.R.layout.simple_spinner_item,
            filterOptions
        )
        arrAdpter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val spinner = menuBinding.spinner
        // Returns false so the spinner still handles the touch; the listener only records that a
        // user touched it.
        spinner.setOnTouchListener { _, _ ->
            isUserInteracted = true
            false
        }
        spinner.adapter = arrAdpter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only a user selection stores the new type, clears the list and starts a filtered
                // load. The flag is reset after every selection, so the next programmatic one is
                // ignored.
                if (isUserInteracted) {
                    binding.progressBar.visibility = View.VISIBLE
                    val filterType = filterOptions[position].type
                    billViewModel.setSpinnerPos(filterType)
                    billAdapter.setNewData(null)
                    billViewModel.filterBillsByType()
                }
                isUserInteracted = false
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Disables load-more and swaps all footers for the no-more view. The Loading status removes it
     * again when a new filter starts.
     */
    private fun showCustomNoMoreFooter() {
        billAdapter.setEnableLoadMore(false)
        billAdapter.openLoadAnimation()
        billAdapter.removeAllFooterView()
        val moreFooterView = layoutInflater.inflate(R.layout.item_no_more_footer_view, binding.billRecyclerView, false)
        billAdapter.addFooterView(moreFooterView)
    }
    /**
     * lifecycleScope.launch runs the view changes on the main thread and drops them once the
     * activity is destroyed. onAvailable reloads and hides the offline banner; onLost shows it.
     */
    private val networkListener = object : NetworkListener() {
        override fun onAvailable() {
            LogUtil2.info(TAG, "NetworkManager IS onAvailable!")
            lifecycleScope.launch {
                billViewModel.loadData()
                binding.linearLayout.visibility = View.GONE
            }
        }

        override fun onLost() {
            LogUtil2.info(TAG, "NetworkManager IS onLost!")
            lifecycleScope.launch {
                binding.linearLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addListener call in netListener, so the listener does not outlive the
        // activity.
        NetworkManager.removeListener(networkListener)
    }

    /**
     * Chooses the side inset of the bottom button. Floating window mode uses the larger tablet
     * value. Split mode uses the smaller value only on a pad in portrait. Otherwise a
     * non-expanded, non-pad screen gets the larger value and all other cases get the smaller one.
     * For example, a pad in full screen gets btnMarginStartEnd.
     */
    private fun setVipBtnMargin() {
        val btnMarginStartEnd = ThemeManagerApp.app.resources.getDimensionPixelSize(R.dimen.dp_16)
        val btnMarginStartEndTablet = ThemeManagerApp.app.resources.getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_48)

        if (ScreenUtils2.isFloatWindowMode(this)) {
            setBtnMargin(btnMarginStartEndTablet)
            return
        }

        if (ScreenUtils2.isSplitWindowMode(this)) {
            if (DeviceBox.isPad() && !ScreenUtils2.isPadScreenLand()) {
                setBtnMargin(
                    btnMarginStartEnd
                )
            } else {
                setBtnMargin(
                    btnMarginStartEndTablet
                )
            }
            return
        }

        if (!ScreenUtils2.isExpandState() && !DeviceBox.isPad()) {
            setBtnMargin(
                btnMarginStartEndTablet
            )
        } else {
            setBtnMargin(
                btnMarginStartEnd
            )
        }
    }

    private fun setBtnMargin(margin: Int) {
        // The button's visible layer sits at index 1 of its layered background
        val background = binding.textView.background as LayerDrawable
        // Start and end use the chosen margin, with fixed 16dp top and 24dp bottom insets.
        // invalidate redraws the background with the new insets.
        background.setLayerInsetRelative(1, margin, ScreenUtils2.dp2px(16.0f), margin, ScreenUtils2.dp2px(24.0f))
        binding.textView.invalidate()
    }

    /**
     * The initial margin is set here; onConfigurationChanged recomputes it later. The click report
     * follows the same deferral rule as the renew button, and the jump uses the latest linkurl.
     */
    private fun setupButtons() {
        setVipBtnMargin()
        binding.textView.setOnClickListener {
            vipAreaButtonHaveData = if ((billViewModel.vipStatus.value ?: 0) != 0) {
                true
            } else {
                false
            }
            if (vipAreaButtonHaveData) {
                ClickReportHelper.getInstance().uploadClickPointWithSource(
                    AdReportInfo().setAction("884003003001")
                        .setMemberShipStatus(billViewModel.vipStatus.value ?: 0)
                        .setMemberShipStatus(billViewModel.vipStatus.value ?: 0)
                        .setModuleId(4023)
                        .setCurrentModuleId(4021)
                )
            }
            jumpToDeeplink(linkurl)
        }
    }

    /**
     * Every vipStatus emission first sends any click report that was deferred while the status was
     * null or 0, then resets its flag.
     */
    fun initObserve() {
        billViewModel.vipStatus.observe(this) {
            // A deferred click report is sent once, on the next vipStatus emission.
            if (!renewButtonClickHaveData) {
                renewButtonClickHaveData = true
                ClickReportHelper.getInstance().uploadClickPointWithSource(
                    AdReportInfo().setAction("884003002001")
                        .setMemberShipStatus(billViewModel.vipStatus.value ?: 0)
                        .setTotalSavedAmount(billViewModel.totalSavedAmount.value ?: "")
                )
            }
            if (!vipAreaButtonHaveData) {
                vipAreaButtonHaveData = true
                ClickReportHelper.getInstance().uploadClickPointWithSource(
                    AdReportInfo().setAction("884003003001")
                        .setMemberShipStatus(billViewModel.vipStatus.value ?: 0)
                        .setModuleId(4023)
                )
            }
            // The page header exposure fires only on the first emission. Later header exposures
            // come from scrolling and resume.
            if (enterPageHeaderHaveData) {
                enterPageHeaderHaveData = false
                ExposureReporter.getInstance().uploadVipResSavedPoint(
                    AdReportInfo().setAction("884003001002")
                        .setMemberShipStatus(billViewModel.vipStatus.value ?: 0)
                        .setTotalSavedAmount(billViewModel.totalSavedAmount.value ?: ""),
                    clickPoint
                )
            }
        }
    }

    /**
     * A null link is ignored. The source parameter is appended with "&", so the link must already
     * contain a query part: "x?a=1" becomes "x?a=1&from=" plus the page name.
     */
    fun jumpToDeeplink(deeplink: String?) {
        deeplink?.let {
            AppDeeplinkHelper.startDeeplink("${deeplink}&from=${SourcePage.VipResSavedActivity.page}")
        }
    }

    fun renewTipText(expireTimeTimestamp: Long): String {
        // ChronoUnit.DAYS.between counts whole days and drops the remainder. An expiry 15 days 23
        // hours away gives 15, which is not above 15, so the second text is used; 16 full days
        // gives the first text.
        val expireTime = Instant.ofEpochMilli(expireTimeTimestamp)
        val now = Instant.now()
        // Shows a different tip once the membership expires within 15 days
        return if (ChronoUnit.DAYS.between(now, expireTime) > 15L) {
            getString(2132019739)
        } else {
            getString(2132019781)
        }
    }

    override fun onPause() {
        super.onPause()
        onPaused = true
        // Stored in the model so the next first page can restore it. The Success branch resets it
        // to (0, 0) after each non-empty page.
        val scrollState = binding.billRecyclerView.getSavedScrollState()
        billViewModel.setScrollPosition(scrollState)
    }

    override fun onResume() {
        super.onResume()
        // Skipped on the first resume. After a pause, the header is re-reported if it is visible,
        // and the visible items are always reported again.
        if (onPaused) {
            onPaused = false
            if (headerViewVisiable) {
                ExposureReporter.getInstance().uploadVipResSavedPoint(
                    AdReportInfo().setAction("884003001002")
                        .setMemberShipStatus(billViewModel.vipStatus.value ?: 0)
                        .setTotalSavedAmount(billViewModel.totalSavedAmount.value ?: ""),
                    clickPoint
                )
            }
            recycleviewItemExposure()
        }
    }

    override fun onStart() {
        super.onStart()
        // Refreshes the spinner options on every start. The observer then reapplies the model's
        // current type as the selection.
        billViewModel.initSpinner()
    }

    override fun onStop() {
        super.onStop()
    }

    fun setOnScrollListener() {
        binding.billRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acts only when scrolling stops. Example: hidden at the last idle and visible now
                // gives one report; staying visible gives none. The item exposure pass runs on
                // every idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    headerCurrentVisiable = headerViewVisiable
                    LogFormatUtil.logBooleans("headerCurrentVisiable=", " headerLastVisiable=", TAG, headerCurrentVisiable, headerLastVisiable)
                    if (headerCurrentVisiable && !headerLastVisiable) {
                        LogUtil2.info(TAG, "upload")
                        ExposureReporter.getInstance().uploadVipResSavedPoint(
                            AdReportInfo().setAction("884003001002")
                                .setMemberShipStatus(billViewModel.vipStatus.value ?: 0)
                                .setTotalSavedAmount(billViewModel.totalSavedAmount.value ?: ""),
                            clickPoint
                        )
                    }
                    headerLastVisiable = headerCurrentVisiable
                    recycleviewItemExposure()
                }
            }
        })
    }

    // 用于检查页面头部是否可见
    val headerViewVisiable: Boolean
        get() {
            // Visible means the bottom of the first child of the position-0 view is below the
            // toolbar's bottom on screen. Example: a child at top 300 with height 200 ends at 500,
            // and a toolbar ending at 250 makes it visible. The result is false when the layout
            // manager is missing or that view isn't a LinearLayout. This getter also refreshes
            // titleLocation.
            var isVisiable = false
            layoutManager?.apply {
                val headerView = findViewByPosition(0)
                (headerView as? LinearLayout)?.apply {
                    getChildAt(0)?.let { childView ->
                        childView.getLocationOnScreen(headerViewLocation)
                        val childTop = headerViewLocation[1]
                        val childBottom = childTop + childView.height
                        binding.toolBar.getLocationOnScreen(titleLocation)
                        val toolbarBottom = titleLocation[1] + binding.toolBar.height
                        isVisiable = childBottom > toolbarBottom
                    }
                }
            }
            MiscHelper.logBoolean("visibility=", TAG, isVisiable)
            return isVisiable
        }

    /**
     * Checks every position from 1 to the last visible one; for -1 or 0 the loop is empty. Each
     * row in R.id.lau counts as seen when its bottom is below the toolbar and its top is above the
     * bottom of the bottom button. Each call reports every row that qualifies, and nothing here
     * records earlier reports.
     */
    fun recycleviewItemExposure() {
        try {
            layoutManager?.apply {
                val lastVisibleItemPosition = findLastVisibleItemPosition()
                for (i in 1..lastVisibleItemPosition) {
                    (findViewByPosition(i) as? LinearLayout)?.apply {
                        val ll = findViewById<LinearLayout>(R.id.lau)
                        ll?.let {
                            LogUtil2.info(TAG, "childCount=${ll.getChildCount()}")
                            for (j in 0 until ll.getChildCount()) {
                                (ll.getChildAt(j) as? LinearLayout)?.apply {
                                    val location = IntArray(2)
                                    this.getLocationOnScreen(location)
                                    // Despite its name, this holds the row's bottom edge: its
                                    // screen top plus its height.
                                    val top = location[1] + this.getHeight()
                                    val titleBottom = titleLocation[1] + binding.toolBar.height
                                    val isTopVisible = top > titleBottom
                                    LogUtil2.info(TAG, "child $j    可见？top=$isTopVisible")
                                    binding.textView.getLocationOnScreen(bottomLocation)
                                    val bottomTop = location[1]
                                    val btnTop = bottomLocation[1]
                                    val isBottomVisible = bottomTop < btnTop + binding.textView.height
                                    LogUtil2.info(TAG, "child $j    可见？bottomTop=$isBottomVisible")
                                    // Position i maps to data[i - 1]. Row j is reported only if
                                    // that group has more than j bills. Example: i = 2 and j = 3
                                    // need data[1] to hold at least four bills.
                                    if (isTopVisible && isBottomVisible && i - 1 < billAdapter.data.size && j < (billAdapter.data[i - 1] as BillGroup?)?.bills?.size ?: 0) {
                                        val billItem = (billAdapter.data[i - 1] as BillGroup).bills[j]
                                        ExposureReporter.getInstance().uploadVipResSavedPoint(
                                            AdReportInfo().setAction("884003004002")
                                                .setMemberShipStatus(billViewModel.vipStatus.value ?: 0)
                                                .setResId(billItem.hitopId)
                                                .setResType(billItem.resType.toString())
                                                .setTotalSavedAmount(billViewModel.totalSavedAmount.value ?: "")
                                                .setExpired(
                                                    when (billItem.isAvailable) {
                                                        0 -> {
                                                            "true"
                                                        }

                                                        1 -> {
                                                            "false"
                                                        }

                                                        else -> {
                                                            ""
                                                        }
                                                    }
                                                )
                                                .setModuleId(4023),
                                            clickPoint
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            // Any error in the pass is logged and swallowed, so exposure reporting never
            // interrupts scrolling or resume.
            LogUtil2.info(TAG, "recycleviewItemExposureError=${e.message ?: ""}")
        }
    }
}
