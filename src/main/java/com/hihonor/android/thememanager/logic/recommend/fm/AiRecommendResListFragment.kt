/*
 * Shows one tab's list of recommended resources inside the AI recommendation pager, built on the
 * shared online list fragment. The create factory packs the recommendation info, the tab's real
 * resource type, the personal-recommendation switch, optional vertical and horizontal card ratios
 * and the tab count into the arguments. initData unpacks these into fields before the base
 * initialisation runs. The values then shape the list adapter, the resource request body, the
 * padding of the loading, no-network and empty pages, and whether the container measurement
 * callback is installed.
 */
package com.hihonor.android.thememanager.logic.recommend.fm

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.hitop.entity.res.GetMultiResourceBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean
import com.hihonor.android.thememanager.hitop.mate.AiRecommendInfo
import com.hihonor.android.thememanager.hitop.mate.ItemSlot
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineListFragment
import com.hihonor.android.thememanager.mvvm.list.ListViewModel
import com.hihonor.android.thememanager.mvvm.list.ResListAdapter
import com.hihonor.android.thememanager.utils.ThemeShowInfoUtils
import unnamed.MathUtils3
import unnamed.MiscHelper
import unnamed.MobileInfo

class AiRecommendResListFragment : BaseOnlineListFragment() {

    companion object {
        const val TAG = "AiRecommendResListFragment"
        const val KEY_VERTICAL_RATIO = "key_vertical_ratio"
        const val KEY_HORIZONTAL_RATIO = "key_horizontal_ratio"
        const val KEY_TAB_SIZE = "key_tab_size"

        const val DEFAULT_INVALID_VALUE = -1

        fun create(
            resType: Int,
            aiRecommendInfo: AiRecommendInfo,
            personalRecommendOpen: Boolean,
            verticalRatio: String? = null,
            horizontalRatio: String? = null,
            tabSize: Int
        ): AiRecommendResListFragment {
            val bundle = Bundle()
            // The "resType" key gets the scene string from the recommendation info, while the
            // numeric tab type goes under "key_real_res_type".
            bundle.putString("resType", aiRecommendInfo.aiRecommendScene)

            bundle.putParcelable("key_ai_recommend_info", aiRecommendInfo)
            bundle.putInt("key_real_res_type", resType)
            bundle.putBoolean("key_personal_recommend_switch_open", personalRecommendOpen)
            // Null ratios are left out of the bundle, so getString returns null for them when they
            // are read back.
            verticalRatio?.let { bundle.putString(KEY_VERTICAL_RATIO, it) }
            horizontalRatio?.let { bundle.putString(KEY_HORIZONTAL_RATIO, it) }
            // Always stored, because setContainerMeasuredCallBack compares it against 1.
            bundle.putInt(KEY_TAB_SIZE, tabSize)

            val fragment = AiRecommendResListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    // 原始的资源类型
    private var mRealResType = -1
    /**
     * Filled from the arguments by parsingSpecialArguments; until then these fields hold the
     * defaults shown here.
     */
    private var mPersonalRecommendSwitchOpen = false
    private var mAIRecommendInfo: AiRecommendInfo? = null

    private var mVerticalRatio: String? = null
    private var mHorizontalRatio: String? = null

    override fun initViewModel(): ListViewModel {
        return ViewModelProvider(this).get(com.hihonor.android.thememanager.mvvm.list.ListViewModel::class.java)
    }

    /**
     * Copies the factory's arguments into fields, and a null bundle leaves the defaults in place.
     * If the key is absent, getInt for the real type returns 0, not the field's initial -1.
     */
    private fun parsingSpecialArguments() {
        val arguments = arguments
        if (arguments != null) {
            mAIRecommendInfo = arguments.getParcelable("key_ai_recommend_info")
            mRealResType = arguments.getInt("key_real_res_type")
            mPersonalRecommendSwitchOpen = arguments.getBoolean("key_personal_recommend_switch_open", false)
            mVerticalRatio = arguments.getString(KEY_VERTICAL_RATIO)
            mHorizontalRatio = arguments.getString(KEY_HORIZONTAL_RATIO)
        }
    }

    override fun initData() {
        // Parsed first so the fields are already set when the base initialisation runs.
        parsingSpecialArguments()
        super.initData()

        MiscHelper.logBoolean(
            StringBuilder("initData recommendInfo: ").append(mAIRecommendInfo).append(", realType: ")
                .append(mRealResType).append(", recommendSwitchOpen: "),
            mPersonalRecommendSwitchOpen,
            TAG
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun createResListAdapter(): BaseQuickAdapter<ItemSlot, BaseViewHolder>? {
        // Extra list padding is applied only when a vertical ratio was given and the device is not
        // a pad. An empty ratio string counts as absent.
        if (!TextUtils.isEmpty(mVerticalRatio) && !DeviceBox.isPad()) {
            setResListPadding()
        }
        showInfo = ThemeShowInfoUtils.getShowInfo("6")
        // The adapter gets the base resType, the tab's own real type and whether the current
        // context is in split mode; the ratios are applied right after.
        val resListAdapter = ResListAdapter(resType, ThemeHelper.isSplitMode(requireContext()), mRealResType, showInfo)
        resListAdapter.setItemRatio(mVerticalRatio, mHorizontalRatio)
        return resListAdapter as BaseQuickAdapter<ItemSlot, BaseViewHolder>
    }

    /**
     * Fills in the multi-resource request after the base defaults are set. Bodies of any other
     * type keep only what the base set.
     */
    override fun onInitResourceBody(body: GetResBaseBodyBean?) {
        super.onInitResourceBody(body)
        (body as? GetMultiResourceBodyBean)?.also {
            it.aiRecommendType = mAIRecommendInfo?.aiRecommendType
            // The scene string is parsed as the target type, with DEFAULT_INVALID_VALUE passed as
            // the fallback.
            it.targetType = MathUtils3.parseInt(mAIRecommendInfo?.aiRecommendScene, DEFAULT_INVALID_VALUE)
            it.resType = resType
            it.realResType = mRealResType
            // The switch is sent as the string "1" when on and "0" when off.
            it.personalRecommendFlag = if (mPersonalRecommendSwitchOpen) {
                "1"
            } else {
                "0"
            }
            it.udid = MobileInfo.getUdId()
            // Each request starts from the beginning: cursor 0, page 1 and scene 1.
            it.rankCursor = 0
            it.pageNum = 1
            it.sceneId = 1
            // Missing info or a null page falls back to -1.
            it.appPage = mAIRecommendInfo?.appPage ?: DEFAULT_INVALID_VALUE
            val recallItems = mAIRecommendInfo?.recallItems
            // Recall items are copied only when present and non-empty, so an empty list never
            // overwrites the body's existing value.
            if (recallItems.isNullOrEmpty().not()) {
                it.recallItems = mAIRecommendInfo?.recallItems
            }
        }
    }

    override fun setContainerMeasuredCallBack() {
        // The base measurement callback is installed only when the pager holds more than one tab.
        // A missing argument reads as -1 and, like a single tab, skips it.
        if ((arguments?.getInt(KEY_TAB_SIZE, -1) ?: -1) > 1) {
            super.setContainerMeasuredCallBack()
        }
    }

    override fun setLoadSir(view: View?, resType: Int) {
        // Ignores the type passed in and uses the tab's real resource type instead.
        super.setLoadSir(view, mRealResType)
    }

    override fun showLoading() {
        // Each state page gets its padding before the base class shows it.
        setStatePagePadding(R.id.loading_layout)
        super.showLoading()
    }

    override fun showNoNetwork() {
        setStatePagePadding(R.id.no_network)
        super.showNoNetwork()
    }

    override fun showNoResources() {
        setStatePagePadding(R.id.loadEmptyReview)
        super.showNoResources()
    }
}
