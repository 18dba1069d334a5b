/*
 * Hosts the paid-orders screen: it reads deep-link arguments, fills a ViewPager with
 * MyPayedFragment pages through SubTabFragmentPagerAdapter, shifts the tab strip (or the pager)
 * below the activity's toolbar, and clears backgrounds while the top blur is on. initData fixes
 * the order: arguments first, because they decide which tabs are built and which one is flagged;
 * then tabs, then toolbar margin, then blur. That order matters because setBlur reads the toolbar
 * field that setToolbarMargin fills. The toolbar from the activity window is shared by the layout
 * listener, the insets listener and the blur callback.
 */
package com.hihonor.android.thememanager.mvvm.pay;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.Toolbar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hihonor.android.arch.mvvm.base.BaseViewModel;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.WindowManager;
import com.hihonor.android.thememanager.databinding.MyPayedFragmentBinding;
import com.hihonor.android.thememanager.mvvm.LoadSirFragment;
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer;
import com.hihonor.uikit.hnblurtoppattern.R;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;

import java.util.List;

import unnamed.LogHelper;
import unnamed.MathUtils3;
import unnamed.ScreenUtils;
import unnamed.SubTabFragmentPagerAdapter;

/**
 * 已下单 宿主页
 *
 */
public class MyPayedRootFragment extends LoadSirFragment<MyPayedFragmentBinding, BaseViewModel> {
    private static final String TAG = "MyPayedRootFragment_TAG";
    private String deeplinkFrom;
    /**
     * Blur widget and the window's blur container; both are set in setBlur and used by its
     * callback.
     */
    private HnBlurBasePattern mBlurPattern;
    private HnBlurTopContainer hnBlurTopContainer;
    /**
     * Original backgrounds captured in setBlur so topBlurDisabled can put them back after
     * topBlurEnabled replaced them.
     */
    private Drawable mDrawableHnTopContainer;
    private Drawable mDrawableHwSubTab;
    private Drawable mDrawableToolBar;
    private Drawable mDrawableHnBlurTop;
    private SubTabFragmentPagerAdapter mSubTabFragmentPagerAdapter;
    /**
     * Defaults kept when no arguments are given: not from a deep link, and resType 1.
     */
    private boolean isFromDeepLink = false;
    private int resType = 1;
    private Toolbar toolbar;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return 2131559516;
    }

    @Override
    public int initVariableId() {
        return -1;
    }

    /**
     * True only for a deep link whose deeplinkFrom is exactly "servicecardcenter"; a null
     * deeplinkFrom gives false because equals is called on the literal.
     */
    private boolean isFromServiceCardCenter() {
        return isFromDeepLink && "servicecardcenter".equals(deeplinkFrom);
    }

    @Override
    public void initData() {
        super.initData();
        if (getArguments() != null) {
            isFromDeepLink = getArguments().getBoolean("isFromDeepLink", false);
            deeplinkFrom = getArguments().getString("deeplinkFrom");
            // The resType argument arrives as a string and is parsed by MathUtils3.parseInt with 1
            // passed as its second argument.
            resType = MathUtils3.parseInt(getArguments().getString("resType"), 1);
        }

        // The adapter is created before buildTab, because buildTab adds every page through it; it
        // drives both the pager and the subTabWidget.
        mSubTabFragmentPagerAdapter = new SubTabFragmentPagerAdapter(getChildFragmentManager(),
            binding.viewPager, binding.subTabWidget);

        buildTab();
        setToolbarMargin();
        setBlur();

    }

    private void buildTab() {
        // Existing MyPayedFragment children of the child fragment manager are removed first, so
        // the adapter starts from only the pages added below.
        clearCacheFragment();
        if (isFromServiceCardCenter()) {
            buildWidgetTab();
        } else {
            buildDefaultTab();
        }
    }

    private void buildDefaultTab() {
        binding.subTabWidget.setVisibility(View.VISIBLE);
        List<SecondTabBean> secondTabBeans = SecondTabBean.buildDefaultTab(getContext());
        // The offscreen limit equals the tab count, so with 3 tabs all 3 pages stay alive while
        // switching.
        binding.viewPager.setOffscreenPageLimit(secondTabBeans.size());
        secondTabBeans.forEach(this::addDefaultSubTab);
    }

    private void addDefaultSubTab(SecondTabBean bean) {
        HwSubTab subTab = binding.subTabWidget.newSubTab(bean.menuEnName);
        MyPayedFragment fragment = new MyPayedFragment();
        // Each page gets its menuId and the deep-link values as arguments; the last argument is
        // true only for the tab whose menuId equals resType.
        mSubTabFragmentPagerAdapter.addSubTab(subTab, fragment, MyPayedFragment.buildPayedArgument(bean.menuId, isFromDeepLink, deeplinkFrom), bean.menuId == resType);
    }

    private void buildWidgetTab() {
        // Service-card mode shows a single page with fixed menuId 90 and hides the tab strip, so
        // the last addSubTab argument is always true.
        binding.subTabWidget.setVisibility(View.GONE);
        binding.viewPager.setOffscreenPageLimit(1);
        String menuName = ThemeManagerApp.getApp().getResources().getString(2132019859);
        SecondTabBean bean = new SecondTabBean();
        bean.menuId = 90;
        bean.menuEnName = menuName;
        HwSubTab hwSubTab = binding.subTabWidget.newSubTab(menuName);
        MyPayedFragment fragment = new MyPayedFragment();
        mSubTabFragmentPagerAdapter.addSubTab(hwSubTab, fragment, MyPayedFragment.buildPayedArgument(bean.menuId, isFromDeepLink, deeplinkFrom), bean.menuId == 90);
    }

    /**
     * 清除缓存 fragment
     */
    private void clearCacheFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();

        for (Fragment fragment : fragments) {
            if (fragment instanceof MyPayedFragment) {
                transaction.remove(fragment);
            }
        }
        transaction.commit();
    }

    private void setBlur() {
        hnBlurTopContainer = getActivity().getWindow().findViewById(R.id.hn_blur_top_container);
        mBlurPattern = binding.transparentPattern;
        // Backgrounds are captured before any are changed; otherwise topBlurDisabled would restore
        // transparent drawables.
        if (toolbar != null) {
            mDrawableToolBar = toolbar.getBackground();
        }
        mDrawableHnTopContainer = binding.rootLayout.getBackground();
        mDrawableHwSubTab = binding.subTabWidget.getBackground();
        mDrawableHnBlurTop = hnBlurTopContainer.getBackground();
        if (toolbar != null) {
            // The toolbar becomes transparent at once, before any blur callback fires, and
            // topBlurDisabled is the only place that restores it.
            toolbar.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        mBlurPattern.setBlurCallBack(new HnBlurCallBack() {
            @Override
            public void topBlurEnabled() {
                // With top blur on, all four backgrounds become transparent.
                binding.rootLayout.setBackground(new ColorDrawable(Color.TRANSPARENT));
                hnBlurTopContainer.setBackground(new ColorDrawable(Color.TRANSPARENT));
                if (toolbar != null) {
                    toolbar.setBackground(new ColorDrawable(Color.TRANSPARENT));
                }
                binding.subTabWidget.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }

            @Override
            public void topBlurDisabled() {
                binding.rootLayout.setBackground(mDrawableHnTopContainer);
                hnBlurTopContainer.setBackground(mDrawableHnBlurTop);
                if (toolbar != null) {
                    toolbar.setBackground(mDrawableToolBar);
                }
                binding.subTabWidget.setBackground(mDrawableHwSubTab);
            }

            // Bottom blur changes nothing on this screen.
            @Override
            public void bottomBlurEnabled() {
            }

            @Override
            public void bottomBlurDisabled() {
            }
        });
    }

    /**
     *  toolbar 边距
     */
    private void setToolbarMargin() {
        // The toolbar is looked up in the activity window, not in this fragment's layout; if it is
        // missing, no margin is ever applied.
        Toolbar temp = getActivity().getWindow().findViewById(2131363563);
        toolbar = temp;
        if (toolbar != null) {
            toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Margins depend on toolbar height, so the listener waits for a layout pass
                    // with height above 0 and then removes itself so it runs once.
                    if (toolbar.getHeight() > 0) {
                        setTopMargin();
                        toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            // Each insets dispatch recomputes the margin, covering changes after the first layout.
            toolbar.setOnApplyWindowInsetsListener(this::handleToolbarInsets);
        }
    }

    private WindowInsets handleToolbarInsets(View view, WindowInsets insets) {
        setTopMargin();
        return insets;
    }

    @Override
    public void onDestroyView() {
        // The insets listener refers to this fragment through a method reference, so it is cleared
        // when the view is destroyed.
        if (toolbar != null) {
            toolbar.setOnApplyWindowInsetsListener(null);
        }
        super.onDestroyView();
    }

    private void setTopMargin() {
        int statusBarHeight = WindowManager.INSTANCE.getWindowInsetsBar(requireActivity());
        ViewGroup.LayoutParams layoutParams = binding.subTabWidget.getLayoutParams();

        // The instanceof check is made on the subTabWidget's params even when the pager's params
        // are used instead.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            if (isFromServiceCardCenter()) {
                // In service-card mode the tab strip is gone, so the pager is pushed down instead.
                layoutParams = binding.viewPager.getLayoutParams();
            }
            int paddingTop = toolbar.getHeight();
            if (ThemeConstants.IS_MAGIC_8_0) {
                // Under IS_MAGIC_8_0, a margin is set only once the toolbar has height; status-bar
                // height is added only for split right-bottom, not landscape, not expanded. With
                // toolbar 56 and status bar 24 that gives 80, otherwise 56.
                if (paddingTop > 0) {
                    if (ScreenUtils.isSplitRightBottom(requireActivity()) && !ScreenUtils.isWindowLandMode(requireContext())
                            && !ScreenUtils.isExpandState()) {
                        ((FrameLayout.LayoutParams) layoutParams).topMargin = paddingTop + statusBarHeight;
                    } else {
                        ((FrameLayout.LayoutParams) layoutParams).topMargin = paddingTop;
                    }
                }
            } else {
                // Here split-window mode decides instead, and the margin is written even when the
                // toolbar height is still 0.
                if (ScreenUtils.isSplitWindowMode(requireActivity()) && !ScreenUtils.isWindowLandMode(requireContext())
                        && !ScreenUtils.isExpandState()) {
                    ((FrameLayout.LayoutParams) layoutParams).topMargin = paddingTop + statusBarHeight;
                } else {
                    ((FrameLayout.LayoutParams) layoutParams).topMargin = paddingTop;
                }
            }

            // Params are written back to the same view they were taken from, which requests a new
            // layout.
            if (isFromServiceCardCenter()) {
                binding.viewPager.setLayoutParams(layoutParams);
            } else {
                binding.subTabWidget.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Calls onRetryEvent on every adapter page that is a MyPayedFragment; the count is logged
     * first under TAG.
     */
    public void changeSortType() {
        int subTabCount = mSubTabFragmentPagerAdapter.getCount();
        LogHelper.logValue(subTabCount, "MyPayedRootFragment changeSortType subTabCount = ", TAG);
        for (int i = 0; i < subTabCount; i++) {
            Fragment fragment = mSubTabFragmentPagerAdapter.getItem(i);
            if (fragment instanceof MyPayedFragment) {
                ((MyPayedFragment) fragment).onRetryEvent();
            }
        }
    }
}
