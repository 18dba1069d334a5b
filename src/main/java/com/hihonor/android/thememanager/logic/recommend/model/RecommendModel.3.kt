package com.hihonor.android.thememanager.logic.recommend.model

import android.app.Application
import android.content.Intent
import android.util.SparseArray

import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.magicui.bean.Scroll
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.label.entity.ItemChild
import com.hihonor.android.thememanager.logic.recommend.RecommendAdManager
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBanner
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
import com.hihonor.android.thememanager.welfareplugin.MateWelfarePluginProvider

import unnamed.SingleLiveEvent
import unnamed.LogUtil2

/**
 * Hosts the shared view pools and item providers for the recommend list, plus the LiveData streams
 * its screens observe.
 */
open class RecommendModel(app: Application) : AndroidViewModel(app) {

    /**
     * Read once at construction, so every provider below gets the same device type for the life of
     * this model.
     */
    private var deviceType = DeviceBox.getDeviceType()
    /**
     * Bound references are created once, so every provider holds the same listener instance.
     */
    val listener = ::listenerFun
    val bannerListener = ::bannerListenerFun

    /**
     * Caps per view type: type 5 keeps at most 3 recycled views and type 6 at most 5.
     */
    val recommendPools = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(5, 3)
        setMaxRecycledViews(6, 5)
    }

    // One recycled view pool per slot type
    val recommendItemPools = SparseArray<RecyclerView.RecycledViewPool>(9).apply {
        // Keys are the slot keys used by the providers below. Inside each pool only view type 0 is
        // capped, except key 5.
        put(0, RecyclerView.RecycledViewPool().apply { setMaxRecycledViews(0, 1) })
        put(1, RecyclerView.RecycledViewPool().apply { setMaxRecycledViews(0, 5) })
        put(2, RecyclerView.RecycledViewPool().apply { setMaxRecycledViews(0, 5) })
        put(3, RecyclerView.RecycledViewPool().apply { setMaxRecycledViews(0, 5) })
        put(4, RecyclerView.RecycledViewPool().apply { setMaxRecycledViews(0, 10) })
        put(10, RecyclerView.RecycledViewPool().apply { setMaxRecycledViews(0, 10) })
        put(11, RecyclerView.RecycledViewPool().apply { setMaxRecycledViews(0, 10) })
        put(12, RecyclerView.RecycledViewPool().apply { setMaxRecycledViews(0, 10) })
        put(13, RecyclerView.RecycledViewPool().apply { setMaxRecycledViews(0, 3) })
        put(14, RecyclerView.RecycledViewPool().apply { setMaxRecycledViews(0, 5) })
        put(15, RecyclerView.RecycledViewPool().apply { setMaxRecycledViews(0, 10) })
        put(23, RecyclerView.RecycledViewPool().apply { setMaxRecycledViews(0, 10) })
        put(
            5,
            RecyclerView.RecycledViewPool().apply {
                setMaxRecycledViews(1, 10)
                setMaxRecycledViews(2, 10)
                setMaxRecycledViews(3, 10)
            },
        )
    }

    /**
     * Must stay declared after listener, bannerListener and recommendItemPools. Kotlin runs
     * property initializers in declaration order, so moving this block up would pass null pools
     * and listeners. The capacity 13 is only an initial size; the array grows to hold all 21
     * entries.
     */
    val recommendProviders = SparseArray<BaseItemProvider<SlotList, BaseViewHolder>>(13).apply {
        put(0, MateLocalProvider(recommendItemPools.get(0), listener, deviceType))
        put(1, MateBannerProvider(recommendItemPools.get(1), listener, false, bannerListener))
        put(2, MateFlatBannerProvider(recommendItemPools.get(2), listener, 2, bannerListener = bannerListener))
        put(3, MateFlatBannerProvider(recommendItemPools.get(3), listener, 3, bannerListener = bannerListener))
        put(4, MateLanternProvider(recommendItemPools.get(4), listener, deviceType))
        put(5, MateFlowProvider())
        put(6, MateWaistProvider(listener))
        // Grid slots 7, 8 and 9 share pools 10, 11 and 12 with roll slots 10, 11 and 12, so both
        // provider kinds recycle views from the same pool.
        put(7, MateGridProvider(7, recommendItemPools.get(10), listener, deviceType))
        put(8, MateGridProvider(8, recommendItemPools.get(11), listener, deviceType))
        put(24, MateIconTitleProvider(listener, deviceType))
        put(9, MateGridProvider(9, recommendItemPools.get(12), listener, deviceType))
        put(10, MateRollProvider(10, recommendItemPools.get(10), listener, deviceType))
        put(11, MateRollProvider(11, recommendItemPools.get(11), listener, deviceType))
        put(12, MateRollProvider(12, recommendItemPools.get(12), listener, deviceType))
        put(13, MateSquareRollProvider(13, recommendItemPools.get(13), listener, deviceType))
        put(14, MateSquareRollProvider(14, recommendItemPools.get(14), listener, deviceType))
        put(15, MateCrossProvider(recommendItemPools.get(15), listener, deviceType))
        // If key 23 is ever removed from recommendItemPools, this falls back to a private pool
        // instead of passing null.
        put(23, MateCarouselProvider(recommendItemPools.get(23) ?: RecyclerView.RecycledViewPool(), listener, deviceType))
        put(-3, MateAdProvider(listener))
        put(-4, MateQuestionnaireProvider(listener))
        put(27, MateWelfarePluginProvider())
    }

    private var currentLan = ""
    private val INDEX_NOT_FOUND = -1

    private val _tab = MutableLiveData<Boolean>()
    val tab: LiveData<Boolean> = _tab

    private val _viewTree = MutableLiveData<String>()
    val viewTree: LiveData<String> = _viewTree

    private val _intent = MutableLiveData<Intent>()
    val intent: LiveData<Intent> = _intent

    private val _myDownloadJump = MutableLiveData<ThemeInfo>()
    val myDownloadJump: LiveData<ThemeInfo> = _myDownloadJump

    private val _toast = MutableLiveData<Any>()
    val toast: LiveData<Any> = _toast

    private val _control = MutableLiveData<IntArray>()
    val control: LiveData<IntArray> = _control

    private val _refresh = MutableLiveData<Int>()
    val refresh: LiveData<Int> = _refresh

    private val _more = MutableLiveData<IntArray>()
    val more: LiveData<IntArray> = _more

    private val _reCheck = MutableLiveData<Int>()
    val reCheck: LiveData<Int> = _reCheck

    private val _flowSlotListCheck = MutableLiveData<Int>()
    val flowSlotListCheck: LiveData<Int> = _flowSlotListCheck

    private val _scroll = MutableLiveData<Int>()
    val scroll: LiveData<Int> = _scroll

    private val _span = SingleLiveEvent<IntArray>()
    val span: LiveData<IntArray> = _span

    private val _dialog = MutableLiveData<Array<Any>>()
    val dialog: LiveData<Array<Any>> = _dialog

    private val _touchScreen = MutableLiveData<Boolean>()
    val touchScreen: LiveData<Boolean> = _touchScreen

    private val _childClickListener = MutableLiveData<ItemChild>()
    val childClickListener: LiveData<ItemChild> = _childClickListener

    private val _resourceSpace = MutableLiveData<Int>()
    val resourceSpace: LiveData<Int> = _resourceSpace

    private var _isVisible = ObservableField<Boolean>(false)

    private val _move = MutableLiveData<Array<Any>>()
    val move: LiveData<Array<Any>> = _move

    private val _flowExtraDataNum = MutableLiveData<Int>()
    val flowExtraDataNum: LiveData<Int> = _flowExtraDataNum

    private val _recommendFmScrollY = MutableLiveData<Scroll>()
    val recommendFmScrollY: LiveData<Scroll> = _recommendFmScrollY

    private val _recommendFmTopY = MutableLiveData<Scroll>()
    val recommendFmTopY: LiveData<Scroll> = _recommendFmTopY

    private val _blurEnable = MutableLiveData<Boolean>()
    val blurEnable: LiveData<Boolean> = _blurEnable

    private val _searchSlot = MutableLiveData<SlotList>()
    val searchSlot: LiveData<SlotList> = _searchSlot

    private val _searchSlotLeft = MutableLiveData<SlotList>()
    val searchSlotLeft: LiveData<SlotList> = _searchSlotLeft

    private val _availableCoins = MutableLiveData<Int>()
    val availableCoins: LiveData<Int> = _availableCoins

    private val _closeQuestion = MutableLiveData<Int>()
    val closeQuestion: LiveData<Int> = _closeQuestion

    private val _endQuestionScroll = MutableLiveData<Int>()
    val endQuestionScroll: LiveData<Int> = _endQuestionScroll

    private val _isShowAdDialog = SingleLiveEvent<Boolean>()
    val isShowAdDialog: LiveData<Boolean> = _isShowAdDialog

    private val _bannerSlot = MutableLiveData<ImmersiveBanner>()
    val bannerSlot: LiveData<ImmersiveBanner> = _bannerSlot

    private val _autoCloseBubbleViewEvent = MutableLiveData<String>()
    val autoCloseBubbleViewEvent: LiveData<String> = _autoCloseBubbleViewEvent

    private val _waterfallList = MutableLiveData<RecommendWaterfallList>()

    private fun adAddInChannel(appPage: Int, slotList: MutableList<SlotList>) {
        // Ad slots already in the list are replaced by a fresh one
        val hasAdList = slotList.filter { it.slotType == SlotList.onSlotIntType(-3) }
        // Nothing is inserted into an empty channel.
        if (slotList.isNotEmpty()) {
            val adList = RecommendAdManager.getAdList(appPage)
            // With no ad available this returns before removal, so any ad slots already in the
            // list stay in place.
            if (adList.isNullOrEmpty()) return
            slotList.removeAll(hasAdList)
            LogUtil2.info("RecommendModel", "adAddInChannel add ad")
            // Only the first ad is used; one ad slot is added per call.
            val ad = adList[0]
            val adConfigList = RecommendAdManager.getAdConfig(appPage)
            // A missing config or a negative start index both give 0.
            var needAddPosition = (adConfigList?.adStartIndex ?: 0).coerceAtLeast(0)
            val adSlot = SlotList().apply {
                slotType = SlotList.onSlotIntType(-3)
                slotId = ad.adId
                this.appPage = appPage
            }

            var first = slotList.first()
            // A lone slot of type 5 or -2 gets the ad in front of it, and a lone type -1 gets it
            // after. Any other lone slot gets the ad at the front only when the start index is 0,
            // otherwise at the end.
            if (slotList.size == 1) {
                when (first.slotType) {
                    SlotList.onSlotIntType(5),
                    SlotList.onSlotIntType(-2) -> slotList.add(0, adSlot)

                    SlotList.onSlotIntType(-1) -> slotList.add(adSlot)

                    else -> {
                        if (needAddPosition >= 1) {
                            slotList.add(adSlot)
                        } else {
                            slotList.add(needAddPosition, adSlot)
                        }
                    }
                }
            } else {
                // Size is taken after old ads are removed, so positions count only non-ad slots.
                val size = slotList.size
                // The ad never goes after the last slot. With 5 slots, start index 1 inserts at 2.
                // Start index 3 or more inserts at 4, just before the last slot.
                if (needAddPosition >= size - 2) {
                    slotList.add(size - 1, adSlot)
                } else {
                    // The +1 keeps the first slot ahead of the ad even when the start index is 0.
                    slotList.add(needAddPosition + 1, adSlot)
                }
            }
        }
    }

}
