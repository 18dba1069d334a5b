/*
 * Shows one online resource list page for a single AI-recommend tab, built on
 * BaseOnlineListFragment and a ListViewModel. create packs the tab's values into the arguments,
 * and initData reads them back before the base setup runs. onInitResourceBody then copies those
 * values into a GetMultiResourceBodyBean request. The tab's real type also feeds the adapter and
 * the load-state pages, and each state page gets its own top padding just before it is shown.
 */
package com.hihonor.android.thememanager.logic.recommend.fm

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.hitop.entity.res.GetMultiResourceBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean
import com.hihonor.android.thememanager.hitop.mate.ItemSlot
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineListFragment
import com.hihonor.android.thememanager.mvvm.list.ListViewModel
import com.hihonor.android.thememanager.mvvm.list.ResListAdapter
import unnamed.MobileInfo
import unnamed.Logger

class MultiResListFragment : BaseOnlineListFragment() {
    private var mAIRecommendType: String? = null
    private var mRealResType: Int = -1
    private var mPersonalRecommendSwitchOpen: Boolean = false

    override fun initViewModel(): ListViewModel {
        return ViewModelProvider(this).get(ListViewModel::class.java)
    }

    /**
     * If arguments exist but a key is missing, getInt yields 0 and getString yields null, so
     * mRealResType stays -1 only when there are no arguments at all.
     */
    private fun parsingSpecialArguments() {
        arguments?.let {
            mAIRecommendType = it.getString("key_ai_recommend_type")
            mRealResType = it.getInt("key_real_res_type")
            mPersonalRecommendSwitchOpen = it.getBoolean("key_personal_recommend_switch_open", false)
        }
    }

    override fun createResListAdapter(): BaseQuickAdapter<ItemSlot, BaseViewHolder>? {
        return ResListAdapter(resType, ThemeHelper.isSplitMode(requireContext()), mRealResType)
            as BaseQuickAdapter<ItemSlot, BaseViewHolder>
    }

    /**
     * Arguments are parsed first so the fields already hold the tab's values, not null, -1 and
     * false, while the base initData runs.
     */
    override fun initData() {
        parsingSpecialArguments()
        super.initData()
        Logger.i(
            TAG,
            "initData aiType: $mAIRecommendType, realType: $mRealResType, " +
                "recommendSwitchOpen: $mPersonalRecommendSwitchOpen"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Only a multi-resource body gets these fields, and other body types keep what the base set.
     * Each build starts from cursor 0 and page 1, and the switch becomes the flag "1" when on and
     * "0" when off.
     */
    override fun onInitResourceBody(body: GetResBaseBodyBean?) {
        super.onInitResourceBody(body)
        if (body is GetMultiResourceBodyBean) {
            body.aiRecommendType = mAIRecommendType
            body.resType = resType
            body.realResType = mRealResType
            body.personalRecommendFlag = if (mPersonalRecommendSwitchOpen) "1" else "0"
            body.udid = MobileInfo.getUdId()
            body.rankCursor = 0
            body.pageNum = 1
        }
    }

    /**
     * The resType passed in is ignored, so the state pages always use the tab's real type.
     */
    override fun setLoadSir(view: View?, resType: Int) {
        super.setLoadSir(view, mRealResType)
    }

    override fun showLoading() {
        setStatePagePadding(R.dimen.res_loading_view_margin_top)
        super.showLoading()
    }

    override fun showNoNetwork() {
        setStatePagePadding(R.dimen.res_no_network_margin_top)
        super.showNoNetwork()
    }

    override fun showNoResources() {
        setStatePagePadding(R.dimen.res_no_resources_margin_top)
        super.showNoResources()
    }

    companion object {
        const val TAG: String = "MultiResListFragment"
        fun create(
            resType: Int,
            aiRecommendType: String,
            personalRecommendOpen: Boolean
        ): MultiResListFragment {
            // Every page gets the same fixed "resType" string, while the tab's own type travels
            // under key_real_res_type. These keys must match the ones parsingSpecialArguments
            // reads.
            return Bundle().let {
                it.putString("resType", "1005")
                it.putString("key_ai_recommend_type", aiRecommendType)
                it.putInt("key_real_res_type", resType)
                it.putBoolean("key_personal_recommend_switch_open", personalRecommendOpen)
                MultiResListFragment().apply { arguments = it }
            }
        }
    }
}
