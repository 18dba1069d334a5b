/*
 * Shows a theme recommendation tab whose data lives in a view model scoped to the host activity,
 * so other fragments there share the same instance. A second data binding is laid over the root
 * view that the base class inflates, and the shared model is handed to the base class. Exposure
 * analytics are gathered from two recycler views when they scroll and when the fragment resumes.
 * Scroll exposure is reported when scrolling stops, and view exposure is reported on pause. A
 * resource-space value of zero makes the tab skip the AOD rank.
 */
package com.hihonor.android.thememanager.settingspersonalization.fragments

import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.utils.MainExposureUtil
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendFragment
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.BottomButtonStyle
import com.hihonor.android.thememanager.databinding.FragmentNewThemeRecommendTabBinding
import com.hihonor.android.thememanager.settingspersonalization.models.NewSystemSettingThemeRecommendModel
import unnamed.LogUtil

class NewThemeRecommendTabFragment : BaseRecommendFragment() {

    companion object {
        private const val TAG = "NewThemeRecommendTabFragment"
        private const val ARG_PAGE_ID = "page_id"
        const val STYLE_CLASSIC = 0
        const val STYLE_SINGLE = 1

        fun newInstance(pageId: Int): NewThemeRecommendTabFragment {
            return NewThemeRecommendTabFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PAGE_ID, pageId)
                }
            }
        }
    }
    /**
     * Obtained through activityViewModels, so every fragment of the same activity that asks for
     * this type gets one shared instance; provideModel passes it to the base class.
     */
    private val sharedModel: NewSystemSettingThemeRecommendModel by activityViewModels()

    override val layoutResId: Int = R.layout.fragment_new_theme_recommend_tab

    /**
     * Holds the second binding over the base root view; it is cleared in onDestroyView so the
     * destroyed view is not kept alive.
     */
    private var _detailBinding: FragmentNewThemeRecommendTabBinding? = null

    override fun provideModel(): BaseRecommendModel {
        return sharedModel
    }

    override fun provideBottomButtonContainer(): LinearLayout? {
        // Yields null before initBinding runs or after onDestroyView, since the binding is null
        // then.
        return _detailBinding?.bottomFloatingLayout?.floatingLayout
    }

    override fun getBottomButtonStyle(): BottomButtonStyle {
        return BottomButtonStyle.SINGLE
    }

    // Falls back to the default page id when no arguments were passed
    override val pageId: Int by lazy {
        arguments?.getInt(ARG_PAGE_ID) ?: 2300
    }

    override fun initBinding() {
        // Binds to the root that the base class already inflated from layoutResId instead of
        // inflating the layout again.
        _detailBinding = FragmentNewThemeRecommendTabBinding.bind(binding.root)
        _detailBinding?.apply {
            vm = sharedModel
            // Using the view lifecycle lets LiveData bound in the layout stop delivering once the
            // view is destroyed.
            lifecycleOwner = viewLifecycleOwner
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _detailBinding = null
    }

    /**
     * 初始化自定义视图
     */
    private fun initCustomViews() {

    }

    override fun initView() {
        super.initView()
        initCustomViews()

        // One listener serves both lists, so scrolling either of them collects exposure from both.
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                MainExposureUtil.executeOperation {
                    MainExposureUtil.gatherMain(
                        arrayOf(
                            binding.mtLinkTop,
                            binding.mtLinkBottom
                        )
                    )
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Reports only when scrolling settles, rather than on every onScrolled call.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    MainExposureUtil.scrollExposure(
                        "system_setting_theme_page",
                        "10"
                    )
                }
            }
        }
        // The listeners are attached only if initBinding has already set the binding by this
        // point.
        _detailBinding?.recyclerLayout?.let { root ->
            root.mtLinkTop.addOnScrollListener(scrollListener)
            root.mtLinkBottom.addOnScrollListener(scrollListener)
        }
    }


    override fun observeData() {
        super.observeData()
        initObserve()
    }

    fun initObserve() {
        // Tied to the view lifecycle, so the observer is removed with the view; a null value is
        // only logged.
        model.resourceSpace.observe(viewLifecycleOwner) {
            LogUtil.debug(TAG, "The resource space is $it")
            if (it != null) {
                // No resource space left: skip the AOD rank
                if (it == 0) {
                    noSourceSpaceSkipAodRank(1)
                }
            }
        }
    }


    override fun onPause() {
        super.onPause()
        // Runs each time the fragment leaves the foreground, pairing with the exposure gathered in
        // onResume.
        MainExposureUtil.viewExposure(
            "system_setting_theme_page",
            ""
        )
    }

    override fun onResume() {
        super.onResume()
        // Gathers again on resume because onScrolled does not fire until the user actually
        // scrolls.
        MainExposureUtil.executeOperation {
            MainExposureUtil.gatherMain(
                arrayOf(
                    binding.mtLinkTop,
                    binding.mtLinkBottom
                ),
                needCheckRV = false
            )
        }
        ExposureReporter.getInstance().commonPageExposure(true, "system_setting_theme_page", "setting_theme_page_click")
    }
}
