/*
 * Drives a membership-center screen by building an ordered list of four row kinds (account state,
 * intro image, meal packages, tabs) and pushing it to observers through a shared flow. LiveData
 * fields carry single updates such as the chosen meal, the picked tab index, the login result and
 * the child-protection type. loadVipCenterData first uses state cached in VipManager when both
 * cached values exist and emits the list. It then re-fetches from the network and emits again only
 * when the string forms changed. closeRenewal lists owned subscription purchases and cancels each
 * one, reporting each outcome as true or false on a flow held by the companion object.
 */
package com.hihonor.android.thememanager.vip.model

import android.app.Application
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.arch.box.Box
import com.hihonor.android.thememanager.account.AccountSource
import com.hihonor.android.thememanager.child.ChildProtectionManager
import com.hihonor.android.thememanager.child.ChildProtectionType
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.android.thememanager.vip.LimitCacheManager
import com.hihonor.android.thememanager.vip.data.RedeemResponseData
import com.hihonor.android.thememanager.vip.data.VipCenterData
import com.hihonor.android.thememanager.vip.data.VipMeal
import com.hihonor.android.thememanager.vip.data.VipMealListRspData
import com.hihonor.android.thememanager.vip.data.VipState
import com.hihonor.android.thememanager.vip.datasource.RedeemDataSource
import com.hihonor.android.thememanager.vip.manager.VipManager
import com.hihonor.android.thememanager.vip.provider.VipPackagesItemProvider
import com.hihonor.iap.sdk.bean.CancelSubscriptionResultReq
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult
import com.hihonor.iap.sdk.bean.PurchaseProductInfo
import com.hihonor.iap.sdk.tasks.OnSuccessListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.IapThemeManager
import unnamed.LogUtil2
import unnamed.SingleLiveEvent
import unnamed.TabSelector
import unnamed.VipAccountItemProvider
import unnamed.VipCenterItemProvider
import unnamed.VipTabItemProvider

/**
 * The load paths write vipCenterList and its rows from both Main and IO coroutines, so every path
 * updates the same list instance that the adapter flow emits.
 */
class VipCenterModel(app: Application) : AndroidViewModel(app) {
    private val vipSource = VipModel()
    private val acountSource = AccountSource()
    /**
     * Continuation token from the last owned-purchases result; it is null before the first query
     * and is sent back with the next query.
     */
    private var continueTokenRecord: String? = null

    private val redeemDataSource = RedeemDataSource.getInstance()

    /**
     * Copy-on-write lets forEach in the IO coroutines walk a snapshot while another path clears or
     * adds rows. Observers get this same instance rather than a copy, so later changes show
     * through.
     */
    val vipCenterList: MutableList<VipCenterData> = CopyOnWriteArrayList()

    /**
     * Created with no replay and no extra buffer. Each emit suspends until every current collector
     * has taken the value, and a value emitted while nothing collects is lost.
     */
    private val _updateVipCenterAdapterFlow = MutableSharedFlow<List<VipCenterData>>()
    val updateVipCenterAdapterFlow: SharedFlow<List<VipCenterData>> = _updateVipCenterAdapterFlow

    private val _meal = MutableLiveData<VipCenterData>()
    val meal: LiveData<VipCenterData> = _meal

    private val _refreshTab = MutableLiveData<String>()
    val refreshTab: LiveData<String> = _refreshTab

    private val _refreshVipAcountItem = MutableLiveData<VipMealListRspData>()
    val refreshVipAcountItem: LiveData<VipMealListRspData> = _refreshVipAcountItem

    private val _vipAcountType = MutableLiveData<VipState>()
    val vipAcountType: LiveData<VipState> = _vipAcountType

    private val _vipType = MutableLiveData<Int>()
    val vipType: LiveData<Int> = _vipType

    private val _vipmeal = MutableLiveData<VipMeal>()
    val vipmeal: LiveData<VipMeal> = _vipmeal

    private val _vipPickTab = MutableLiveData<Int>()
    val vipPickTab: LiveData<Int> = _vipPickTab

    private val _isLoginStatus = MutableLiveData<Boolean>()
    val isLoginStatus: LiveData<Boolean> = _isLoginStatus

    private val _child = MutableLiveData<ChildProtectionType>()
    val child: LiveData<ChildProtectionType> = _child

    // 兑换码是否可用
    private val _redeemResponseLD = SingleLiveEvent<RedeemResponseData?>()
    val redeemResponseLD: LiveData<RedeemResponseData?>
        get() = _redeemResponseLD

    val tabs = mutableListOf<SecondTabBean>()

    /**
     * Handed to the packages row provider, which calls it with (type, position, item); see
     * onListener.
     */
    val listener = ::onListener
    /**
     * Posts the index picked in the tab row to vipPickTab from a coroutine in viewModelScope.
     */
    private var pickTabCallBack: TabSelector? = TabSelector {
        viewModelScope.launch {
            _vipPickTab.postValue(it)
        }
    }

    /**
     * The keys 1 to 4 match the vipItemType values set in loadVipCenterData, so each row is drawn
     * by the provider stored under its own type.
     */
    val vipCenterProvider = SparseArray<BaseItemProvider<VipCenterData, BaseViewHolder>>().apply {
        put(1, VipAccountItemProvider())
        put(2, VipCenterItemProvider())
        put(3, VipPackagesItemProvider(listener))
        put(4, VipTabItemProvider(pickTabCallBack))
    }

    /**
     * Suspends until the account login returns, then posts its result to isLoginStatus.
     */
    suspend fun loginAcount() {
        val isLogin = acountSource.login(this.getApplication())

        _isLoginStatus.postValue(isLogin)
    }

    fun hasLogin(): Boolean {
        return acountSource.isLogin(this.getApplication())
    }

    /**
     * Asks for owned purchases of product type 2, starting from the stored token. On success it
     * parses each JSON entry into PurchaseProductInfo and sends a cancel request for it. A null
     * result, an empty list or any exception while parsing reports false through dealError.
     * Entries after a failing one are not cancelled, but requests already sent stay in flight.
     */
    private fun getPurchaseRecord() {
        viewModelScope.launch {
            val ownedPurchasesReq = OwnedPurchasesReq()
            ownedPurchasesReq.setContinuationToken(continueTokenRecord)
            ownedPurchasesReq.setProductType(2)
            val iapThemeClient = IapThemeManager.getInstance()
            val successListener: OnSuccessListener<OwnedPurchasesResult?> =
                object : OnSuccessListener<OwnedPurchasesResult?> {
                    override fun onSuccess(ownedPurchasesResult: OwnedPurchasesResult?) {
                        LogUtil2.info(TAG, "ownedPurchasesResult=$ownedPurchasesResult")
                        if (ownedPurchasesResult == null) {
                            dealError("ownedPurchasesResult is null")
                            return
                        }
                        // The token is stored before the empty-list check, so an empty result
                        // still moves it forward.
                        continueTokenRecord = ownedPurchasesResult.continueToken
                        val purchaseList = ownedPurchasesResult.purchaseList
                        if (purchaseList.isNullOrEmpty()) {
                            dealError("purchaseList isNullOrEmpty")
                            return
                        }

                        try {
                            val len: Int = purchaseList.size
                            for (i in 0 until len) {
                                val purchaseProductInfo = GsonUtils.fromJson(
                                    purchaseList[i], PurchaseProductInfo::class.java
                                )
                                cancelSubscriptionProduct(purchaseProductInfo)
                            }
                        } catch (ex: Exception) {
                            dealError("obtainOwnedPurchaseRecord exception=${ex.message}")
                        }
                    }
                }

            // The lambda is the failure listener; its error code and message are only logged
            // through dealError.
            iapThemeClient.obtainOwnedPurchases(ownedPurchasesReq, successListener) { e ->
                dealError("obtainOwnedPurchaseRecord fail ${e?.errorCode} ${e?.message}")
            }
        }
    }

    fun closeRenewal() {
        getPurchaseRecord()
    }

    /**
     * Builds a cancel request of type 2 from the subscription's agreement number and order number.
     * On success it emits true on the IO dispatcher, and on failure it emits false.
     */
    private fun cancelSubscriptionProduct(purchaseProductInfo: PurchaseProductInfo) {
        val cancelReq = CancelSubscriptionResultReq()
        cancelReq.setCancelType(2)
        cancelReq.setAgreementNo(purchaseProductInfo.subscription.agreementNo)
        cancelReq.setIapOrderNo(purchaseProductInfo.subscription.subIapOrderNo)
        val iapThemeClient = IapThemeManager.getInstance()
        iapThemeClient.cancelSubscriptionProduct(
            cancelReq,
            {
                LogUtil2.info(TAG, "cancelSubscriptionProduct success!")
                viewModelScope.launch(Dispatchers.IO) {
                    _closeRenewalResult.emit(true)
                }
            },
            { e ->
                dealError("cancelSubscriptionProduct fail ${e?.errorCode} ${e?.message}")
            }
        )
    }

    /**
     * Every failure on the close-renewal path ends here: the message is logged and false is
     * emitted, so collectors see one false per failure.
     */
    private fun dealError(error: String) {
        LogUtil2.error(TAG, error)
        viewModelScope.launch(Dispatchers.IO) {
            _closeRenewalResult.emit(false)
        }
    }

    /**
     * Builds the default tabs only while tabs is empty, so repeated calls keep the current list,
     * then hands _refreshTab to Box.once.
     */
    fun getTabList() {
        viewModelScope.launch {
            if (tabs.isEmpty()) {
                defaultTab()
            }
            Box.once(_refreshTab, "")
        }
    }

    /**
     * Drops a default item when res already holds a tab with the same menuId whose targetId is not
     * -1. For example, A(menuId 5, targetId 7) followed by B(menuId 5, targetId 3) keeps only A,
     * but if A had targetId -1 both are kept. tabs is refilled in place, so the tab row that holds
     * this list sees the new content.
     */
    private fun defaultTab() {
        val res = mutableListOf<SecondTabBean>()
        val defaultTabList = SecondTabBean.buildDefaultTab(getApplication())
        for (item in defaultTabList) {
            var exist: SecondTabBean? = null
            for (tab in res) {
                if (tab.targetId != -1 && tab.menuId == item.menuId) {
                    exist = tab
                    break
                }
            }

            if (exist == null) {
                res.add(item)
            }
        }
        if (tabs.isNotEmpty()) tabs.clear()
        tabs.addAll(res)
    }

    /**
     * Rebuilds the list in a fixed order: account (1), intro (2), packages (3), tabs (4). It emits
     * once, and only when cached data was used does it start a background network refresh.
     */
    suspend fun loadVipCenterData(isFirstPageLoad: Boolean = false) {
        LogUtil2.info(TAG, "loadVipCenterData!")

        if (vipCenterList.isNotEmpty()) vipCenterList.clear()
        // 加载 vip 用户信息、购买套餐 从内存中加载。 如果内存中无，才需要从刷新，并修改内存数据
        var vipStateValue: VipState?
        var vipMealListDataValue: VipMealListRspData? // 套餐

        var isFromVipState = false
        // Both cached values must be present to use the cache; if either is missing, state and
        // meals are both fetched now.
        if (VipManager.vipState == null || VipManager.vipMealInfoData == null) {
            vipStateValue = vipSource.vipState(true) // 网络获取vip用户状态并设置
            vipStateValue?.fromNetWork = true
        } else {
            isFromVipState = true
            vipStateValue = VipManager.vipState
            vipStateValue?.fromNetWork = false
        }
        vipSource.isFirstPageLoadVipCenterData = isFirstPageLoad
        _vipAcountType.postValue(vipStateValue)
        LogUtil2.info(TAG, "vipState! start end")
        // 会员权益信息
        val vipAcountItemData = VipCenterData()
        vipAcountItemData.vipItemType = 1
        vipAcountItemData.vipState = vipStateValue
        vipCenterList.add(vipAcountItemData)

        // vip中心介绍img
        val vipCenterItemData = VipCenterData()
        vipCenterItemData.vipItemType = 2
        vipCenterList.add(vipCenterItemData)

        // 套餐信息
        if (isFromVipState) {
            vipMealListDataValue = VipManager.vipMealInfoData
        } else {
            vipMealListDataValue = vipSource.vipMeal() // 网络请求获取vip套餐信息
        }
        // The limit check runs on the meal data before the packages row takes it, using the
        // current login state.
        LimitCacheManager.checkLimitMeal(vipMealListDataValue, hasLogin())

        val vipPackagesItemData = VipCenterData()
        vipPackagesItemData.vipItemType = 3
        vipPackagesItemData.vipMealListData = vipMealListDataValue
        vipCenterList.add(vipPackagesItemData)
        _meal.postValue(vipPackagesItemData)
        defaultTab()

        // 栏目类型
        val tabData = VipCenterData()
        tabData.vipItemType = 4
        tabData.tabData = tabs
        vipCenterList.add(tabData)
        LogUtil2.info(TAG, "loadVipCenterData! end")
        // Suspends until the adapter collectors receive the list.
        _updateVipCenterAdapterFlow.emit(vipCenterList)
        if (isFromVipState) {
            loadNetVipData()
        }
    }

    /**
     * Fetches state and meals again and compares their string forms with the cached ones.
     * VipManager.vipState is replaced only when the strings differ, and the list is emitted only
     * if the state or the meal records changed. The account state is still posted every time.
     */
    private fun loadNetVipData() {
        viewModelScope.launch(Dispatchers.IO) {
            var isRefreshUI = false
            val oldVipState = VipManager.vipState.toString()
            LogUtil2.info(TAG, "loadNetVipData! start")
            val vipStateValue = vipSource.vipState(true) // 网络获取vip用户状态并设置
            val newVipStatus = vipStateValue.toString()
            // Example: if both toString results match, VipManager keeps its old object and this
            // part sets no refresh flag.
            if (!oldVipState.equals(newVipStatus)) {
                VipManager.vipState = vipStateValue
                isRefreshUI = true
            }
            vipStateValue?.fromNetWork = true
            _vipAcountType.postValue(vipStateValue)
            vipCenterList.forEach {
                if (it.vipItemType == 1) {
                    it.vipState = vipStateValue
                }
            }

            // 套餐信息
            val vipMealOld = VipManager.vipMealInfoData?.data?.records?.toString()
            val vipMealListDataValue = vipSource.vipMeal() // 网络获取vip套餐信息
            vipCenterList.forEach {
                if (it.vipItemType == 3) {
                    LimitCacheManager.checkLimitMeal(vipMealListDataValue, hasLogin())
                    it.vipMealListData = vipMealListDataValue
                    val vipMealDataValue = vipMealListDataValue?.data?.records?.toString()
                    if (vipMealOld != vipMealDataValue) {
                        isRefreshUI = true
                        _meal.postValue(it)
                    }
                }
            }
            LogUtil2.info(TAG, "loadNetVipData! end")
            if (isRefreshUI) {
                _updateVipCenterAdapterFlow.emit(vipCenterList)
            }
        }
    }

    /**
     * Only type 3 is handled. position indexes vipCenterList and item indexes that row's meal
     * records, so position 2 with item 0 posts the first record of the packages row. Any index out
     * of range is ignored without notice.
     */
    private fun onListener(type: Int, position: Int, item: Int) {
        viewModelScope.launch {
            if (type == 3) {
                if (vipCenterList.isEmpty()) return@launch
                if (position < 0 || position >= vipCenterList.size) return@launch
                vipCenterList[position].let {
                    val records = it.vipMealListData?.data?.records
                    if (records.isNullOrEmpty()) return@launch
                    if (item < 0 || item >= records.size) return@launch
                    val mealData = records[item]
                    _vipmeal.postValue(mealData)
                }
            }
        }
    }

    /**
     * Reads the last value set on vipAcountType, falling back to 0 when none exists. Because
     * postValue delivers later, a value posted just before this call may not be read yet.
     */
    fun refreshVipType() {
        _vipType.postValue(vipAcountType.value?.vipStatus ?: 0)
    }

    /**
     * Unlike loadNetVipData, this always fetches from the network, updates the VIP flag in
     * VipManager, writes the new data into the account and packages rows, and emits the list
     * whether or not anything changed.
     */
    fun refreshVipStateAndMeal() {
        LogUtil2.info(TAG, "refreshVipStateAndMeal!")
        viewModelScope.launch {
            val vipStateValue = vipSource.vipState(true) // 网络获取vip用户状态并设置
            VipManager.setVipUser(vipStateValue.isVipUser)
            _vipType.postValue(vipStateValue.vipStatus)
            val vipMealListDataValue = vipSource.vipMeal() // 网络获取vip套餐信息
            LimitCacheManager.checkLimitMeal(vipMealListDataValue, hasLogin())
            vipCenterList.forEach {
                if (it.vipItemType == 1) {
                    it.vipState = vipStateValue
                    vipStateValue?.fromNetWork = true
                    _vipAcountType.postValue(vipStateValue)
                }
                if (it.vipItemType == 3) {
                    it.vipMealListData = vipMealListDataValue
                }
            }
            _refreshVipAcountItem.postValue(vipMealListDataValue)
            _updateVipCenterAdapterFlow.emit(vipCenterList)
        }
    }

    /**
     * Takes the change-based network path, so the adapter is updated only when the fetched data
     * differs.
     */
    fun reLoadVipCenterData() {
        loadNetVipData()
    }

    companion object {
        private const val TAG = "VipCenterModel_TAG"

        /**
         * Held in the companion object, so cancellation results from any instance reach every
         * collector, including one in another screen.
         */
        private val _closeRenewalResult = MutableSharedFlow<Boolean>()
        val closeRenewalResult: SharedFlow<Boolean> = _closeRenewalResult

        const val IS_REEWAL_CLOSE = "is_renewal_close"
    }

    /**
     * Returns the Job so the caller can wait for or cancel the check. child is posted only for a
     * type other than NONE.
     */
    fun onChildTask(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val type = ChildProtectionManager.checkChildProtectionType()
            if (type != ChildProtectionType.NONE) {
                _child.postValue(type)
            }
        }
    }

    /**
     * 刷新兑换码返回结果
     * @param redeemCode 兑换码
     */
    fun refreshRedeemResponse(redeemCode: String = "") {
        // viewModelScope runs on the main dispatcher, which allows setting value directly. Any
        // throwable is logged and turned into a null event, so observers get null both on failure
        // and when the source returns null.
        viewModelScope.launch {
            try {
                val data = redeemDataSource.fetchRedeemResponse(redeemCode)
                _redeemResponseLD.value = data
            } catch (throwable: Throwable) {
                LogUtil2.error(TAG, throwable.stackTraceToString())
                _redeemResponseLD.value = null
            }
        }
    }

}
