/*
 * Holds the coupon screen's state: it loads every coupon tab in parallel, builds a paging adapter
 * for each one, and publishes the tabs and control events through LiveData. Each full load gets a
 * new version number. Slower tasks compare their captured version with the current one and drop
 * stale results. Paging, code redemption, toasts, read-state marking and the redeem config are
 * separate coroutines in viewModelScope, and their outcomes are reported only through the exposed
 * LiveData.
 */
package com.hihonor.android.thememanager.logic.coupon.model

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.box.Box
import com.hihonor.android.thememanager.ams.source.SystemParamSource
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.entity.CustomLoadMore
import com.hihonor.android.thememanager.hitop.mate.BaseData
import com.hihonor.android.thememanager.logic.coupon.helper.CouponRedPointHelper
import com.hihonor.android.thememanager.logic.coupon.mate.CouponRequest
import com.hihonor.android.thememanager.logic.coupon.mate.CouponTab
import com.hihonor.android.thememanager.logic.coupon.source.CouponSource
import com.hihonor.android.thememanager.logic.coupon.ui.adapter.CouponAdapter
import kotlin.reflect.KFunction
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogUtil2

class CouponModel(app: Application) : AndroidViewModel(app) {
    companion object {
        private const val TAG = "CouponModel"
    }

    private val source = CouponSource()
    private val systemParamSource = SystemParamSource()

    /**
     * Stops onModelTask from starting a second load while one has already run. It is cleared by
     * onResetTask, or when a load returns fewer than three tabs.
     */
    private var mark = false

    /**
     * Goes up only in versionUp. Paging and loading tasks capture it before suspending and discard
     * their results if it has changed since.
     */
    private var version = 0

    private val _tabs = MutableLiveData<MutableList<CouponTab>>()
    val tabs: LiveData<MutableList<CouponTab>>
        get() = _tabs

    var currentTab: CouponTab = CouponTab()
    /**
     * Each CouponAdapter receives this reference, cast to (Int) -> Unit, so that item clicks call
     * onListener with the adapter position.
     */
    val listener: KFunction<Unit> = ::onListener

    private val _toast = MutableLiveData<Any>()
    val toast: LiveData<Any> get() = _toast

    private val _control = MutableLiveData<Int>()
    val control: LiveData<Int> get() = _control

    private val _more = MutableLiveData<IntArray>()
    val more: LiveData<IntArray> get() = _more

    private val _couponFlow = MutableLiveData<Boolean>()
    val couponFlow: MutableLiveData<Boolean> = _couponFlow

    private val _exchange = MutableLiveData<Boolean>()
    val exchange: LiveData<Boolean> get() = _exchange

    private fun checkVersion(input: Int): Boolean {
        return input == version
    }

    private suspend fun onControl(event: Int) {
        Box.delayOnce(_control, event)
    }

    @SuppressLint("NotifyDataSetChanged")
    @Suppress("PropertyName")
    private fun onListener(index: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            val tab = currentTab
            // Reads currentTab once so a tab switch during the coroutine cannot change which list
            // is indexed. Out-of-range positions are ignored.
            if (index < 0 || index >= tab.list.size) return@launch

            val coupon = tab.list[index]
            // A coupon without a couponNo still toggles, but it is never recorded as read.
            coupon.couponNo?.let { couponNo ->
                if (!CouponRedPointHelper.isRead(couponNo)) {
                    LogUtil2.info(TAG, "onListener: marking coupon ${coupon.couponNo} as seen")
                    CouponRedPointHelper.markAsRead(couponNo)
                }
            }

            // Flips the expanded state and clears isNew on the model before the adapter is
            // notified, so the rebind sees the new values.
            val open = !tab.list[index].open
            tab.list[index].open = open
            tab.list[index].isNew = false

            val MAIN = Dispatchers.Main
            // The adapter is touched only on the main thread. The map payload lets the item apply
            // a partial update for open and redPoint instead of a full rebind.
            withContext(MAIN) {
                val payload = mutableMapOf<String, Any>()
                payload["open"] = open
                payload["redPoint"] = false
                LogUtil2.info(TAG, "onListener: notifyItemChanged with payload=$payload")
                tab.adapter?.notifyItemChanged(index, payload)
            }
        }
    }

    private suspend fun onLoadsItemTask(
        app: Application,
        version: Int,
        request: CouponRequest,
    ) = withContext(Dispatchers.Default) {
        val responseData = source.remoteCoupon(request)
        // A failed request or a superseded version returns null, and onLoadsTask skips any tab
        // that comes back null.
        if (responseData?.isSuccess != true)
            return@withContext null
        if (!checkVersion(version)) return@withContext null
        return@withContext source.countCouponTab(app, request, responseData)
    }

    private suspend fun onLoadsTask(version: Int) = withContext(Dispatchers.IO) {
        val result = ArrayList<CouponTab>()
        val app = getApplication<ThemeManagerApp>()
        val requestList = source.countRequestList(app)
        // Every request starts at once. They are awaited in list order, so one slow tab delays the
        // processing of the tabs after it but not their fetching.
        val asyncList = ArrayList<Deferred<CouponTab?>>()
        requestList.forEach {
            asyncList.add(async { onLoadsItemTask(app, version, it) })
        }
        asyncList.forEach {
            val tab = it.await() ?: return@forEach
            @Suppress("UNCHECKED_CAST")
            val adapter = CouponAdapter(tab.index, listener as (Int) -> Unit)
            adapter.openLoadAnimation()
            tab.adapter = adapter
            // When next does not exceed page, for example page 2 and next 2, no later page exists
            // and load-more is switched off. Otherwise the custom footer is shown and load-more is
            // re-enabled.
            if (tab.next <= tab.page) {
                adapter.setEnableLoadMore(false)
                adapter.loadMoreComplete()
            } else {
                adapter.setLoadMoreView(CustomLoadMore())
                onMore(tab, 0)
            }
            adapter.setNewData(tab.list)
            tab.adapter = adapter
            result.add(tab)
        }
        // Sorting by tab.index fixes the display order no matter which tabs were dropped.
        if (result.size > 1) result.sortBy { obj -> obj.index }
        return@withContext result
    }

    /**
     * Type 0 re-enables paging and ends the spinner, 1 shows the end-of-list state, and 3 disables
     * paging. Any other value does nothing.
     */
    private suspend fun onMore(tab: CouponTab, type: Int) {
        val MAIN = Dispatchers.Main
        withContext(MAIN) {
            when (type) {
                0 -> {
                    tab.adapter?.setEnableLoadMore(true)
                    tab.adapter?.loadMoreComplete()
                }
                1 -> {
                    tab.adapter?.loadMoreEnd(true)
                }
                3 -> {
                    tab.adapter?.setEnableLoadMore(false)
                }
            }
        }
    }

    private fun versionUp(): Int {
        version++
        return version
    }

    /**
     * Reports true only when the redeem response is present and successful. A null response
     * reports false.
     */
    fun exChangeCouponTask(redeemCode: String) {
        viewModelScope.launch {
            val couponRedeemRequest = source.createRedeemRequest(redeemCode)
            val baseData: BaseData? = source.couponRedeem(couponRedeemRequest)

            if (baseData?.isSuccess == true) {
                _exchange.value = true
            } else {
                _exchange.value = false
            }
        }
    }

    fun initTabs() {
        _tabs.value = mutableListOf()
    }

    fun markCouponsAsRead() {
        viewModelScope.launch(Dispatchers.Default) {
            CouponRedPointHelper.clearReadyReads()
        }
    }

    fun onModelTask() {
        viewModelScope.launch {
            // If a load has already started or finished, later calls return at once until
            // onResetTask clears mark.
            if (mark) return@launch
            mark = true
            val version = versionUp()
            val result: MutableList<CouponTab> = onLoadsTask(version)
            // A newer load has replaced this one, so its result is neither published nor
            // signalled.
            if (!checkVersion(version)) return@launch
            // Fewer than three tabs counts as a failed load: mark is cleared so a retry can run,
            // and control event 0 is emitted. Otherwise the tabs are published with event 1.
            if (result.size < 3) {
                mark = false
                onControl(0)
            } else {
                _tabs.value = result
                onControl(1)
            }
        }
    }

    fun onMoreTask() {
        viewModelScope.launch {
            val version = version
            val tab = currentTab

            // Once next no longer exceeds page, no request is sent and the list is shown as ended.
            if (tab.next <= tab.page) {
                onMore(tab, 1)
                return@launch
            }

            val app = getApplication<ThemeManagerApp>()
            val request = source.countRequest(app, tab.index + 1, tab.next)
            val responseData = source.remoteCoupon(request)
            // The version is checked before the success check, so a page that arrives after a full
            // reload is dropped silently.
            if (!checkVersion(version)) return@launch
            if (responseData?.isSuccess != true) {
                onMore(tab, 0)
                return@launch
            }
            // The page is merged into the existing tab object, which updates its page and next for
            // the end-of-list check below.
            source.countCouponTab(app, request, responseData, tab, true)

            onMore(tab, 0)
            if (tab.next <= tab.page) {
                onMore(tab, 1)
            }
        }
    }

    fun onResetTask() {
        mark = false
    }

    /**
     * Returns the Job so the caller can cancel the pending toast emission.
     */
    fun onToast(input: Any): Job {
        return Box.scopeOnce(_toast, viewModelScope, input)
    }

    fun remoteCouponRedeemTask() {
        viewModelScope.launch() {
            val openNetElseCache =
                systemParamSource.countCouponRedeemConfig(Const.Cache.NET_ELSE_CACHE)
            // postValue is used to publish the fetched redeem config flag.
            _couponFlow.postValue(openNetElseCache)
        }
    }
}
