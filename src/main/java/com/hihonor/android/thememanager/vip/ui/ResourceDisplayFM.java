/*
 * Shows a grid of resources of one resource type, fetched through a ListViewModel, inside a
 * load-state wrapper. initData reads resType from the arguments first. It then builds the grid and
 * the ResourcesDisplayAdapter, issues the first request and registers for network changes. Results
 * from both view-model channels go to applyResourceList, which shows the list, a no-network page
 * or an empty page. Retry repeats the request only while the network is available.
 */
package com.hihonor.android.thememanager.vip.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.FmResourceDisplayBinding;
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean;
import com.hihonor.android.thememanager.mvvm.LoadSirFragment;
import com.hihonor.android.thememanager.mvvm.list.ListViewModel;
import com.hihonor.android.thememanager.utils.ThemeShowInfoUtils;
import com.hihonor.android.thememanager.vip.adapter.ResourcesDisplayAdapter;

import java.util.List;

import unnamed.ArrayUtils;
import unnamed.CommonUtils;
import unnamed.GridSpacingItemDecoration2;
import unnamed.HitopHelper;
import unnamed.LogUtil2;
import unnamed.MathUtils3;
import unnamed.MobileInfo;
import unnamed.NetWorkUtil;
import unnamed.ScreenUtils2;

public class ResourceDisplayFM extends LoadSirFragment<FmResourceDisplayBinding, ListViewModel> {
    private ResourcesDisplayAdapter mResourcesDisplayAdapter;
    private String TAG = "ResourceDisplayFM";
    /**
     * Defaults to 1 when the fragment has no arguments. It is read in initData before any layout
     * or request uses it.
     */
    private int resType = 1;

    public static Bundle buildArgument(int resType) {
        return CommonUtils.createBundle(resType, "resType");
    }

    private GetResBaseBodyBean buildResBodyBean() {
        GetResBaseBodyBean vBody = HitopHelper.getGetResBaseBodyBean(this.resType);
        // With no base body from HitopHelper, null is returned and passed straight to
        // startLoadData.
        if (vBody == null) {
            LogUtil2.info(TAG, "buildResBodyBean getResBaseBodyBean == null");
            return null;
        }

        vBody.setRankListType(MathUtils3.parseInt("2", 2));
        vBody.setUdid(MobileInfo.getUdId());
        vBody.setResType(this.resType);
        // Both cursors start at "0", so each build, including on retry, requests from the
        // beginning.
        vBody.setCursor("0");
        vBody.setAiCursor("0");
        // The page size matches the grid (see getItemSize and getListSpanCount). A large screen
        // requests 6 items, which fill two rows of three.
        vBody.setPageSize(String.valueOf(this.getItemSize(resType)));
        return vBody;
    }

    public static void handleResourceList(ResourceDisplayFM fm, List vals) {
        fm.applyResourceList(vals);
    }

    /**
     * Column spacing is 8dp for resType 4 and 9dp for every other type, converted to pixels.
     */
    private int getColumnSpace() {
        return ScreenUtils2.dp2px(resType == 4 ? 8.0F : 9.0F);
    }

    /**
     * A null or empty list picks the error page by current connectivity: offline shows no network,
     * online shows no resources.
     */
    private void applyResourceList(List list) {
        if (!ArrayUtils.isEmpty(list)) {
            mResourcesDisplayAdapter.setNewData(list);
            showContent();
        } else if (!NetWorkUtil.isNetworkAvailable(getContext())) {
            showNoNetwork();
        } else {
            showNoResources();
        }
    }

    /**
     * A large screen outside multi-window always gives 6, whatever the type. Otherwise types 4 and
     * 91 give 8 (four rows of two) and the rest give 4 (two rows of two).
     */
    public int getItemSize(int resType) {
        if (ScreenUtils2.isLargeScreenNotMulti(getContext())) {
            return 6;
        } else if (resType == 4 || resType == 91) {
            return 8;
        } else {
            return 4;
        }
    }

    /**
     * Three columns only on a large single-window screen for types other than 4 and 91; every
     * other case uses two columns.
     */
    public int getListSpanCount(int resType) {
        if (ScreenUtils2.isLargeScreenNotMulti(getContext())
                && resType != 4 && resType != 91) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fm_resource_display;
    }

    @Override
    public void initData() {
        super.initData();
        // The key must match the one buildArgument writes.
        if (getArguments() != null) {
            resType = getArguments().getInt("resType");
        }
        setLoadSir(binding.recyclerView, 10);
        // The span count is computed once here. The same value is passed to the item decoration so
        // the spacing lines up with the columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), getListSpanCount(resType));
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        // The display mode comes from ThemeShowInfoUtils for key "5" and is shared by the adapter
        // and the decoration.
        int displayMode = ThemeShowInfoUtils.getShowInfo("5");
        mResourcesDisplayAdapter = new ResourcesDisplayAdapter(R.layout.item_vip_res_display_item, resType, displayMode);
        try {
            mResourcesDisplayAdapter.bindToRecyclerView(binding.recyclerView);
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "bindToRecyclerView IllegalStateException");
        }

        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration2(getListSpanCount(resType), ScreenUtils2.dp2px(16.0F), getColumnSpace(), displayMode));
        // Network-change registration follows the first request.
        viewModel.startLoadData(buildResBodyBean());
        registerNetWorkChange();
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The list view model hands each load's list to one of its two channels (by whether more
        // can load); both are shown the same way.
        viewModel.resultHolder.successData.observe(this, list -> handleResourceList(this, list));
        viewModel.resultHolder.failData.observe(this, list -> handleResourceList(this, list));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil2.info(TAG, "onConfigurationChanged....");
        // Rebinds the visible cards so the adapter reapplies corner radius and card sizing for the
        // new configuration.
        if (mResourcesDisplayAdapter != null) {
            mResourcesDisplayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRetryEvent() {
        // When offline, the no-network page is shown and no request is made. Otherwise a fresh
        // body is built and loading restarts.
        if (!NetWorkUtil.isNetworkAvailable(getContext())) {
            showNoNetwork();
        } else {
            showLoading();
            viewModel.startLoadData(buildResBodyBean());
        }
    }
}
