/*
 * Shows the icon recommendation tab on top of the shared recommend base class, using a view model
 * scoped to the host activity. While the view exists it watches the theme content provider: change
 * notifications go through a main-thread handler that collapses bursts into one delayed refresh of
 * the shared model. Scrolling, pausing and resuming the two linked lists feed exposure reporting.
 * The observer is registered in initView and unregistered in onDestroyView, where pending reloads
 * are also dropped and the detail binding is released.
 */
package com.hihonor.android.thememanager.settingspersonalization.fragments

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.utils.MainExposureUtil
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendFragment
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.BottomButtonStyle
import com.hihonor.android.thememanager.databinding.FragmentIconRecommendBinding
import com.hihonor.android.thememanager.settingspersonalization.models.NewSystemSettingIconRecommendModel
import unnamed.Logger
import unnamed.LogFormatHelper

class IconRecommendTabFragment : BaseRecommendFragment() {
    
    /**
     * Scoped to the host activity, so the same model instance outlives this fragment's view and
     * can be shared with other fragments of that activity.
     */
    private val sharedModel: NewSystemSettingIconRecommendModel by activityViewModels()
    private var _detailBinding: FragmentIconRecommendBinding? = null
    
    // 图标数据变化监听
    private val iconDataObserver = object : ContentObserver(null) {
        // With a null handler the platform calls this on a binder thread, so the work is only
        // posted to the main-looper handler, never done here.
        override fun onChange(selfChange: Boolean) {
            // Debounce: dropping the pending message restarts the wait, so changes at 0, 200 and
            // 400 ms produce a single reload at 900 ms.
            reloadHandler.removeMessages(MSG_DATA_RELOAD)
            reloadHandler.sendEmptyMessageDelayed(MSG_DATA_RELOAD, DATA_RELOAD_DELAY)
        }
    }
    
    // 统一的Handler处理图标数据重新加载
    private val reloadHandler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            MSG_DATA_RELOAD -> {
                // The delayed message can arrive after the fragment has left its activity;
                // reloading then is skipped.
                if (isAdded && !isDetached) {
                    LogFormatHelper.logWithNumber(pageId, "Icon database changed, reloading pageId=", TAG)
                    sharedModel.refreshOnDatabaseChange()
                } else {
                    Logger.warn(TAG, "Fragment not active, skip reload")
                }
                // Returning true marks the message as handled so the handler does not pass it on.
                true
            }
            else -> false
        }
    }

    override fun provideModel(): BaseRecommendModel = sharedModel

    override val layoutResId: Int
        get() = R.layout.fragment_icon_recommend

    override val pageId: Int
        get() = 2304 // 图标推荐TabId
    
    override fun getBottomButtonStyle(): BottomButtonStyle {
        return BottomButtonStyle.SINGLE 
    }

    override fun initBinding() {
        // Rebinds the root view the base class has already inflated, so it must run after that
        // inflation; until then the bottom button container is null.
        _detailBinding = FragmentIconRecommendBinding.bind(binding.root)
        _detailBinding?.vm = model
        _detailBinding?.lifecycleOwner = viewLifecycleOwner
    }
    
    override fun provideBottomButtonContainer(): LinearLayout? {
        return _detailBinding?.bottomFloatingLayout?.floatingLayout 
    }
    
    override fun initView() {
        super.initView()
        // 注册图标数据变化监听器
        registerIconDataObserver()

        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Zero is RecyclerView's idle state, so scroll exposure is reported once each
                // fling or drag settles.
                if(newState == 0) {
                    MainExposureUtil.scrollExposure("system_setting_icon_page", "14")
                }
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                MainExposureUtil.executeOperation {
                    MainExposureUtil.gatherMain(
                        arrayOf(binding.mtLinkTop, binding.mtLinkBottom)
                    )
                }
            }
        }

        // If the detail binding is null, neither list gets the listener and no scroll exposure is
        // gathered.
        val linkLayout = _detailBinding?.linkMaxHeightLayout
        linkLayout?.mtLinkTop?.addOnScrollListener(scrollListener)
        linkLayout?.mtLinkBottom?.addOnScrollListener(scrollListener)
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // 取消注册监听器和清理Handler
        try {
            // Pairs with the registration made in initView, so notifications stop once the view is
            // gone.
            activity?.contentResolver?.unregisterContentObserver(iconDataObserver)
            Logger.info(TAG, "IconDataObserver unregistered")
        } catch (e: Exception) {
            LogFormatHelper.logError(e.message, "Exception when unregistering IconDataObserver: ", TAG)
        }
        // 清理所有消息和回调
        reloadHandler.removeMessages(MSG_DATA_RELOAD)
        reloadHandler.removeCallbacksAndMessages(null)
        // Drops the view references so the destroyed view hierarchy is not kept alive by the
        // fragment.
        _detailBinding = null
    }
    
    override fun onPause() {
        super.onPause()
        MainExposureUtil.viewExposure("system_setting_icon_page", "14")
    }

    /**
     * Gathers what is visible in both lists on return to the page, then reports the page exposure.
     */
    override fun onResume() {
        super.onResume()
        MainExposureUtil.executeOperation {
            MainExposureUtil.gatherMain(
                arrayOf(binding.mtLinkTop, binding.mtLinkBottom)
            )
        }
        ExposureReporter.getInstance().commonPageExposure(true, "system_setting_icon_page",  "14")
    }
    
    /**
     * 注册图标数据变化监听器
     */
    private fun registerIconDataObserver() {
        try {
            // Unregistering first keeps the observer from being registered twice when initView
            // runs again for a new view.
            activity?.contentResolver?.unregisterContentObserver(iconDataObserver)
            // Passing true also delivers changes to any URI beneath CONTENT_URI.
            activity?.contentResolver?.registerContentObserver(
                ThemeInfo.CONTENT_URI,
                true,
                iconDataObserver
            )
            Logger.info(TAG, "IconDataObserver registered for IconInfo.CONTENT_URI")
        } catch (e: SecurityException) {
            LogFormatHelper.logError(e.message, "SecurityException when registering IconDataObserver: ", TAG)
        } catch (e: Exception) {
            LogFormatHelper.logError(e.message, "Exception when registering IconDataObserver: ", TAG)
        }
    }


    companion object {
        private const val TAG = "IconRecommendTabFragment"
        /**
         * Debounce window in milliseconds between the last change notification and the reload.
         */
        private const val DATA_RELOAD_DELAY = 500L
        private const val MSG_DATA_RELOAD = 1
        
        fun newInstance() = IconRecommendTabFragment()
    }
}
