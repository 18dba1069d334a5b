/*
 * Hosts a download page as a ViewPager2 fed by MyDownLoadTabAdapter, with a sub-tab widget that
 * tracks the pager in both directions. initData reads the launch arguments and builds the tabs. A
 * deep link from "servicecardcenter" gets a single page with the widget hidden; every other launch
 * gets the default tab list. It then wires red point badges from a view model, a top margin below
 * the activity's toolbar, and background switching driven by the blur pattern. menuIdToIndexMap is
 * rebuilt with each tab build and turns menu ids from the arguments and from badge events into
 * pager positions. onDestroyView removes the pager, tab and toolbar wiring again.
 */
package com.hihonor.android.thememanager.mvvm.download;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toolbar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.arch.mvvm.base.BaseViewModel;
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter;
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper;
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.WindowManager;
import com.hihonor.android.thememanager.common.redPoint.RedPointType;
import com.hihonor.android.thememanager.databinding.MyDownloadFragmentBinding;
import com.hihonor.android.thememanager.mvvm.LoadSirFragment;
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean;
import com.hihonor.android.thememanager.themeWidget.subtab.HnThemeSubTabWidget;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurtoppattern.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdReportInfo;
import unnamed.PageTracker;
import unnamed.TrackUtils;
import unnamed.ScreenUtils2;
import unnamed.MiscHelper;
import unnamed.LogUtil2;
import unnamed.SubTab;
import unnamed.SubTabListener;

/**
 * Also receives the sub-tab widget's selection callbacks; only onSubTabSelected acts on them.
 */
public class MyDownloadRootFM extends LoadSirFragment<MyDownloadFragmentBinding, BaseViewModel> implements SubTabListener {
    private static final String TAG = "MyDownloadRootFM";

    /**
     * Kept in a field so onDestroyView can detach it from the toolbar, which belongs to the
     * activity and outlives this view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    private HnBlurBasePattern mBlurPattern;

    private Toolbar toolbar;

    /**
     * Menu id of the tab to open first; it stays 1 without arguments, but becomes 0 when arguments
     * exist without "resType".
     */
    private int defaultSelectType = 1;

    private MyDownLoadTabAdapter tabAdapter;

    private ViewPager2.OnPageChangeCallback onPageChangeListener;

    private MyDownloadSharedViewModel sharedViewModel;

    /**
     * This and the two fields below come from the arguments and are passed to the adapter when it
     * is created.
     */
    private boolean isFromDeepLink = false;

    private int showInfo = 0;

    private String deeplinkFrom;

    /**
     * Replaced on each tab build; an index here is the same as a pager position and as a sub-tab
     * index.
     */
    private List<SecondTabBean> tabBeans = new ArrayList<>();
    /**
     * MenuId 到索引位置的映射
     */
    private Map<Integer, Integer> menuIdToIndexMap = new HashMap<>();

    /**
     * The keys written here must match the ones initData reads back, and "resType" is a menu id,
     * not a position.
     */
    public static Bundle buildArgument(int resType, boolean fromDeepLink, String deeplinkFrom, int showInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt("resType", resType);
        bundle.putBoolean("isFromDeepLink", fromDeepLink);
        bundle.putString("deeplinkFrom", deeplinkFrom);
        bundle.putInt("showInfo", showInfo);
        return bundle;
    }

    @Override
    public int initContentView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return 2131559514;
    }

    @Override
    public int initVariableId() {
        return -1;
    }

    /**
     * Order matters. Arguments are read before the adapter is built because the adapter takes
     * them. buildTab fills menuIdToIndexMap before badge events are bound. setToolbarMargin
     * assigns the toolbar field before setBlur reads the toolbar's background.
     */
    @Override
    public void initData() {
        super.initData();
        if (getArguments() != null) {
            defaultSelectType = getArguments().getInt("resType");
            isFromDeepLink = getArguments().getBoolean("isFromDeepLink", false);
            deeplinkFrom = getArguments().getString("deeplinkFrom");
            showInfo = getArguments().getInt("showInfo");
        }
        binding.subTabWidget.setBlurEnable(false);
        tabAdapter = new MyDownLoadTabAdapter(this, isFromDeepLink, deeplinkFrom, showInfo);
        // With PREVENT, the pager's RecyclerView does not restore saved adapter state, so pages
        // come back from the freshly set data rather than a stale position.
        tabAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT);
        buildTab();
        sharedViewModel = new ViewModelProvider(this).get(MyDownloadSharedViewModel.class);
        observeRedPointEvent();
        setToolbarMargin();
        setBlur();
    }

    /**
     * Builds the normal tab set. The offscreen limit equals the tab count, so every page stays
     * created once visited. Each tab is created with its index i, and the last argument to
     * addSubTab preselects the tab whose menuId equals defaultSelectType.
     */
    private void buildDefaultTab() {
        binding.subTabWidget.setVisibility(View.VISIBLE);
        tabBeans = SecondTabBean.buildDefaultTab(ThemeManagerApp.getApp());
        binding.viewPager.setOffscreenPageLimit(tabBeans.size());
        for (int i = 0; i < tabBeans.size(); i++) {
            SecondTabBean bean = tabBeans.get(i);
            SubTab tab = binding.subTabWidget.newSubTab(bean.menuEnName, bean.customTabUrl, this, i,
                bean.customTabIcon);
            binding.subTabWidget.addSubTab(tab, getContext(), bean.menuId == defaultSelectType);
        }

    }

    private boolean isFromServiceCardCenter() {
        return this.isFromDeepLink && "servicecardcenter".equals(deeplinkFrom);
    }

    /**
     * Builds one page with menu id 90 while the sub-tab widget is hidden. A sub tab is still
     * added, so widget and pager agree on one selected entry at position 0.
     */
    private void buildWidgetTab() {
        binding.subTabWidget.setVisibility(View.GONE);
        binding.viewPager.setOffscreenPageLimit(1);
        tabBeans = new ArrayList<>();
        SecondTabBean bean = new SecondTabBean();
        tabBeans.add(bean);
        bean.menuId = 90;
        bean.menuEnName = ThemeManagerApp.getApp().getResources().getString(2132019859);
        SubTab tab = binding.subTabWidget.newSubTab(bean.menuEnName);
        binding.subTabWidget.addSubTab(tab, getContext(), true);
    }

    /**
     * Can run again on an existing view. Cached MyDownloadFragment children are removed first so
     * old pages are not reused. The previous page callback is unregistered so callbacks never
     * stack up. The adapter is only set when it is not already attached.
     */
    private void buildTab() {
        clearCacheFragment();
        if (onPageChangeListener != null) {
            binding.viewPager.unregisterOnPageChangeCallback(onPageChangeListener);
        }

        if (isFromServiceCardCenter()) {
            buildWidgetTab();
        } else {
            buildDefaultTab();
        }
        tabAdapter.setData(tabBeans);
        updateMenuIdToIndexMap();
        if (binding.viewPager.getAdapter() != tabAdapter) {
            try {
                binding.viewPager.setAdapter(tabAdapter);
            } catch (Exception e) {
                LogUtil2.error(TAG, "Failed to set adapter", e);
            }
        }

        onPageChangeListener = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The offset update is posted to the widget's queue; the catch covers the view
                // being torn down before the runnable runs.
                binding.subTabWidget.post(() -> {
                    try {
                        binding.subTabWidget.setSubTabScrollingOffsets(position, positionOffset);
                    } catch (IllegalStateException e) {
                        LogUtil2.warn(TAG, "View destroyed before scroll update", e);
                    }
                });
            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors a pager swipe onto the widget; invalidate forces the selection indicator
                // to redraw.
                binding.subTabWidget.setSubTabSelected(position, null);
                binding.subTabWidget.invalidate();
            }
        };
        binding.viewPager.registerOnPageChangeCallback(onPageChangeListener);

        // 查找当前选中的索引
        Integer index = menuIdToIndexMap.get(defaultSelectType);
        if (index != null && index != binding.viewPager.getCurrentItem()) {
            binding.viewPager.setCurrentItem(index, false);
        }

    }

    /**
     * Only MyDownloadFragment children are removed; any other child fragment stays. commit
     * schedules the removal rather than running it at once, and the early return avoids an empty
     * transaction.
     */
    private void clearCacheFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment cachedFragment : fragments) {
            if (cachedFragment instanceof MyDownloadFragment) {
                transaction.remove(cachedFragment);
            }
        }
        transaction.commit();
    }

    /**
     * The tab's tag is read as a pager position. When the pager is already on that position
     * nothing happens, so neither the page change nor the report happens twice. A click is
     * reported only when the tab carried a badge count above zero.
     */
    @Override
    public void onSubTabSelected(SubTab subTab, FragmentTransaction fragmentTransaction) {
        int position = (int) subTab.getTag();
        if (position != binding.viewPager.getCurrentItem()) {
            binding.viewPager.setCurrentItem(position, false);
            HnThemeSubTabWidget.SubTabView drawable = binding.subTabWidget.getTargetEventBadgeDrawable(position);
            int count = 0;
            if (drawable != null) {
                count =  drawable.getBadgeCount();
            }
            if (count > 0) {
                // These stay empty strings when no current page is known, and the report is still
                // sent.
                String tabId = "";
                String sourceId = "";
                String targetId = "";
                String currentPage = PageTracker.getInstance().getPage();
                // The source page's exposure data is copied into a new report info, and its tab,
                // source and target ids fill the click fields.
                if (currentPage != null && !currentPage.isEmpty()) {
                    AdReportInfo fromReportInfo = ExposureReporter.getInstance()
                        .getExposureData(currentPage);
                    AdReportInfo toReportInfo = new AdReportInfo();
                    TrackUtils.buildFromPageToClickOrExposure(fromReportInfo, toReportInfo, true);
                    AnalyticsEventReporter.addOpenFromToStat(toReportInfo);
                    tabId = toReportInfo.getTabId();
                    sourceId = toReportInfo.getSourceId();
                    targetId = toReportInfo.getTargetId();
                }
                ClickReportHelper.getInstance().pointClick("884000002001",
                    "point_name", RedPointType.M_DOWNLOAD.concatName(tabBeans.get(position).menuId),
                    "count", count,
                    "tab_id", tabId,
                    "sp_id", sourceId,
                    "tp_id", targetId,
                    "module_id", String.valueOf(RedPointType.M_DOWNLOAD.getId()));
            }
        }
    }

    @Override
    public void onSubTabUnselected(SubTab subTab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onSubTabReselected(SubTab subTab, FragmentTransaction fragmentTransaction) {
    }

    /**
     * Tabs, the page callback and the adapter are dropped before super runs. The toolbar listeners
     * are removed explicitly because they capture this fragment's binding and the toolbar outlives
     * it.
     */
    @Override
    public void onDestroyView() {
        binding.subTabWidget.removeAllSubTabs();
        binding.viewPager.unregisterOnPageChangeCallback(onPageChangeListener);
        binding.viewPager.setAdapter(null);
        if (toolbar != null && mGlobalLayoutListener != null && toolbar.getViewTreeObserver().isAlive()) {
            toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        if (toolbar != null) {
            toolbar.setOnApplyWindowInsetsListener(null);
        }
        mBlurPattern = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Scoped to the view lifecycle, so badge updates stop when the view is destroyed and resume
     * with a new view.
     */
    private void observeRedPointEvent() {
        sharedViewModel.getRedPointEvent()
            .observe(getViewLifecycleOwner(), it -> bindRedPointMap(it));
    }

    /**
     * Menu ids with no tab are ignored. Example: with map {1→0, 2→1}, an event (2, 3) sets badge 3
     * on tab 1 and reports an exposure. An event (2, 0) only sets the badge to 0, with no report.
     */
    private void bindRedPointCount(Integer resType, Integer count) {
        Integer index = menuIdToIndexMap.get(resType);
        if (index != null) {
            binding.subTabWidget
                .setTargetEventBadgeDrawableCount(index, count, 2);
            if (count > 0) {
                ExposureReporter.getInstance()
                    .pointExposure("884000002002",
                        "point_name", RedPointType.M_DOWNLOAD.concatName(resType),
                        "count", count,
                        "menu_id", resType,
                        "tab_id", "40",
                        "sp_id", "40",
                        "tp_id", "252.02",
                        "module_id", 4001);
            }
        }
    }

    /**
     * Applies every entry of the event map in turn; the map is not cleared here.
     */
    private void bindRedPointMap(Map<Integer, Integer> countMap) {
        countMap.forEach((k, v) -> {
            bindRedPointCount(k, v);
        });
    }

    /**
     * The toolbar is looked up in the activity window. The layout listener waits until the toolbar
     * has a positive height, applies the margin once and removes itself. The insets listener
     * reapplies the margin on every insets change, such as entering or leaving split screen.
     */
    private void setToolbarMargin() {
        if (getActivity() == null) {
            return;
        }
        toolbar = (Toolbar) getActivity().getWindow().findViewById(R.id.toolbar);
        if (toolbar != null) {
            mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (toolbar.getHeight() <= 0) {
                        return;
                    }
                    setTopMargin();
                    if (toolbar.getViewTreeObserver().isAlive()) {
                        toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            };
            toolbar.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
            toolbar.setOnApplyWindowInsetsListener((view, windowInsets) -> {
                setTopMargin();
                return windowInsets;
            });
        }
    }

    /**
     * Only acts when the sub-tab widget's params are FrameLayout params. In the single-page mode
     * the pager's params get the margin instead, because the widget is hidden there. Any failure
     * is logged and the layout keeps its previous margin.
     */
    private void setTopMargin() {
        if (toolbar == null) {
            return;
        }
        try {
            ViewGroup.LayoutParams viewLayoutParams = binding.subTabWidget.getLayoutParams();
            if (!(viewLayoutParams instanceof FrameLayout.LayoutParams)) {
                return;
            }
            int inset = WindowManager.INSTANCE.getWindowInsetsBar(requireActivity());
            if (isFromServiceCardCenter()) {
                viewLayoutParams = binding.viewPager.getLayoutParams();
            }
            int toolbarHeight = toolbar.getHeight();
            // Example: toolbar height 56 and inset 30 give a top margin of 86 in a portrait,
            // non-expanded split window, and 56 otherwise. The first branch skips the update while
            // the toolbar height is 0; the second branch applies it anyway.
            if (ThemeConstants.IS_MAGIC_8_0) {
                if (toolbarHeight > 0) {
                    // 多窗模式需要加上一个infoBar的高度
                    if (ScreenUtils2.isSplitRightBottom(requireActivity()) && !ScreenUtils2.isWindowLandMode(requireContext())
                        && !ScreenUtils2.isExpandState()) {
                        ((FrameLayout.LayoutParams) viewLayoutParams).topMargin = toolbarHeight + inset;
                    } else {
                        ((FrameLayout.LayoutParams) viewLayoutParams).topMargin = toolbarHeight;
                    }
                }
            } else {
                if (ScreenUtils2.isSplitWindowMode(requireActivity()) && !ScreenUtils2.isWindowLandMode(requireContext())
                    && !ScreenUtils2.isExpandState()) {
                    ((FrameLayout.LayoutParams) viewLayoutParams).topMargin = toolbarHeight + inset;
                } else {
                    ((FrameLayout.LayoutParams) viewLayoutParams).topMargin = toolbarHeight;
                }
            }

            if (isFromServiceCardCenter()) {
                binding.viewPager.setLayoutParams(viewLayoutParams);
            } else {
                binding.subTabWidget.setLayoutParams(viewLayoutParams);
            }
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("setTopMargin Exception:"), TAG);
        }
    }

    /**
     * The original backgrounds of the root layout, the sub-tab widget, the toolbar and the top
     * container are captured once here. topBlurDisabled can then restore them after topBlurEnabled
     * has made all four transparent. A toolbar or container that is absent is skipped on both
     * sides.
     */
    private void setBlur() {
        if (getActivity() == null) {
            return;
        }
        View topContainer = getActivity().getWindow().findViewById(R.id.hn_blur_top_container);
        mBlurPattern = binding.transparentPattern;
        Drawable tempBackgroundDrawable = binding.subTabWidget.getBackground();
        final Drawable subTabBackground = tempBackgroundDrawable;
        tempBackgroundDrawable = binding.rootLayout.getBackground();
        final Drawable rootLayoutBackground = tempBackgroundDrawable;

        Drawable tempBackgroundDrawable1 = toolbar != null ? toolbar.getBackground() : null;
        final Drawable toolbarBackground = tempBackgroundDrawable1;

        Drawable tempBackgroundDrawable3 = topContainer != null ? topContainer.getBackground() : null;
        final Drawable topContainerBackground = tempBackgroundDrawable3;
        mBlurPattern.setBlurCallBack(new HnBlurCallBack() {
            @Override
            public void topBlurEnabled() {
                binding.rootLayout.setBackgroundColor(Color.TRANSPARENT);
                binding.subTabWidget.setBackgroundColor(Color.TRANSPARENT);
                if (toolbar != null) {
                    toolbar.setBackgroundColor(Color.TRANSPARENT);
                }
                if (topContainer != null) {
                    topContainer.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            @Override
            public void topBlurDisabled() {
                binding.rootLayout.setBackground(rootLayoutBackground);
                binding.subTabWidget.setBackground(subTabBackground);
                if (toolbar != null) {
                    toolbar.setBackground(toolbarBackground);
                }
                if (topContainer != null) {
                    topContainer.setBackground(topContainerBackground);
                }
            }

            // Bottom blur changes need no background changes here.
            @Override
            public void bottomBlurEnabled() {
            }

            @Override
            public void bottomBlurDisabled() {
            }
        });
    }

    /**
     * 更新 MenuId 到索引位置的映射
     */
    private void updateMenuIdToIndexMap() {
        // Cleared first so ids from a previous build don't linger. If two beans share a menuId,
        // the later index wins.
        menuIdToIndexMap.clear();
        for (int i = 0; i < tabBeans.size(); i++) {
            menuIdToIndexMap.put(tabBeans.get(i).menuId, i);
        }
    }

    /**
     * Forwards a sort change to the view model scoped to this fragment; it changes no local state.
     */
    public void changeSortType() {
        LogUtil2.info(TAG, "MyDownloadRootFM refreshSortType");
        sharedViewModel.triggerSortChangeEvent();
    }
}
