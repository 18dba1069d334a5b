/*
 * Shows the wallpaper recommendation tab and hands the activity-scoped shared model to the base
 * recommendation fragment through provideModel. After the base class binds the layout, initBinding
 * attaches the detail binding, initView wires exposure tracking onto the two linked lists, and
 * observeData registers the resource-space and deletion observers. Navigation intents from the
 * model are launched directly, except gallery picks, which return through onActivityResult with
 * request code 0 and go to LocalImageWallpaperHelper. Deletions of resource type 0x02 refresh the
 * page on the UI thread, and the deletion observer stays registered until onDestroy.
 */
package com.hihonor.android.thememanager.settingspersonalization.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.utils.MainExposureUtil
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendFragment
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.BottomButtonStyle
import com.hihonor.android.thememanager.databinding.FragmentNewWallpaperRecommendTabBinding
import com.hihonor.android.thememanager.settingspersonalization.models.WallPaperFragmentRecommendModel
import com.hihonor.android.thememanager.settingspersonalization.observer.ResourceDelObserverManager
import com.hihonor.android.thememanager.systemsetting.LocalImageWallpaperHelper
import unnamed.LogUtil2

// Wallpaper recommendation tab of the personalization settings
class WallpaperFragment : BaseRecommendFragment(), ResourceDelObserverManager.ResourceDelObserver {

    /**
     * Binding for this tab's layout. It is null before initBinding and after onDestroyView, so
     * every use goes through a safe call.
     */
    private var _detailBinding: FragmentNewWallpaperRecommendTabBinding? = null

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and it
     * survives the fragment's recreation.
     */
    private val sharedModel : WallPaperFragmentRecommendModel by activityViewModels<WallPaperFragmentRecommendModel>()

    /**
     * Read once on first use. The 2301 fallback applies only when arguments is null; a bundle
     * without the key yields 0 from getInt.
     */
    private val pageIdValue : Int by lazy {
        arguments?.getInt(ARG_PAGE_ID) ?: 2301
    }

    override val layoutResId: Int = R.layout.fragment_new_wallpaper_recommend_tab

    // Observes the remaining resource space and registers for resource deletion events
    fun InitObserve() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. Type code 0x02
        // here is the same code that onResourceDeleted filters on.
        model.resourceSpace.observe(viewLifecycleOwner, Observer {
            LogUtil2.debug(TAG, "The resource space is $it")
            if (it == 0) {
                noSourceSpaceSkipAodRank(0x02)
            }
        })
        // Paired with the removal in onDestroy.
        ResourceDelObserverManager.addResourceDelObserver(this)
    }

    // UI configuration
    override fun getBottomButtonStyle(): BottomButtonStyle {
        return BottomButtonStyle.SINGLE
    }
    override val pageId: Int
        get() = pageIdValue

    // View binding implementation
    override fun initBinding() {
        // Binds to the root the base binding already inflated, so both bindings refer to the same
        // views. Setting the lifecycle owner lets bound LiveData expressions update.
        _detailBinding = FragmentNewWallpaperRecommendTabBinding.bind(binding.root)
        _detailBinding?.vm = model
        _detailBinding?.lifecycleOwner = viewLifecycleOwner
    }

    // UI initialization
    override fun initView() {
        super.initView()
        // add a scroll listener for exposure
        val onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    MainExposureUtil.scrollExposure(
                        "system_setting_wallpaper_page",
                        "12"
                    )
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                MainExposureUtil.executeOperation {
                    MainExposureUtil.gatherMain(
                        arrayOf<RecyclerView>(
                            binding.mtLinkTop,
                            binding.mtLinkBottom
                        ), false, false, true
                    )
                }
            }
        }

        // Skipped when the detail binding is null.
        _detailBinding?.recyclerLayout?.run {
            // 将 OnScrollListener 传递给 mtLinkTop
            mtLinkTop.addOnScrollListener(onScrollListener)
            mtLinkBottom.addOnScrollListener(onScrollListener)
        }
    }

    override fun observeData() {
        super.observeData()
        // Runs after the base observers are set up.
        InitObserve()
    }

    @SuppressLint("ActivitySecurityDetector")
    // Navigation handling
    override fun observeIntent() {
        // Null intents are ignored. Each non-null value launches exactly one activity.
        model.intent.observe(viewLifecycleOwner, Observer {
            it?.let { intent ->
                // log all launch action and data parameters
                LogUtil2.info(TAG, "navigate intent: action=${intent.action}, data=${intent.data}")
                if (LocalImageWallpaperHelper.isGalleryWallpaperIntent(intent)) {
                    // gallery wallpaper picker, the result is handled in onActivityResult
                    LogUtil2.info(TAG, "launch gallery wallpaper picker with requestCode")
                    // Request code 0 must match the check in onActivityResult, or the picked image
                    // is never applied.
                    startActivityForResult(intent, 0)
                } else {
                    startActivity(it)
                }
            }
        })
    }

    // Activity result handling
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // handle the image picked from the gallery
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil2.info(TAG, "onActivityResult requestCode:$requestCode, resultCode:$resultCode, data:$data")
        // Only request 0 with RESULT_OK and a non-null content URI reaches startSetWallpaper.
        // Cancels and other codes fall through silently.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null || data.data == null) {
                    LogUtil2.warn(TAG, "onActivityResult: data or data.data is null, skip set wallpaper")
                    return
                }
                LogUtil2.info(TAG, "onActivityResult ALBUM_REQUEST_CODE, launch set wallpaper")
                LocalImageWallpaperHelper.startSetWallpaper(data)
            }
        }
    }

    // Lifecycle management
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so it does not outlive the view.
        _detailBinding = null
    }

    override fun onDestroy() {
        // Unregisters before the base teardown so no deletion callback reaches a destroyed
        // fragment.
        ResourceDelObserverManager.removeResourceDelObserver(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Reports the page view each time the fragment leaves the foreground.
        MainExposureUtil.viewExposure("system_setting_wallpaper_page", "")
    }

    // Resource change observer
    override fun onResourceDeleted(resType: Int, serviceId: Int) {
        LogUtil2.debug(TAG, "onResourceDeleted Resource deleted: resType=$resType, serviceId=$serviceId")
        // refresh the wallpaper list on the UI thread
        if (resType == 0x02) {
            // The callback may arrive off the main thread, so the refresh is posted to the UI
            // thread. When the fragment has no activity, the safe call drops the refresh.
            activity?.runOnUiThread{
                refreshWallpaperList(resType, serviceId)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Gathers items on resume as well, so items visible without any scrolling are counted.
        MainExposureUtil.executeOperation {
            MainExposureUtil.gatherMain(
                arrayOf<RecyclerView>(
                    binding.mtLinkTop,
                    binding.mtLinkBottom
                ), false, false, true
            )
        }

        ExposureReporter.getInstance()
            .commonPageExposure(true, "system_setting_wallpaper_page", "setting_wallpaper_page_click")
    }

    // Provides the bottom button container
    override fun provideBottomButtonContainer(): LinearLayout? {
        // Returns null once the view is destroyed.
        return _detailBinding?.bottomFloatingLayout?.floatingLayout
    }

    // Provides the data model shared with the activity
    override fun provideModel(): BaseRecommendModel {
        return sharedModel
    }

    // Resource refresh helper
    private fun refreshWallpaperList(resType: Int, serviceId: Int) {
        LogUtil2.debug(TAG, "refreshWallpaperList: resType=$resType, serviceId=$serviceId")
        // serviceId is only logged. The whole page is reloaded through the model.
        model.onRefreshTask(pageId, context, sceneId)
    }

    companion object {
        private const val TAG = "WallpaperFragment"
        private const val ARG_PAGE_ID = "page_id"
        const val MIN_LANTERN_COUNT = 3

        /**
         * Storing pageId in arguments keeps it across the system recreating the fragment, where a
         * constructor parameter would be lost.
         */
        fun newInstance(pageId: Int): WallpaperFragment {
            return WallpaperFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PAGE_ID, pageId)
                }
            }
        }
    }
}
