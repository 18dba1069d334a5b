package com.hihonor.android.thememanager.core.recommend.base

import android.app.Application
import android.content.Intent
import android.util.SparseArray
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.StoreBox
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBanner
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBannerEvent
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendWaterfallList
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateAdProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateBannerProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateCarouselProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateCrossProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlatBannerProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlowProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateGridProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateIconTitleProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateLanternProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateLocalProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateQuestionnaireProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateRollProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateSquareRollProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateWaistProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.SingleLiveEvent

// Sets up the recommend recycler pools, the item providers and the live data
// the model exposes, and loads the local preset themes on a background dispatcher.
open class BaseRecommendModel(application: Application) : AndroidViewModel(application) {
    /**
     * Read once when the model is built, and each provider below gets that value. Reassigning this
     * field later does not change providers already made.
     */
    private var deviceType: DeviceType = DeviceBox.deviceType
    /**
     * Property initializers run in declaration order. These references, deviceType and
     * recommendItemPools must stay above recommendProviders, or the providers would be handed
     * fields not yet set.
     */
    private val listener = ::onChannel
    private val bannerListener = ::onChannel2

    /**
     * Caps view type 5 at 3 views and view type 6 at 5. Other view types keep the RecyclerView
     * default.
     */
    private val recommendPools = RecycledViewPool().apply {
        setMaxRecycledViews(5, 3)
        setMaxRecycledViews(6, 5)
    }

    // View pools keyed by provider type
    private val recommendItemPools: SparseArray<RecycledViewPool> = SparseArray<RecycledViewPool>(9).apply {
        put(0, RecycledViewPool().apply { setMaxRecycledViews(0, 1) })
        put(1, RecycledViewPool().apply { setMaxRecycledViews(0, 5) })
        put(2, RecycledViewPool().apply { setMaxRecycledViews(0, 5) })
        put(3, RecycledViewPool().apply { setMaxRecycledViews(0, 5) })
        put(4, RecycledViewPool().apply { setMaxRecycledViews(0, 10) })
        put(10, RecycledViewPool().apply { setMaxRecycledViews(0, 10) })
        put(11, RecycledViewPool().apply { setMaxRecycledViews(0, 10) })
        put(12, RecycledViewPool().apply { setMaxRecycledViews(0, 10) })
        put(13, RecycledViewPool().apply { setMaxRecycledViews(0, 3) })
        put(14, RecycledViewPool().apply { setMaxRecycledViews(0, 5) })
        put(15, RecycledViewPool().apply { setMaxRecycledViews(0, 10) })
        put(23, RecycledViewPool().apply { setMaxRecycledViews(0, 10) })
        put(5, RecycledViewPool().apply {
            setMaxRecycledViews(1, 10)
            setMaxRecycledViews(2, 10)
            setMaxRecycledViews(3, 10)
        })
    }

    /**
     * Keys are item types. -3 and -4 sit beside the non-negative ones, and 24 and 5 get no pool
     * here.
     */
    private val recommendProviders: SparseArray<BaseItemProvider<SlotList, BaseViewHolder>> = SparseArray<BaseItemProvider<SlotList, BaseViewHolder>>(13).apply {
        put(0, MateLocalProvider(recommendItemPools[0], listener, deviceType))
        put(1, MateBannerProvider(recommendItemPools[1], listener, false, bannerListener))
        put(2, MateFlatBannerProvider(recommendItemPools[2], listener, 2, bannerListener = bannerListener))
        put(3, MateFlatBannerProvider(recommendItemPools[3], listener, 3, bannerListener = bannerListener))
        put(4, MateLanternProvider(recommendItemPools[4], listener, deviceType))
        put(5, MateFlowProvider())
        put(6, MateWaistProvider(listener))
        // Pool 23 is put above, so the fresh pool is only used if that entry is taken out.
        put(23, MateCarouselProvider(recommendItemPools.get(23) ?: RecycledViewPool(), listener, deviceType))
        // Grid 7 and roll 10 share pool 10, as do grid 8 and roll 11 (pool 11) and grid 9 and roll
        // 12 (pool 12). Resizing one of these pools changes both providers.
        put(7, MateGridProvider(7, recommendItemPools[10], listener, deviceType))
        put(8, MateGridProvider(8, recommendItemPools[11], listener, deviceType))
        put(24, MateIconTitleProvider(listener, deviceType))
        put(9, MateGridProvider(9, recommendItemPools[12], listener, deviceType))
        put(10, MateRollProvider(10, recommendItemPools[10], listener, deviceType))
        put(11, MateRollProvider(11, recommendItemPools[11], listener, deviceType))
        put(12, MateRollProvider(12, recommendItemPools[12], listener, deviceType))
        put(13, MateSquareRollProvider(13, recommendItemPools[13], listener, deviceType))
        put(14, MateSquareRollProvider(14, recommendItemPools[14], listener, deviceType))
        put(15, MateCrossProvider(recommendItemPools.get(15), listener, deviceType))
        put(-3, MateAdProvider(listener))
        put(-4, MateQuestionnaireProvider(listener))
    }
    var currentLan = ""
    private val INDEX_NOT_FOUND = -1

    /**
     * tab显示
     */
    private val _tab = MutableLiveData<Boolean>()
    val tab: LiveData<Boolean> = _tab

    private val _viewTree = MutableLiveData<String>()
    val viewTree: LiveData<String> = _viewTree

    private val _intent = MutableLiveData<Intent>()
    val intent: LiveData<Intent> = _intent

    private val _myDownloadJump = MutableLiveData<ThemeInfo>()
    val myDownloadJump: LiveData<ThemeInfo> = _myDownloadJump

    /**
     * 展示Toast
     */
    protected val _toast = MutableLiveData<Any>()
    val toast: LiveData<Any> = _toast

    private val _control = MutableLiveData<IntArray>()
    val control: LiveData<IntArray> = _control

    /**
     * 刷新
     */
    private val _refresh = MutableLiveData<Int>()
    val refresh: LiveData<Int> = _refresh

    /**
     * 加载更多
     */
    private val _more = MutableLiveData<IntArray>()
    val more: LiveData<IntArray> = _more

    internal val _reCheck = MutableLiveData<Int>()
    val reCheck: LiveData<Int> = _reCheck

    /**
     * 自动滚动设置
     */
    private val _scroll = MutableLiveData<Int>()
    val scroll: LiveData<Int> = _scroll

    private val _span = SingleLiveEvent<IntArray>()
    val span: LiveData<IntArray> = _span

    private val _dialog = MutableLiveData<Array<Any?>>()
    val dialog: LiveData<Array<Any?>> = _dialog

    /**
     * 存储空间
     */
    private val _resourceSpace = MutableLiveData<Int>()
    val resourceSpace: LiveData<Int> = _resourceSpace

    /**
     * Starts at false rather than null, so a read before any set gives false.
     */
    private var _isVisible: ObservableField<Boolean> = ObservableField(false)

    /**
     * 滚动到
     */
    private val _move = MutableLiveData<Array<Any?>>()
    val move: LiveData<Array<Any?>> = _move

    internal val _flowExtraDataNum = MutableLiveData<Int>()
    val flowExtraDataNum: LiveData<Int> = _flowExtraDataNum

    /**
     * 模糊开关
     */
    private val _blurEnable = MutableLiveData<Boolean>()
    val blurEnable: LiveData<Boolean> = _blurEnable

    private val _closeQuestion = MutableLiveData<Int>()
    val closeQuestion: LiveData<Int> = _closeQuestion

    /**
     * 强制滚动问卷调研
     */
    private val _endQuestionScroll = MutableLiveData<Int>()
    val endQuestionScroll: LiveData<Int> = _endQuestionScroll


    /**
     * AdDialog是否展示
     */
    private val _isShowAdDialog = SingleLiveEvent<Boolean>()
    val isShowAdDialog: LiveData<Boolean> = _isShowAdDialog

    /**
     * 更新沉浸式banner控制
     */
    private val _bannerSlot = MutableLiveData<ImmersiveBanner>()
    private val bannerSlot: LiveData<ImmersiveBanner> = _bannerSlot

    internal val _waterfallList = MutableLiveData<RecommendWaterfallList>()
    val waterfallList: LiveData<RecommendWaterfallList> = _waterfallList

    /**
     * banner是否显示
     */
    private val _isImmersiveBanner = SingleLiveEvent<ImmersiveBannerEvent>()
    val isImmersiveBanner: LiveData<ImmersiveBannerEvent> = _isImmersiveBanner

    /**
     * Seeded with null, so observers get null until a slot is posted.
     */
    protected val _bottomFloat = MutableLiveData<SlotList?>(null)
    val bottomFloat: LiveData<SlotList?> = _bottomFloat

    protected val _bottomHeightFromOnResume = MutableLiveData<Int>()
    val bottomHeightFromOnResume: LiveData<Int> = _bottomHeightFromOnResume
    /**
     * Seeded with View.GONE, so observers get GONE until a visibility is posted.
     */
    private val _netShow = MutableLiveData<Int>(View.GONE)
    val netShow: LiveData<Int> = _netShow

    // Loads the preset themes only while the initial store scan has not been done
    private suspend fun addLocalPresetTheme(target: Int, list: List<SlotList>? = null) {
        // The store read and the preset load run on the IO dispatcher. The caller resumes only
        // after both finish.
        withContext(Dispatchers.IO) {
            // A true flag returns at once, so handleLoadPresetTheme is not called.
            if (StoreBox.unionBoolean("store_app_init_scan", true)) {
                return@withContext
            }
            handleLoadPresetTheme(target, list)
        }
    }
}
