/*
 * Shows the official preset themes in a list and reloads that list whenever theme content changes.
 * A ContentObserver registered on ThemeInfo.CONTENT_URI in onCreate debounces change notifications
 * by 500 ms, then asks the activity-shared MineModel to load local themes. onModel collects the
 * model's localThemeLoadedFlow and passes the preset-filtered result to the adapter.
 * onViewCreateInitFirst builds that adapter with an item layout chosen from the span count.
 * onDestroy unregisters and clears the observer.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import android.content.Context
import android.database.ContentObserver
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.hihonor.android.arch.mvvm.base.BaseFM
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.databinding.FmOfficialPresetBinding
import com.hihonor.android.thememanager.logic.mine.adapter.LocalPresetThemeAdapter
import com.hihonor.android.thememanager.logic.mine.model.MineModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.LogHelper
import unnamed.LogUtil2

class OfficialPresetFM : BaseFM<FmOfficialPresetBinding>(R.layout.fm_official_preset) {
    /**
     * Created in onViewCreateInitFirst. Because it is lateinit, any access before that, including
     * from the flow collector in onModel, throws.
     */
    private lateinit var mLocalThemeAdapter: LocalPresetThemeAdapter
    /**
     * Scoped to the host activity, so the load call and the flow are shared with other fragments
     * of that activity.
     */
    private val mViewModel: MineModel by activityViewModels()
    /**
     * Set in onAttach. Both observer registration and the span lookup read the context through it.
     */
    private var mContext: WeakReference<Context>? = null
    /**
     * With a null handler, onChange runs on the thread that delivers the notification. The body
     * hops into lifecycleScope before touching the model.
     */
    private var localThemeChangeObserver: ContentObserver? =
            object : ContentObserver(null) {
                override fun onChange(selfChange: Boolean) {
                    // Debounce: a newer change cancels a pending reload, so only the last change
                    // in a burst loads. For example, changes at 0 ms and 300 ms give one load at
                    // 800 ms.
                    mLocalThemeChangeJob?.takeIf { it.isActive }?.cancel()
                    mLocalThemeChangeJob = lifecycleScope.launch {
                        delay(SEND_MESSAGE_DELAY_500)
                        startLoadLocalTheme()
                    }
                }
            }
    /**
     * The pending debounced reload. It is null until the first change arrives.
     */
    private var mLocalThemeChangeJob: Job? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = WeakReference(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 在创建时注册observer
        mContext?.get()?.let { context -> 
            localThemeChangeObserver?.let { observer ->
                // 先取消注册,防止重复
                try {
                    context.contentResolver.unregisterContentObserver(observer)
                    // Passing true also reports changes to any URI beneath CONTENT_URI.
                    context.contentResolver.registerContentObserver(
                        ThemeInfo.CONTENT_URI,
                        true,
                        observer
                    )
                    LogUtil2.info(TAG, "ContentObserver successfully registered for ThemeInfo.CONTENT_URI")
                } catch (e: SecurityException) {
                    LogHelper.logMessage("SecurityException when registering observer: ", e.message, TAG)
                } catch (e: Exception) {
                    LogHelper.logMessage("Exception when registering observer: ", e.message, TAG)
                }
            } ?: run {
                LogUtil2.info(TAG, "localThemeChangeObserver is null, skip registration")
            }
        } ?: run {
            LogUtil2.info(TAG, "Context is null, skip observer registration")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        localThemeChangeObserver?.let { observer ->
            requireActivity().contentResolver.unregisterContentObserver(observer)
        }
        // Clearing the field makes this instance's onCreate path skip registration and log
        // instead.
        localThemeChangeObserver = null
    }

    override fun onViewCreateInitFirst() {
        super.onViewCreateInitFirst()
        binding.presetList.divider = null
        // The span count picks both the item layout and the adapter's column count.
        val span = ThemeHelper.LocalListSpanCount(mContext?.get()!!)
        val viewRes = getViewBySpan(span)
        mLocalThemeAdapter = LocalPresetThemeAdapter(requireActivity(), viewRes, span)
        binding.presetList.adapter = mLocalThemeAdapter
        // Starts a load only when the adapter holds no items. Results arrive later through the
        // flow collected in onModel.
        dealLocalThemeLoadLogic()
    }

    override fun onModel() {
        lifecycleScope.launch {
            // Collection continues while the lifecycle is at least CREATED and is cancelled below
            // that. Null emissions are ignored.
            mViewModel.localThemeLoadedFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect {
                    LogUtil2.info(TAG, "localTheme onLoadFinished ")
                    it?.let { data ->
                        mLocalThemeAdapter.setData(mViewModel.filterPresetThemeInfo(data))
                    }
                }
        }
    }

    private fun dealLocalThemeLoadLogic() {
        if (mLocalThemeAdapter.datas.isEmpty()) {
            startLoadLocalTheme()
        }
    }

    /**
     * For example, span 3 uses the twelve layout, and any other span uses the phone layout.
     */
    private fun getViewBySpan(listSpan: Int): Int =
        if (3 == listSpan) R.layout.item_local_theme_twelve else R.layout.item_local_theme_phone

    private fun startLoadLocalTheme() {
        if (activity == null && !isAdded) {
            return
        }
        // This call returns nothing. The loaded list comes back through localThemeLoadedFlow.
        mViewModel.loadLocalTheme()
    }

    companion object {
        private const val TAG = "OfficialPresetFM"
        /**
         * Debounce window for change notifications, in milliseconds.
         */
        private const val SEND_MESSAGE_DELAY_500 = 500L
    }
}
