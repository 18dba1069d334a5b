/*
 * Runs the VIP membership center screen: a list of sections from the shared activity-scoped model,
 * and a pinned buy bar with the chosen package price, an agreement checkbox and an activate
 * button. Observers on the model's LiveData and flow keep the chosen package (vipMealOrder) in
 * step with the package provider at index 3 of model.vipCenterProvider, then redraw the adapter. A
 * tap on activate, or an auto-buy request from the "VIPId" argument or autoBuyThemeVip, passes
 * login and network checks and builds a VipOrderReq for VipOrderPayManager. This class registers
 * as the manager's pay listener when the view is created and unregisters in onDestroyView; result
 * codes become dialogs, toasts, purchase-count updates and model reloads.
 */
package com.hihonor.android.thememanager.vip.ui

import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hihonor.android.arch.mvvm.base.BaseFM
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.ams.mgr.AmsManager
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.helper.PayNetWorkEvent
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.databinding.FmVipcenterBinding
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.utils.myShow
import com.hihonor.android.thememanager.utils.observer
import com.hihonor.android.thememanager.vip.LimitCacheManager
import com.hihonor.android.thememanager.vip.WrapContentLinearLayoutManager
import com.hihonor.android.thememanager.vip.adapter.VipCenterAdapter
import com.hihonor.android.thememanager.vip.data.VipCenterData
import com.hihonor.android.thememanager.vip.data.VipMeal
import com.hihonor.android.thememanager.vip.data.VipOrderReq
import com.hihonor.android.thememanager.vip.model.VipCenterModel
import com.hihonor.android.thememanager.vip.provider.VipPackagesItemProvider
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.framework.common.NetworkUtil
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.util.Locale

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.AdReportInfo
import unnamed.ClickableMovementMethod
import unnamed.CodeSwitchAdapter
import unnamed.ValueLogger
import unnamed.DispatchAdapter
import unnamed.ExceptionLogger2
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.MultiFunctionAdapter
import unnamed.NetWorkUtil
import unnamed.ResourcePayMetricsHelper
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.ScreenUtils
import unnamed.VipTabItemProvider
import unnamed.VipOrderPayManager
import unnamed.VipOrderPayManager.VipPayListener
import unnamed.VipPayMetricsHelper

/**
 * Acts as the click listener for the activate button only, and as VipPayListener for payment
 * results.
 */
@NBSInstrumented
class VipCenterFragment : BaseFM<FmVipcenterBinding>(R.layout.fm_vipcenter), View.OnClickListener, VipPayListener {
    private val TAG = "VipCenterFragment"

    /**
     * Scoped to the host activity, so any fragment of that activity shares the same meal, tab and
     * login state.
     */
    internal val model by activityViewModels<VipCenterModel>()

    /**
     * Created on first use and held by the fragment instance, so it outlives a recreated view.
     * This class casts provider index 3 to VipPackagesItemProvider and index 4 to
     * VipTabItemProvider, so the provider order in the model must match.
     */
    internal val vipCenterAdapter by lazy {
        VipCenterAdapter(model.vipCenterProvider)
    }

    /**
     * Product number waiting to be bought automatically. It is cleared only when a matching
     * package is found while logged in, so an attempt made while logged out keeps it for the next
     * list update.
     */
    private var vipPackageId: String? = null

    /**
     * Last tab index from model.vipPickTab; onConfigurationChanged pushes it back to the tab
     * provider.
     */
    private var vipPickTab: Int = 0

    /**
     * The chosen package that drives the button price, the click reports and the order request. It
     * stays null until an observer, showVipBuy or autoBugVip picks one, and onClick will not pay
     * while it is null.
     */
    private var vipMealOrder: VipMeal? = null

    /**
     * Copied from the vipType of model.vipAcountType whenever that value changes.
     */
    private var acountVipType: Int = 0

    /**
     * Kept so that a success dialog still showing after a configuration change can be dismissed
     * and rebuilt.
     */
    private var vipPaySuccessDialog: VipPaySuccessDialog? = null

    /**
     * Background pattern looked up in the activity on the first onResume that finds it, then
     * reused.
     */
    private var mHnBlurBasePattern: HnBlurBasePattern? = null
    /**
     * Bound to the looper of the thread that builds the fragment; the !! throws if that thread has
     * none. It carries the delayed auto-buy runs, which onDestroyView removes.
     */
    private val handler = Handler(Looper.myLooper()!!)

    /**
     * First visible position when the list last came to rest; -1 means it has not come to rest
     * yet.
     */
    var lastPoint = -1

    var currentPoint = -1

    /**
     * Wires the list and the button, registers for pay callbacks (paired with unregistration in
     * onDestroyView), starts the first load and sets the button margins for the current window
     * mode.
     */
    override fun onViewCreateInitFirst() {
        super.onViewCreateInitFirst()
        // Package to buy automatically once a list containing it arrives.
        vipPackageId = arguments?.getString("VIPId")
        ValueLogger.logValue("vipPackageId = ", vipPackageId, TAG)
        binding.recyclerView.layoutManager = WrapContentLinearLayoutManager(context)
        binding.recyclerView.adapter = vipCenterAdapter
        binding.recyclerView.refreshFlingVelocityFactor(AgreeRepo.readFlingVelocityFactorValue())
        binding.layoutVipPackagesOpen.vipActivate.setOnClickListener(this)
        VipOrderPayManager.getInstance().registerOnVipPayListener(this)
        // Does nothing when the adapter already holds items, so a recreated view reuses the
        // retained list.
        loadData()
        setVipBtnMargin()
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Exposure is reported only at rest, and only when item 0 becomes first visible
                // after a different position. For example, resting positions 3 then 0 report once,
                // while 0 then 0 does not; the first rest at the top reports because lastPoint
                // starts at -1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    currentPoint = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    if (currentPoint == 0 && lastPoint != 0) {
                        ExposureReporter.getInstance()
                            .uploadExposurePointWithSource(
                                AdReportInfo()
                                    .setAction("884004001002")
                                    .setMemberShipStatus(model.vipAcountType.value?.vipStatus ?: 0)
                            )
                    }
                    lastPoint = currentPoint
                }

                // At the bottom of the list the frame behind the buy bar is hidden; elsewhere it
                // copies vipBuyContainer's visibility, so it never shows while the buy container
                // is gone.
                if (!binding.recyclerView.canScrollVertically(1)) {
                    Box.gone(binding.layoutVipPackagesOpen.hnTransFrameLayout)
                } else {
                    binding.layoutVipPackagesOpen.hnTransFrameLayout.visibility =
                        binding.layoutVipPackagesOpen.vipBuyContainer.visibility
                }
            }

            // Repeats the bottom check on every scroll step so the frame follows the list between
            // state changes.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!binding.recyclerView.canScrollVertically(1)) {
                    Box.gone(binding.layoutVipPackagesOpen.hnTransFrameLayout)
                } else {
                    binding.layoutVipPackagesOpen.hnTransFrameLayout.visibility =
                        binding.layoutVipPackagesOpen.vipBuyContainer.visibility
                }
            }
        })
    }

    /**
     * The itemDecorationCount guard means repeated calls from bottomContainerHeight never stack a
     * second bottom offset.
     */
    private fun addItemDecoration() {
        val outRect = binding.recyclerView
        if (outRect.itemDecorationCount <= 0) {
            outRect.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    val itemPosition = parent.getChildAdapterPosition(view)
                    // Index of the last adapter item; only the view at that index gets the bottom
                    // offset.
                    val count = (parent.adapter?.itemCount ?: 0) - 1
                    // leave room under the last item for the buy bar
                    if (itemPosition == count) {
                        // The height is read every time offsets are measured, so the offset
                        // follows the buy layout's current height, including the inset padding set
                        // in onModel.
                        outRect.set(0, 0, 0, binding.layoutVipPackagesOpen.layoutVipBuyLayout.height)
                    }
                }
            })
        }
    }

    /**
     * A null package leaves the button text unchanged and reports nothing. Each non-null call also
     * sends a vipMealClick report, so every refresh of the selection is reported, not only taps.
     */
    private fun showVipActivatePrice(vipMealOrder: VipMeal?) {
        vipMealOrder?.let {
            LogUtil.debug(TAG, "showVipActivatePrice $vipMealOrder")
            var priceWithSymbol = ThemeHelper.getVIPShowPrice(vipMealOrder.packagePrice, vipMealOrder.symbol)
            // The vip_activate_price string takes one argument, the price already combined with
            // its currency symbol.
            val packageUnittext = String.format(resources.getString(R.string.vip_activate_price), priceWithSymbol)

            binding.layoutVipPackagesOpen.vipActivate.text = packageUnittext

            ClickReportHelper.getInstance().vipMealClick(vipMealOrder.productNo, vipMealOrder.productName,
                vipMealOrder.useCoupon)
        }
    }

    override fun onView() {
        super.onView()
        // Buy-bar agreement text with two tappable links, built by getVipAgreementSpan.
        val agreementRenewal = getVipAgreementSpan(
            resources.getString(R.string.agreement_renewal),
            resources.getString(R.string.agreement_renewal_vip_center),
            resources.getString(R.string.agreement_renewal_vip_center_automatic)
        )

        binding.layoutVipPackagesOpen.vipAgreementDesc.text = agreementRenewal
        // ClickableSpan taps reach their spans only through a movement method like this one.
        binding.layoutVipPackagesOpen.vipAgreementDesc.movementMethod =
            ClickableMovementMethod.getInstance()
    }

    override fun onModel() {
        super.onModel()
        model.meal.observe(viewLifecycleOwner, Observer {
            // Only type-3 items, the package list, drive the buy bar; other item types are
            // ignored.
            if (it != null && it.vipItemType == 3) {
                showVipBuy(it)
            }
        })
        // A pick in the package list becomes the current order. It is stored, handed to the
        // provider and shown as the button price.
        model.vipmeal.observe(viewLifecycleOwner) {
            vipMealOrder = it
            (model.vipCenterProvider[3] as? VipPackagesItemProvider)?.setSelectVipMealOrder(it)
            showVipActivatePrice(vipMealOrder)
        }
        model.vipPickTab.observe(viewLifecycleOwner, Observer {
            // A null tab value throws here.
            vipPickTab = it!!
        })
        // When the refreshed list has records, the buy bar is shown. If the current product is
        // still listed and the provider already holds that product, the observer returns without
        // redrawing. If the product is listed but the provider holds another one, the provider is
        // re-synced. If the product is gone, the first record is chosen.
        model.refreshVipAcountItem.observe(viewLifecycleOwner, Observer {
            LogUtil.info(TAG, "refreshVipAcountItem")
            if (it?.data != null && !(it.data!!.records.isNullOrEmpty())) {
                binding.layoutVipPackagesOpen.vipBuyContainer.visibility = View.VISIBLE
                Box.visible(binding.layoutVipPackagesOpen.hnTransFrameLayout)
                var isOrderStillExist = false
                it.data!!.records?.let { records ->
                    for (buyMeal in records) {
                        if (buyMeal.productNo == vipMealOrder?.productNo) {
                            val selectVipMealOrder =
                                (model.vipCenterProvider[3] as VipPackagesItemProvider).getSelectVipMealOrder()
                            if (selectVipMealOrder != null && selectVipMealOrder.productNo == buyMeal.productNo) {
                                return@Observer
                            }
                            isOrderStillExist = true
                            break
                        }
                    }
                }
                if (!isOrderStillExist) {
                    LogUtil.info(TAG, "refreshVipAcountItem not hava buy vipmeal")
                    // Fallback example: current product A and refreshed records [B, C] make B the
                    // order and its price the button text.
                    vipMealOrder = it.data!!.records?.get(0)
                    notifyShowBuyOrder()
                    showVipActivatePrice(vipMealOrder)
                } else {
                    notifyShowBuyOrder()
                }
            } else {
                // An empty or missing record list hides the whole buy container.
                LogUtil.info(TAG, "refreshVipAcountItem is empty")
                binding.layoutVipPackagesOpen.vipBuyContainer.visibility = View.GONE
            }
        })
        model.vipAcountType.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            // A null vipType throws here.
            acountVipType = it.vipType!!
        })

        model.isLoginStatus.observe(viewLifecycleOwner) {
            DispatchAdapter.logBoolean("isLoginStatus ", TAG, it)
            // Only a non-null login status hides the content, shows the loading layout and forces
            // a reload.
            if (it == null) return@observe

            binding.relativeLayout.visibility = View.INVISIBLE
            binding.baseLayoutLoading.loadingLayout.visibility = View.VISIBLE

            lifecycleScope.launch {
                // Launched in the fragment's scope rather than the view's, so the load is not tied
                // to this view's lifecycle.
                model.loadVipCenterData(true)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is tied to the CREATED state of this fragment's view.
            model.updateVipCenterAdapterFlow.observer(viewLifecycleOwner, Lifecycle.State.CREATED) {
                it ?: return@observer
                // Each new list fully replaces the adapter data; a null emission is ignored.
                vipCenterAdapter.setList(it)

                // Automatic purchase runs 200 ms after the new list is set. This matches the delay
                // used by autoBuyThemeVip (on the same handler, cleared in onDestroyView).
                handler.postDelayed({ autoBugVip(it) }, 200)
            }
        }

        WindowManager.windowInsets.observe(viewLifecycleOwner, Observer {
            // A positive bottom inset becomes the buy layout's bottom padding; otherwise the
            // dp_105 dimension is used. Either way the height is measured again afterwards.
            if (it.bottom > 0) {
                binding.layoutVipPackagesOpen.layoutVipBuyLayout.setPadding(0, 0, 0, it.bottom)
            } else {
                val defaultHeight = Box.dimen(binding.layoutVipPackagesOpen.layoutVipBuyLayout, R.dimen.dp_105)
                binding.layoutVipPackagesOpen.layoutVipBuyLayout.setPadding(0, 0, 0, defaultHeight)
            }
            bottomContainerHeight()
        })
        // Also called once here, so the list decoration is added even if no inset change arrives.
        bottomContainerHeight()
    }

    /**
     * Waits for a layout pass in which the buy layout has a height above 0, then removes itself
     * and adds the list decoration. Passes with height 0 keep it waiting. Each call adds another
     * listener, but the decoration guard allows only one decoration.
     */
    private fun bottomContainerHeight() {
        binding.layoutVipPackagesOpen.layoutVipBuyLayout.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (binding.layoutVipPackagesOpen.layoutVipBuyLayout.height > 0) {
                        binding.layoutVipPackagesOpen.layoutVipBuyLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        addItemDecoration()
                    }
                }
            }
        )
    }

    /**
     * Looks in type-3 items for a record whose productNo equals vipPackageId. On a match it
     * selects that record and redraws, and, if logged in, clears the pending id and starts
     * payment. forEach is inline, so the return here leaves autoBugVip completely: the scan stops
     * and the id stays pending for a later list.
     */
    internal fun autoBugVip(vipCenterData: List<VipCenterData>) {
        LogHelper.logValue("autoBugVip ", vipPackageId, TAG)
        // An empty or null id means nothing is pending.
        if (TextUtils.isEmpty(vipPackageId)) return
        vipCenterData.forEach {
            if (it.vipItemType == 3) {
                it.vipMealListData?.data?.records?.forEach { packageData ->
                    if (packageData.productNo == vipPackageId) {
                        LogUtil.info(TAG, "autoBugVip to pay")
                        vipMealOrder = packageData
                        selectedOrderMeal()
                        if (!model.hasLogin()) {
                            LogUtil.info(TAG, "autoBugVip not login")
                            return
                        }
                        // Cleared before payment starts, so a later list update cannot start a
                        // second automatic payment.
                        vipPackageId = null
                        lifecycleScope.launch {
                            // Source "0" marks the automatic path; onClick sets "1" for the
                            // button.
                            VipPayMetricsHelper.sSource = "0"
                            makePayment(vipMealOrder)
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the id, then after 200 ms rescans the adapter's current data on the same handler that
     * onDestroyView clears.
     */
    fun autoBuyThemeVip(vipPackageId: String?) {
        LogHelper.logValue("autoBuyThemeVip ", vipPackageId, TAG)
        this.vipPackageId = vipPackageId
        vipCenterAdapter?.let {
            handler.postDelayed({ autoBugVip(vipCenterAdapter.data) }, 200)
        }
    }

    /**
     * Formats target with both link texts using Locale.ROOT, finds the first occurrence of each
     * text, then makes it tappable and colored c5. For example, a format "%s / %s" with texts of
     * length 5 and 7 gives spans 0–5 and 8–15.
     */
    private fun getVipAgreementSpan(target: String, privacyString: String, renewalString: String): SpannableString {
        val formatString = String.format(Locale.ROOT, target, privacyString, renewalString)

        val privacyStart = formatString.indexOf(privacyString)
        val privacyEnd = privacyStart + privacyString.length

        val renewalStart = formatString.indexOf(renewalString)
        val renewalEnd = renewalStart + renewalString.length

        val spannableString = SpannableString(formatString)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                binding.layoutVipPackagesOpen.vipAgreementDesc.text = spannableString
                openAgreement(Const.AGREE.VipMemberServiceAgreement.code)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Removes the underline; the color comes from the separate ForegroundColorSpan.
                ds.isUnderlineText = false
            }
        }, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.c5)),
            privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                binding.layoutVipPackagesOpen.vipAgreementDesc.text = spannableString
                // Opens the auto-renewal agreement; the first link opens the member service
                // agreement.
                openAgreement(Const.AGREE.VipAutomaticRenewalServiceAgreement.code)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, renewalStart, renewalEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.c5)),
            renewalStart, renewalEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    fun loadData() {
        // Loads only when the adapter is empty, so a retained list is not fetched again.
        if (vipCenterAdapter.data.isEmpty()) {
            LogUtil.info(TAG, "loadVipCenterData")
            lifecycleScope.launch {
                model.loadVipCenterData(true)
            }
        }
    }

    /**
     * Steps run in this order: fast-click filter, click reports, login check, null-package check,
     * then payment.
     */
    override fun onClick(v: View?) {
        // The view's hash code is the key for the fast-click check; a null view uses 0.
        if (ClickReportHelper.getInstance().checkDoubleClick(v?.hashCode() ?: 0)) {
            LogUtil.info(TAG, "onClick fast click return")
            return
        }

        ResourcePayMetricsHelper.reportBuyOnClickEvent()

        ClickReportHelper.getInstance()
            .vipActivateClick(
                vipMealOrder?.productNo, vipMealOrder?.productName,
                binding.layoutVipPackagesOpen.vipActivate.text.toString(),
                activity?.intent?.getStringExtra("from") ?: ""
            )

        if (!model.hasLogin()) {
            LogUtil.info(TAG, "not login")
            // A user who is not logged in starts the login flow, and this tap does not go on to
            // payment.
            lifecycleScope.launch {
                model.loginAcount()
            }
            return
        }

        if (vipMealOrder == null) {
            LogUtil.error(TAG, "vipMeal == null")
            return
        }

        lifecycleScope.launch {
            VipPayMetricsHelper.sSource = "1"
            makePayment(vipMealOrder!!)
        }
    }

    /**
     * A missing network shows a toast, is reported and stops here. Otherwise it records metrics,
     * builds the order request, and either orders at once when the agreement box is ticked or asks
     * in a dialog first.
     */
    private suspend fun makePayment(vipMeal: VipMeal?) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            LogUtil.info(TAG, "not net")
            ThemeHelper.showToastNow(resources.getString(R.string.vip_net_unavailable))
            PayNetWorkEvent.reportPayNetWorkNotAvailableEvent(vipMeal?.productNo, "vip pay", "")
            return
        }
        VipPayMetricsHelper.sProductNo = vipMeal?.productNo
        VipPayMetricsHelper.reportStartPayEvent()
        val vipOrderReq = VipOrderReq()
        vipOrderReq.sign = OnlineConfigData.sign()
        vipOrderReq.productId = vipMeal?.productNo
        // For example, a type-2 package whose first-month price differs from its regular price
        // sends the first-month price. Equal prices, or any other type, send price.
        vipOrderReq.originPrice = if (isFirstMonthDiscount(vipMeal)) vipMeal?.firstMonthPrice else vipMeal?.price
        vipOrderReq.promotePrice = vipMeal?.promotePrice

        LogUtil.debug(TAG, "makePayment $vipOrderReq")
        if (!binding.layoutVipPackagesOpen.checkBoxAgreement.isChecked) {
            showCheckAgreeDialog(vipOrderReq, vipMeal)
        } else {
            VipOrderPayManager.getInstance().orderPackage(context, vipOrderReq, vipMeal)
        }
    }

    private fun isFirstMonthDiscount(vipMeal: VipMeal?): Boolean {
        // All three conditions must hold: a non-null first-month price, one different from price,
        // and productType 2. A null package gives false.
        return ((vipMeal?.firstMonthPrice != null &&
            vipMeal.firstMonthPrice != vipMeal.price &&
            vipMeal.productType == 2))
    }

    private fun showCheckAgreeDialog(vipOrderReq: VipOrderReq, vipMeal: VipMeal?) {
        // No dialog is shown while the activity is finishing, so no order is placed.
        if (requireActivity().isFinishing) return
        val builder: AlertDialog.Builder = AlertDialog.Builder(context, ThemeHelper.getAlertDialogThemeId())
        builder.setTitle(R.string.referee_agree_alter_dialog_title)
        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.dialog_vip_pay_agree, null)
        val tvAgreeInfo = view.findViewById<TextView>(R.id.vip_pay_agree_info)
        // Same two links as in the buy bar; this dialog's movement method also turns off the color
        // change on tap.
        val agreementRenewal = getVipAgreementSpan(
            resources.getString(R.string.agreement_renewal),
            resources.getString(R.string.agreement_renewal_vip_center),
            resources.getString(R.string.agreement_renewal_vip_center_automatic)
        )
        tvAgreeInfo.text = agreementRenewal
        val method = ClickableMovementMethod.getInstance()
        method.setClickColorChange(false)
        tvAgreeInfo.movementMethod = method
        builder.setView(view)
        builder.setNegativeButton(
            R.string.dialog_button_cancel
        ) { dialog, _ ->
            dialog?.dismiss()
        }
        builder.setPositiveButton(
            R.string.vip_agree_and_continue
        ) { dialog, _ ->
            dialog.dismiss()
            // accepting in the dialog also ticks the agreement box
            binding.layoutVipPackagesOpen.checkBoxAgreement.isChecked = true
            VipOrderPayManager.getInstance().orderPackage(context, vipOrderReq, vipMeal)
        }
        val dialog = builder.create()
        // Touching outside does not close it, so the user must choose a button.
        dialog.setCanceledOnTouchOutside(false)
        dialog.myShow()
    }

    override fun onVipPayFaile(faileCode: Int) {
        LogHelper.logCode(faileCode, "onVipPayFaile faileCode :", TAG)
        // Codes 0 and 4 show a dialog; codes 2, 3 and 6 show a toast; code 5 shows a toast and
        // reloads the center. Any other code, including the 1 sent by onVipPayedFinish, shows the
        // general order_pay_error dialog. The context?.resources!! calls throw if the fragment has
        // no context.
        when (faileCode) {
            0 -> MashupDialogManager.getInstance().createNormalDialogWithPositive(
                context,
                R.string.vip_order_error1,
                R.string.third_scanner_yes
            )
            2 -> ThemeHelper.showLongToast(
                context?.resources!!.getString(R.string.vip_order_error3)
            )
            3 -> ThemeHelper.showLongToast(
                context?.resources!!.getString(R.string.vip_net_unavailable)
            )
            4 -> MashupDialogManager.getInstance().createNormalDialogWithPositive(
                context,
                R.string.vip_order_error4,
                R.string.third_scanner_yes
            )
            5 -> {
                ThemeHelper.showLongToast(
                    context?.resources!!.getString(R.string.vip_order_error5)
                )
                model.reLoadVipCenterData()
            }
            6 -> ThemeHelper.showLongToast(
                context?.resources!!.getString(R.string.vip_order_error6)
            )
            else -> MashupDialogManager.getInstance().createNormalDialogWithPositive(
                context,
                R.string.order_pay_error,
                R.string.third_scanner_yes
            )
        }
    }

    override fun onVipPayedFinish(resultCode: Int, result: Boolean) {
        ExceptionLogger2.logBoolean("onVipPayedFinish result :", TAG, result)
        // On success it shows the success dialog and refreshes the VIP state and packages.
        if (result) {
            showSuccessDialog()
            model.refreshVipStateAndMeal()
        } else {
            // Code 4 updates the limited-purchase cache for the current package and reloads,
            // without any message.
            if (resultCode == 4) {
                LimitCacheManager.reducePurchases(vipMealOrder)
                model.reLoadVipCenterData()
            } else {
                // For any other failure it refreshes the VIP type, updates the purchase cache,
                // then maps the code to a message.
                model.refreshVipType()
                LimitCacheManager.reducePurchases(vipMealOrder)
                if (resultCode == 200005 ||
                    resultCode == 200025
                ) {
                    onVipPayFaile(4)
                } else if (resultCode == 80109 ||
                    resultCode in 801091 until 8010925
                ) {
                    if (NetworkUtil.isNetworkAvailable(ThemeManagerApp.app)) {
                        onVipPayFaile(1)
                    } else {
                        onVipPayFaile(3)
                    }
                } else {
                    onVipPayFaile(1)
                }
            }
        }
    }

    /**
     * Hides the buy container when there are no package records. Otherwise it keeps the current
     * product if listed, matching productNo case-insensitively, or falls back to the first record.
     * It also moves the provider's position to match and refreshes the price.
     */
    private fun showVipBuy(it: VipCenterData?) {
        if (it?.vipMealListData == null || it.vipMealListData!!.data == null ||
            it.vipMealListData!!.data?.records.isNullOrEmpty()
        ) {
            binding.layoutVipPackagesOpen.vipBuyContainer.visibility = View.GONE
            return
        }
        binding.layoutVipPackagesOpen.vipBuyContainer.visibility = View.VISIBLE
        Box.visible(binding.layoutVipPackagesOpen.hnTransFrameLayout)
        if (vipMealOrder != null) {
            for (position in 0 until it.vipMealListData!!.data?.records?.size!!) {
                if (it.vipMealListData!!.data?.records?.get(position)?.productNo.equals(
                        vipMealOrder!!.productNo,
                        ignoreCase = true
                    )
                ) {
                    // Takes the record from the new list rather than keeping the old object, so
                    // new prices for the same product are used.
                    vipMealOrder = it.vipMealListData?.data?.records?.get(position)
                    MultiFunctionAdapter.logPosition(
                        position,
                        "showVipBuy ",
                        vipMealOrder?.productName,
                        " , currentPosition ",
                        TAG
                    )
                    resetCurrentPosition(position)
                    showVipActivatePrice(vipMealOrder)
                    return
                }
            }
        }
        vipMealOrder = it.vipMealListData!!.data?.records?.get(0)
        resetCurrentPosition(0)
        LogHelper.logValue("showVipBuy ", vipMealOrder?.productName, TAG)
        showVipActivatePrice(vipMealOrder)
    }

    /**
     * Uses a plain cast, so it throws if provider index 3 is not a VipPackagesItemProvider.
     */
    private fun resetCurrentPosition(position: Int) {
        (model.vipCenterProvider[3] as VipPackagesItemProvider).resetCurrentPosition(position)
    }

    override fun onResume() {
        super.onResume()
        // The pattern is kept only if the view found is a HnBlurBasePattern. Once found, it is
        // bound to the list again on every resume.
        if (mHnBlurBasePattern == null) {
            val view = requireActivity().findViewById<View>(R.id.background_pattern)
            if (view is HnBlurBasePattern) {
                mHnBlurBasePattern = view
            }
            if (mHnBlurBasePattern != null) {
                HnPatternHelper.bindRecyclerView(binding.recyclerView, mHnBlurBasePattern)
            }
        } else {
            HnPatternHelper.bindRecyclerView(binding.recyclerView, mHnBlurBasePattern)
        }
    }

    /**
     * The providers receive the current package and tab before the full redraw, so redrawn items
     * keep the selection. A success dialog still showing is rebuilt for the new configuration, and
     * margins are recomputed for the new window mode.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        (model.vipCenterProvider[3] as VipPackagesItemProvider).setSelectVipMealOrder(
            vipMealOrder
        )
        (model.vipCenterProvider[4] as VipTabItemProvider).setLastVipPickTab(vipPickTab)
        vipCenterAdapter.notifyDataSetChanged()
        if (vipPaySuccessDialog?.isShowing == true) {
            vipPaySuccessDialog!!.dismiss()
            showSuccessDialog()
        }
        setVipBtnMargin()
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Without a context nothing is shown. Confirming opens the main theme activity route with
     * ACTION_MAIN and finishes the host activity.
     */
    private fun showSuccessDialog() {
        context?.let {
            vipPaySuccessDialog = VipPaySuccessDialog(it)
            vipPaySuccessDialog!!.setOnClickConfirmListener {
                ARouter.getInstance()
                    .build("/theme/HwThemeManagerActivity")
                    .withAction(Intent.ACTION_MAIN)
                    .navigation()
                activity?.finish()
            }.show()
        }
    }

    /**
     * Removes pending auto-buy runs, cancels any package order in progress and stops pay callbacks
     * before the view is torn down.
     */
    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        VipOrderPayManager.getInstance().cancelVipPackageOrder()
        VipOrderPayManager.getInstance().unRegisterOnVipPayListener(this)
        super.onDestroyView()
    }

    /**
     * Shows the price for the chosen package and redraws the list around it.
     */
    private fun selectedOrderMeal() {
        showVipActivatePrice(vipMealOrder)
        notifyShowBuyOrder()
    }

    /**
     * Hands the chosen package to the provider and redraws every item.
     */
    private fun notifyShowBuyOrder() {
        (model.vipCenterProvider[3] as VipPackagesItemProvider).setSelectVipMealOrder(vipMealOrder)
        vipCenterAdapter.notifyDataSetChanged()
    }

    /**
     * Opens the in-app web page with the URL AmsManager gives for this agreement code, in web mode
     * 1.
     */
    private fun openAgreement(code: Int) {
        ARouter.getInstance().build("/theme/WebAC")
            .withString("web_intent_url", AmsManager.onUrl(code))
            .withInt("web_intent_mode", 1)
            .navigation()
    }

    /**
     * Order of checks: float window uses dp_48. Split window uses dp_450 on a pad in portrait and
     * dp_48 otherwise. Expanded state uses dp_450. Any other pad keeps its margins. Everything
     * else uses dp_48.
     */
    private fun setVipBtnMargin() {
        if (ScreenUtils.isFloatWindowMode(requireContext())) {
            setBtnMargin(Box.dimen(binding.layoutVipPackagesOpen.vipActivate, com.hihonor.android.support.R.dimen.dp_48))
            return
        } else if (ScreenUtils.isSplitWindowMode(requireContext())) {
            if (DeviceBox.isPad() && !ScreenUtils.isPadScreenLand()) {
                setBtnMargin(Box.dimen(binding.layoutVipPackagesOpen.vipActivate, R.dimen.dp_450))
            } else {
                setBtnMargin(Box.dimen(binding.layoutVipPackagesOpen.vipActivate, com.hihonor.android.support.R.dimen.dp_48))
            }
            return
        } else if (ScreenUtils.isExpandState()) {
            setBtnMargin(Box.dimen(binding.layoutVipPackagesOpen.vipActivate, R.dimen.dp_450))
            return
        } else if (DeviceBox.isPad()) {
            return
        }
        setBtnMargin(Box.dimen(binding.layoutVipPackagesOpen.vipActivate, com.hihonor.android.support.R.dimen.dp_48))
    }

    private fun setBtnMargin(margin: Int) {
        // Posted so it runs after the button's pending layout; the same margin goes on both the
        // start and end sides.
        binding.layoutVipPackagesOpen.vipActivate.post {
            // the view may already be gone when the posted action runs
            if (isAdded && !isDetached && !isRemoving && view != null) {
                val activateView = binding.layoutVipPackagesOpen.vipActivate
                val params = binding.layoutVipPackagesOpen.vipActivate.layoutParams as LinearLayout.LayoutParams
                params.marginStart = margin
                params.marginEnd = margin
                activateView.layoutParams = params
            }
        }
    }

    /**
     * Refreshes VIP state and packages after the renewal result screen closes.
     */
    fun closeRenewalResult() {
        LogUtil.info(TAG, "closeRenewalResult")
        model.refreshVipStateAndMeal()
    }
}
