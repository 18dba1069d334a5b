/*
 * Builds a recommend sub-tab whose page id is carried in the fragment arguments and whose data
 * model is a Demo1RecommendModel scoped to the host activity, so every tab in that activity shares
 * one model.
 */
package com.hihonor.android.thememanager.settingspersonalization.fragments

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendFragment
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.demo1.Demo1RecommendModel

/**
 * demo1推荐子Tab页。
 *
 * 通过newInstance(pageId)构造，pageId存放在arguments中。
 */
class Demo1RecommendTabFragment : BaseRecommendFragment() {

    /** 本子Tab对应的pageId，由构造时传入，缺省为2300 */
    override val pageId: Int by lazy {
        // Evaluated once, on first access; without arguments it falls back to 2300, but a Bundle
        // lacking the key yields 0 from getInt.
        arguments?.getInt(ARG_PAGE_ID) ?: 2300
    }

    /** Tab显示名 */
    override val tabName: String = "推荐"

    private val sharedModel: Demo1RecommendModel by activityViewModels()

    override fun provideModel(): BaseRecommendModel = sharedModel

    companion object {
        private const val ARG_PAGE_ID = "page_id"

        fun newInstance(pageId: Int): Demo1RecommendTabFragment =
            Demo1RecommendTabFragment().apply {
                // Arguments are set before attachment so the id survives fragment recreation, e.g.
                // newInstance(2301) later reads 2301.
                arguments = Bundle().apply {
                    putInt(ARG_PAGE_ID, pageId)
                }
            }
    }
}
