/*
 * Shows one page of an app grid, using the page index passed in its arguments to pick that page's
 * list out of the activity-scoped AppListViewModel. newInstance stores the index.
 * onViewCreateInitFirst reads the index back and takes the matching list, and it builds the layout
 * only when that list has entries. Layout setup sets the margins, the background image, the
 * padding, the grid and the adapter. updateData writes into the same list object that the view
 * model holds and then refreshes one adapter cell, so it relies on setup having run.
 */
package com.hihonor.android.thememanager.custom.ui

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.misadex.ipspace.ipc.R
import com.hihonor.android.arch.mvvm.base.BaseFM
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.custom.GridSpacingItemDecoration
import com.hihonor.android.thememanager.custom.adapter.AppListAdapter
import com.hihonor.android.thememanager.custom.data.CustomAppInfo
import com.hihonor.android.thememanager.custom.model.AppListViewModel
import com.hihonor.android.thememanager.custom.model.ItemViewModel
import com.hihonor.android.thememanager.databinding.FragmentCustomIconsBinding
import com.hihonor.android.thememanager.utils.setMarginEnd
import com.hihonor.android.thememanager.utils.setMarginStart
import com.hihonor.themes.imageloader.loadBitmapImage
import unnamed.ScreenUtils

class AppListFragment() : BaseFM<FragmentCustomIconsBinding>(R.layout.fragment_custom_icons) {

    private lateinit var appListAdapter :AppListAdapter

    private var position: Int = 0
    private val itemViewModel: ItemViewModel by activityViewModels()
    private val appListViewModel: AppListViewModel by activityViewModels()

    private var appList: MutableList<CustomAppInfo>? = null

    companion object {
        private const val ARG_POSITION = "position"
        private const val TAG = "AppListFragment_TAG"

        fun newInstance(position: Int): AppListFragment {
            val fragment = AppListFragment()
            val args = Bundle()
            args.putInt(ARG_POSITION, position)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Returns the margin applied to both sides of cusIconRela. On a phone it uses
     * window_margin_section in the expanded state and window_margin_medium otherwise; other
     * devices use window_margin_huge.
     */
    private fun gteCusIconRelaMarginLeftRight(): Int {
        var margins = resources.getDimensionPixelSize(R.dimen.window_margin_medium)

        margins = if (DeviceBox.isPhone()) {
            resources.getDimensionPixelSize(
                if (ScreenUtils.isExpandState()) {
                    R.dimen.window_margin_section
                } else {
                    R.dimen.window_margin_medium
                }
            )
        } else {
            resources.getDimensionPixelSize(R.dimen.window_margin_huge)
        }

        return margins
    }

    /**
     * Rounds the background view's corners and loads whatever bitmap the shared view model holds
     * at this moment. A bitmap that is posted later is not picked up here.
     */
    private fun setBackImage() {
        binding.cusIconBgImage.setCornerRadius(50f)
        binding.cusIconBgImage.loadBitmapImage(appListViewModel.appListBackImageBitmap.value, R.color.transparent, R.color.transparent)
    }

    /**
     * The horizontal padding is always window_margin_small, and only the vertical padding changes
     * with device and state. Relative padding keeps start and end mirrored in right-to-left
     * layouts.
     */
    private fun setRecyclerViewPadding() {
        if (DeviceBox.isPhone()) {
            if (ScreenUtils.isExpandState()) {
                binding.recyclerView.setPaddingRelative(
                    resources.getDimensionPixelSize(R.dimen.window_margin_small),
                    resources.getDimensionPixelSize(R.dimen.cus_icon_margin),
                    resources.getDimensionPixelSize(R.dimen.window_margin_small),
                    resources.getDimensionPixelSize(R.dimen.cus_icon_margin)
                )
            } else {
                binding.recyclerView.setPaddingRelative(
                    resources.getDimensionPixelSize(R.dimen.window_margin_small),
                    resources.getDimensionPixelSize(R.dimen.padding_normal),
                    resources.getDimensionPixelSize(R.dimen.window_margin_small),
                    resources.getDimensionPixelSize(R.dimen.padding_normal)
                )
            }
        } else
            binding.recyclerView.setPaddingRelative(
                resources.getDimensionPixelSize(R.dimen.window_margin_small),
                resources.getDimensionPixelSize(R.dimen.window_margin_normal),
                resources.getDimensionPixelSize(R.dimen.window_margin_small),
                resources.getDimensionPixelSize(R.dimen.window_margin_normal)
            )
    }

    private fun setupRecyclerView() {
        binding.cusIconRela.setMarginStart(gteCusIconRelaMarginLeftRight())
        binding.cusIconRela.setMarginEnd(gteCusIconRelaMarginLeftRight())

        setBackImage()

        setRecyclerViewPadding()

        // The decoration and the GridLayoutManager both read appListViewModel.columns, so the
        // spacing math matches the real column count; giving them different values would misplace
        // the gaps.
        val itemDecoration = GridSpacingItemDecoration(
            appListViewModel.columns,
            appListViewModel.horizontalSpacing,
            appListViewModel.verticalSpacing,
            false
        )
        binding.recyclerView.addItemDecoration(itemDecoration)
        binding.recyclerView.layoutManager = GridLayoutManager(context, appListViewModel.columns)

        // The empty-list fallback only keeps the argument non-null, because onViewCreateInitFirst
        // calls this method only when the page list has entries.
        appListAdapter = AppListAdapter(appList ?: mutableListOf(), itemViewModel)
        binding.recyclerView.adapter = appListAdapter
    }

    override fun onViewCreateInitFirst() {
        super.onViewCreateInitFirst()

        // Without arguments, position stays 0 and the first page is shown.
        arguments?.let {
            position = it.getInt(ARG_POSITION, 0)
        }

        // This is null while viewDataList has no value yet. A position outside the outer list's
        // range throws from get.
        appList = appListViewModel.viewDataList.value?.get(position)

        // When the page is null or empty, no adapter is created, so appListAdapter stays
        // uninitialized.
        if (!appList.isNullOrEmpty()) setupRecyclerView()

    }

    /**
     * This must be called only after setup has run; otherwise reading the lateinit adapter throws.
     * itemPosition must be a valid index into the page list, or set throws.
     */
    fun updateData(itemPosition: Int, newData: CustomAppInfo) {
        appList?.let {
            it.set(itemPosition, newData)
        }
        appListAdapter.notifyItemChanged(itemPosition)
    }

}
