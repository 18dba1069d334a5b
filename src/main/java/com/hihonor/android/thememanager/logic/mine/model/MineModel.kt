/*
 * Keeps the Mine tab's state in StateFlow, SharedFlow and LiveData fields that the fragments
 * observe, and fills them from coroutines in viewModelScope. One slot fetch feeds both
 * recommendation areas: fetchRecommendResource puts the first two valid slot lists into the insert
 * and append beans. Only the append bean pages further, through onFlowLoadMoreTask. The menu lists
 * are rebuilt on every read from the current badge counts (theme updates, unread coupons,
 * lessCount). The slot-type providers are built once, during construction, with the device type of
 * that moment.
 */
package com.hihonor.android.thememanager.logic.mine.model

import android.app.Application
import android.content.Intent
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.arch.room.dao.TemplateThemeDao
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.LocalRedPointHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.hitop.entity.MenuType
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.coupon.helper.CouponRedPointHelper
import com.hihonor.android.thememanager.logic.coupon.mate.CouponData
import com.hihonor.android.thememanager.logic.coupon.source.CouponSource
import com.hihonor.android.thememanager.logic.mine.bean.SingleRecommendResourceBean
import com.hihonor.android.thememanager.logic.mine.logic.RecommendResourceDataLogic
import com.hihonor.android.thememanager.logic.mine.model.reloadCount as reloadCountTask
import com.hihonor.android.thememanager.logic.mine.model.refreshLessCount as refreshLessCountTask
import com.hihonor.android.thememanager.logic.mine.model.updateRedPoint as updateRedPointTask
import com.hihonor.android.thememanager.logic.recommend.source.RecommendSource
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateBannerProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateCrossProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlatBannerProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlowProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateGridProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateLanternProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateLocalProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateRollProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateSquareRollProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateWaistProvider
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.vip.data.VipState
import com.hihonor.android.thememanager.vip.manager.VipManager
import com.hihonor.android.thememanager.vip.model.VipModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * View model of the Mine tab (LocalMineFragment, OfficialPresetFM): menu list, red points, VIP
 * state, local preset themes and the two recommendation areas.
 */
class MineModel(app: Application) : AndroidViewModel(app) {

    /**
     * Lazy, so the Room DAO is first fetched when it is used and not when the model is created.
     */
    internal val templateThemeDao: TemplateThemeDao by lazy {
        ThemeManagerApp.app.room.onTemplateThemeDao()
    }
    private val countSource = DefaultCountSource()
    /**
     * The same count source goes to this data logic, to the RecommendSource built in
     * loadLocalTheme and to the click intents in onClickResource.
     */
    private val dataLogic = RecommendResourceDataLogic(countSource)
    private val couponSource = CouponSource()
    private var deviceType = DeviceBox.getDeviceType()
    /**
     * Unread coupons from the last onResumeTask; its size is the badge of menu entry 10, and
     * clearCouponRedPoint empties it.
     */
    private var couponList: List<CouponData> = emptyList()

    internal var mCyberUpdateNum = 0
    /**
     * Badge count of menu entry 11.
     */
    internal var mThemeUpdateRedPointNum = 0
    /**
     * A non-empty value means a new version is known; updateCheck emits exactly that test.
     */
    var newVersion: String = ""

    /**
     * Its current value badges menu entry 19.
     */
    internal val _lessCount = MutableStateFlow(0)
    val lessCount: StateFlow<Int> = _lessCount
    /**
     * SharedFlows without replay: a value emitted while nobody collects is dropped, so a collector
     * sees only what is emitted after it subscribes.
     */
    internal val _updateLocalAdapterFlow = MutableSharedFlow<String>()
    val updateLocalAdapterFlow: SharedFlow<String> = _updateLocalAdapterFlow
    private val _couponFlow = MutableSharedFlow<Int>()
    val couponFlow: Flow<Int> = _couponFlow
    private val _user = MutableSharedFlow<Boolean>()
    val user: Flow<Boolean> = _user
    /**
     * Starts from VipManager's cached state, or a default VipState, so collectors get a non-null
     * value at once.
     */
    private val _vipStateFlow = MutableStateFlow(VipManager.vipState ?: VipState())
    val vipStateFlow: StateFlow<VipState> = _vipStateFlow
    /**
     * Null until the first fetch ends; fetchRecommendResource treats a non-null value as "already
     * loaded".
     */
    private val _insertResourceFlow = MutableStateFlow<SingleRecommendResourceBean?>(null)
    val insertResourceFlow: Flow<SingleRecommendResourceBean?> = _insertResourceFlow
    private val _appendResourceFlow = MutableStateFlow<SingleRecommendResourceBean?>(null)
    val appendResourceFlow: Flow<SingleRecommendResourceBean?> = _appendResourceFlow
    private val _loadMoreResourceFlow = MutableSharedFlow<List<Slot>?>()
    val loadMoreResourceFlow: Flow<List<Slot>?> = _loadMoreResourceFlow
    private val _flowDataLoadMoreFlag = MutableSharedFlow<Int>()
    val flowDataLoadMoreFlag: Flow<Int> = _flowDataLoadMoreFlag
    /**
     * Null until loadLocalTheme has finished.
     */
    private val _localThemeLoadedFlow = MutableStateFlow<List<ThemeInfo>?>(null)
    val localThemeLoadedFlow: Flow<List<ThemeInfo>?> = _localThemeLoadedFlow

    private val _intent = MutableLiveData<Intent?>()
    val intent: LiveData<Intent?> = _intent
    private val _toast = MutableLiveData<Any?>()
    val toast: LiveData<Any?> = _toast
    /**
     * Used as a redraw trigger by checkDeviceTypeChange as well as for the height itself.
     */
    private val _bottomHeight = MutableLiveData<Int>()
    val bottomHeight: LiveData<Int> = _bottomHeight

    /**
     * The bean returned here is the one onFlowLoadMoreTask reads its paging state from.
     */
    val appendRecommendResourceData: SingleRecommendResourceBean?
        get() = _appendResourceFlow.value

    /**
     * Must be initialised before insertRecommendProviders, because property initialisers run in
     * declaration order and countProviders reads recommendItemPools[10]. Pool 10 is shared by
     * every grid provider.
     */
    val recommendItemPools = SparseArray<RecyclerView.RecycledViewPool>().apply {
        put(5, RecyclerView.RecycledViewPool())
        put(10, RecyclerView.RecycledViewPool())
    }
    /**
     * One AppendRecommendClickListener instance, bound once; the append providers get this same
     * function.
     */
    val appendRecommendClickListener: (Int, Int, Int) -> Unit = AppendRecommendClickListener(this)::invoke
    /**
     * Each countProviders call builds its own providers, so the two areas share no provider
     * instances. The grid providers of both areas still share pool 10.
     */
    val insertRecommendProviders = countProviders(InsertRecommendClickListener(this)::invoke)
    val appendRecommendProviders = countProviders(appendRecommendClickListener)

    /** Ids of the menu entries (top grid, list below); setItemClickEvent dispatches on them. */
    val localMenuListData: Pair<List<HashMap<String, Int>>, List<HashMap<String, Int>>>
        get() = Pair(
            listOf(menuItem(11, mThemeUpdateRedPointNum), menuItem(15), menuItem(9), menuItem(10, couponList.size)),
            listOf(menuItem(12), menuItem(19, _lessCount.value), menuItem(13), menuItem(21), menuItem(22), menuItem(14))
        )

    /** MineTopMenuListAdapter/MineMenuListAdapter show an entry's "img" and "title" (resource ids). */
    private fun menuItem(id: Int, remind: Int = 0) = hashMapOf(
        "id" to id, "message_remind" to remind, "img" to R.drawable.ic_mine_menu_entry, "title" to menuTitles.getValue(id)
    )

    /** Each entry is titled as the screen it opens (setItemClickEvent) titles itself. */
    private val menuTitles = mapOf(
        11 to R.string.category_mine, 15 to R.string.my_favorite, 9 to R.string.purchase_record_title,
        10 to R.string.honor_gift_coupons, 12 to R.string.diy_title, 19 to R.string.tab_ai_label,
        13 to R.string.conmon_picture_file, 21 to R.string.browse_history, 22 to R.string.trial_history,
        14 to R.string.help_and_consumer
    )

    /**
     * Maps slot types to providers. Types 2 and 3 use the same MateFlatBannerProvider class, and
     * 13 and 14 the same MateSquareRollProvider class, told apart by the type passed in.
     */
    private fun countProviders(listener: (Int, Int, Int) -> Unit) =
        SparseArray<BaseItemProvider<SlotList, BaseViewHolder>>().apply {
            // MineRecommendResourceAdapter registers a provider for each of 0 to 15 and 24.
            put(0, MateLocalProvider(RecyclerView.RecycledViewPool(), listener, deviceType))
            put(1, MateBannerProvider(RecyclerView.RecycledViewPool(), listener))
            put(2, MateFlatBannerProvider(RecyclerView.RecycledViewPool(), listener, 2))
            put(3, MateFlatBannerProvider(RecyclerView.RecycledViewPool(), listener, 3))
            put(4, MateLanternProvider(RecyclerView.RecycledViewPool(), listener, deviceType))
            put(5, MateFlowProvider())
            put(6, MateWaistProvider(listener))
            // All four grid types take pool 10 from recommendItemPools, so their inner lists reuse
            // each other's item views.
            for (type in intArrayOf(7, 8, 9, 24)) {
                put(type, MateGridProvider(type, recommendItemPools[10], listener, deviceType))
            }
            // Types 10, 11 and 12, each with its own pool.
            for (type in 10..12) {
                put(type, MateRollProvider(type, RecyclerView.RecycledViewPool(), listener, deviceType))
            }
            put(13, MateSquareRollProvider(13, RecyclerView.RecycledViewPool(), listener, deviceType))
            put(14, MateSquareRollProvider(14, RecyclerView.RecycledViewPool(), listener, deviceType))
            put(15, MateCrossProvider(RecyclerView.RecycledViewPool(), listener, deviceType))
        }

    /**
     * The menu list is rebuilt on each call. For example, position 1 in the top area gives 15.
     * Position 6 in the lower area gives -1, because that list holds positions 0 to 5.
     */
    fun getLocalId(position: Int, inTopArea: Boolean): Int {
        val list = if (inTopArea) localMenuListData.first else localMenuListData.second
        return list.getOrNull(position)?.get("id") ?: -1
    }

    fun checkIfNeedFullCardVertical(slotType: Int): Boolean = dataLogic.checkIfNeedFullCardVertical(slotType)

    /** A new device type (fold, rotation) refreshes the provider layout through bottomHeight. */
    fun checkDeviceTypeChange() {
        val type = DeviceBox.getDeviceType()
        // Only a real change refreshes; an unchanged type does nothing.
        if (type != deviceType) {
            deviceType = type
            // Writing back the same value still notifies observers, because LiveData dispatches on
            // every setValue; a null starting value becomes 0.
            _bottomHeight.value = _bottomHeight.value ?: 0
        }
    }

    fun onToast(message: Any?) {
        // setValue, so this must be called on the main thread.
        _toast.value = message
    }

    fun filterPresetThemeInfo(list: List<ThemeInfo>): List<ThemeInfo> {
        val result = ArrayList<ThemeInfo>()
        // Goes item by item through the companion helper; preset entries keep their input order.
        list.forEach { filterPresetThemeInfo2(this, result, it) }
        return result
    }

    fun loadLocalTheme() {
        viewModelScope.launch {
            // A new RecommendSource on each call, sharing this model's count source.
            _localThemeLoadedFlow.value = RecommendSource(countSource).roomLocalTheme(getApplication())
        }
    }

    fun loadVipState(force: Boolean = false) {
        viewModelScope.launch {
            _vipStateFlow.value = VipModel().vipState(force)
        }
    }

    /**
     * Passes force = true to loadVipState.
     */
    fun refreshVipState() = loadVipState(true)

    /**
     * Fetches the account (ReloadCount.kt: a silent sign-in with the user's profile) when the app knows
     * of a sign-in but holds no account yet. LocalMineFragment calls this from updateAccountInfo, which
     * its onLoginSuccess runs too: once the account is held, a sign-in per call would answer with
     * onLoginSuccess again, without end.
     */
    fun reloadCount() {
        // Returns early when account info is already held, so no new load task is started.
        if (AccountManager.hasAccountInfo()) {
            return
        }
        viewModelScope.launch { reloadCountTask() }
    }

    fun onResumeLessCount() {
        viewModelScope.launch { refreshLessCountTask() }
    }

    suspend fun updateRedPoint() = updateRedPointTask()

    fun updateCheck() {
        // Emits on the companion flow, which every MineModel instance shares; with no collector
        // the value is dropped.
        viewModelScope.launch { updateCheck.emit(newVersion.isNotEmpty()) }
    }

    /** Unread coupons feed the coupon menu badge. */
    fun onResumeTask() {
        viewModelScope.launch {
            val app: Application = getApplication()
            // A null answer or a null list gives an empty list, so the badge falls to 0.
            val coupons = couponSource.remoteCoupon(couponSource.countRequest(app, 1, 1))?.list ?: emptyList()
            // Coupons already marked read are left out, so the badge counts only unread ones.
            couponList = coupons.filter { !CouponRedPointHelper.isRead(it.couponNo) }
            LocalRedPointHelper.mCoupon.setCount(couponList.size)
            _couponFlow.emit(couponList.size)
        }
    }

    fun clearCouponRedPoint() {
        viewModelScope.launch {
            // The held unread list is marked first, then cleared, and 0 is emitted for the badge.
            markCouponsAsRead(couponList)
            couponList = emptyList()
            _couponFlow.emit(0)
        }
    }

    /** The Mine page's slots: the first valid list goes to the middle area, the next to the bottom. */
    fun fetchRecommendResource(refresh: Boolean = false) {
        // A non-refresh call is a no-op once the insert bean is set. A fetch still in flight has
        // not set it yet, so it doesn't block a second fetch.
        if (!refresh && _insertResourceFlow.value != null) {
            return
        }
        viewModelScope.launch {
            // Invalid lists are dropped before indexing. For example, [invalid A, B, C] gives
            // insert B and append C. A null answer gives both areas a bean whose resData is null.
            val lists = dataLogic.remoteSlot(MenuType.MINE.value)?.list?.filter { dataLogic.checkSlotListIsValid(it) }
            // countBean never returns null, so even an empty result marks the data as loaded for
            // the check above.
            _insertResourceFlow.value = countBean(lists?.getOrNull(0))
            _appendResourceFlow.value = countBean(lists?.getOrNull(1))
        }
    }

    private fun countBean(slotList: SlotList?) = SingleRecommendResourceBean().apply {
        resData = slotList
        deviceType = this@MineModel.deviceType
        isFlowType = dataLogic.checkIfFlowData(slotList)
        // A non-flow bean starts out finished, so onFlowLoadMoreTask returns at once for it.
        finishFlowLoading = !isFlowType
    }

    /** Flow areas page in more items; load-more is switched on (1) again after each page. */
    fun onFlowLoadMoreTask() {
        val bean = appendRecommendResourceData ?: return
        val slotList = bean.resData ?: return
        // Only an unfinished flow bean pages further.
        if (!bean.isFlowType || bean.finishFlowLoading) {
            return
        }
        viewModelScope.launch {
            val app: Application = getApplication()
            // The request is built from the first slot; an empty slot list sends an empty target
            // type and a null target id.
            val num = dataLogic.computeRequestFLowDataNum(slotList, deviceType)
            val request = dataLogic.countRequestDataByType(
                slotList.list?.firstOrNull()?.targetType ?: "", slotList.list?.firstOrNull()?.targetId,
                num, bean.flowIndex, bean.flowAiIndex, true
            )
            // A null request skips the remote call and passes null data on.
            val data = request?.let { dataLogic.remoteTheme(it) }
            dataLogic.onDisposeFlowEvent(bean, data)
            _loadMoreResourceFlow.emit(dataLogic.onThemeToSlotForFlow(app, deviceType, slotList, data))
            // Read after onDisposeFlowEvent has run on the bean: 0 when the bean is marked
            // finished, otherwise 1.
            _flowDataLoadMoreFlag.emit(if (bean.finishFlowLoading) 0 else 1)
        }
    }

    /**
     * Only the item index is used; type and pos are ignored.
     */
    fun onClickInsertRecommendResource(type: Int, pos: Int, item: Int) =
        onClickResource(_insertResourceFlow.value, item)

    fun onClickAppendRecommendResource(type: Int, pos: Int, item: Int) =
        onClickResource(_appendResourceFlow.value, item)

    private fun onClickResource(bean: SingleRecommendResourceBean?, item: Int) {
        // An out-of-range index or a missing list ends without an intent.
        val slot = bean?.resData?.list?.getOrNull(item) ?: return
        // A null intent leaves the intent LiveData unchanged, so observers are not notified.
        countSource.countIntentForRes(slot.targetType, slot.targetId, slot)?.let { _intent.value = it }
    }

    companion object {
        /** Emits whether a new app version is known; the Mine menu reloads on each value. */
        val updateCheck = MutableSharedFlow<Boolean?>()

        /** Consumer body of filterPresetThemeInfo: keeps the preset themes. */
        @JvmStatic
        fun filterPresetThemeInfo2(model: MineModel, list: ArrayList<ThemeInfo>, info: ThemeInfo) {
            // Items that aren't preset are dropped; model is not used.
            if (info.isPresetItem) {
                list.add(info)
            }
        }
    }
}
