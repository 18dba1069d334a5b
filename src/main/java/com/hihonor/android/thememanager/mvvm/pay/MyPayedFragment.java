/*
 * Shows the user's purchases of one resource type in a paged grid, backed by MyPayedViewModel for
 * loading and by an activity-scoped MyPayOnlineListViewModel for the sort order. initContentView
 * sets resType, from saved state or else the arguments, and initData reads the deep-link arguments
 * and page size. The first onResume builds the list and requests the page at cursor 0, or shows
 * the no-network state. First-page results go to handleFirstPage and later pages to
 * handleMoreData, with loadNextPage sending the last item's cursor. A page shorter than pageSize
 * ends paging and shows a footer tip that opens a "not found" dialog. The list is also tied to a
 * blur title pattern, and in transparency style a frame is sized and shown according to the scroll
 * position.
 */
package com.hihonor.android.thememanager.mvvm.pay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.magicui.box.Box;
import com.hihonor.android.support.R;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.databinding.MyPayedListFragmentBinding;
import com.hihonor.android.thememanager.hitop.mate.ItemSlot;
import com.hihonor.android.thememanager.mvvm.LoadSirFragment;
import com.hihonor.android.thememanager.mvvm.list.MyPayOnlineListViewModel;
import com.hihonor.android.thememanager.ui.widget.ThemeHnTransparentPattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.NetWorkUtil;
import unnamed.SpacingItemDecoration;
import unnamed.ThemeEventReporter;

/**
 * 我的购买页面
 */
@NBSInstrumented
public class MyPayedFragment extends LoadSirFragment<MyPayedListFragmentBinding, MyPayedViewModel> {
    /**
     * Created on the first onResume; the load callbacks return early while it is still null.
     */
    private MyPayedAdapter payedAdapter;

    /**
     * Taken from ThemeHelper for the current resType; any page with fewer items than this is
     * treated as the last one.
     */
    private int pageSize;

    /**
     * Saved in onSaveInstanceState so that a recreated fragment lists the same type; it stays 0
     * when neither saved state nor arguments supply it.
     */
    private int resType;

    private HnBlurBasePattern mHnBlurBasePattern;

    private MyPayOnlineListViewModel activityViewModel;

    private boolean isFromDeepLink = false;

    /**
     * Passed to the adapter as its source, where it chooses the type 90 tap destination.
     */
    private String deeplinkFrom;

    /**
     * Makes list setup and the first load happen only on the first resume; later resumes only
     * report exposure and rebind the pattern.
     */
    private boolean isFirstInit = true;

    public static final String PAYED_RES_TYPE = "res_type";
    public static final String IS_FROM_DEEPLINK = "isFromDeepLink";
    public static final String DEEPLINK_FROM = "deeplinkFrom";

    /**
     * Box.magicSpace supplies the horizontal gaps used by the item decoration in initListView.
     */
    private int defaultDecoration() {
        return Box.magicSpace(this.binding.getRoot().getContext());
    }

    /**
     * The load-more footer; its end tip is turned on whenever paging stops and off while more
     * pages may follow.
     */
    private CustomWithEndLoadMore mCustomLoadMore;

    /**
     * Click handler for the empty-state tip; the dialog call is wrapped in the instrumentation
     * enter and exit pair.
     */
    private void onResourceTipsClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        showNotFindResDialog();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * In the empty state, turns the bottom text into a clickable tip that opens the not-found
     * dialog; if that view is absent, nothing happens.
     */
    private void setNotShowedResourceTips() {
        TextView bottomTextView = this.binding.getRoot().findViewById(2131364400);
        if (bottomTextView != null) {
            bottomTextView.setVisibility(View.VISIBLE);
            bottomTextView.setText(2132018895);
            bottomTextView.setOnClickListener(this::onResourceTipsClick);
        }
    }

    /**
     * Same handling as onResourceTipsClick, but attached to the footer end tip.
     */
    private void onNotFoundClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        showNotFindResDialog();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Informational dialog that can be closed with its button, the back key, or a touch outside
     * it.
     */
    private void showNotFindResDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),
                ThemeHelper.getAlertDialogThemeId());
        builder.setTitle(2132017823);
        builder.setMessage(2132018894);
        builder.setPositiveButton(2132018133,
                (dialog, which) -> dialog.dismiss());
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ThemeHelper.setTransparencyType(dialog);
        dialog.show();
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // 读取参数
        if (savedInstanceState != null && savedInstanceState.containsKey(PAYED_RES_TYPE)) {
            resType = savedInstanceState.getInt(PAYED_RES_TYPE, 0);
        } else if (getArguments() != null) {
            resType = getArguments().getInt(PAYED_RES_TYPE);
        }
        return 2131559517;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PAYED_RES_TYPE, resType);
    }

    @Override
    public void initData() {
        super.initData();
        if (getArguments() != null) {
            this.isFromDeepLink = getArguments().getBoolean(IS_FROM_DEEPLINK);
            this.deeplinkFrom = getArguments().getString(DEEPLINK_FROM);
        }
        // Uses resType, which initContentView has already set.
        this.pageSize = ThemeHelper.listPageSize(getContext(), resType);
        //与activity共享viewModel
        if (getActivity() != null) {
            // Shares the host activity's instance, which supplies the sort order; with no activity
            // the sort falls back to "desc".
            activityViewModel = new ViewModelProvider(getActivity()).get(MyPayOnlineListViewModel.class);
        }
        setLoadSir(binding.recyclerView, resType);
        setStatePagePadding(2131363984);
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // 第一页数据
        viewModel.loadResults.successData.observe(this, this::onFirstPageLoaded);
        // 加载更多的数据
        viewModel.loadResults.failureData.observe(this, this::onMoreDataLoaded);
    }

    private void onFirstPageLoaded(List<ItemSlot> data) {
        handleFirstPage(data);
    }

    /**
     * Example with pageSize 20: 12 items end paging and show the end tip, while 20 items enable
     * load more. A null or empty list shows the empty state. The load-time event is reported in
     * every case once the adapter exists.
     */
    private void handleFirstPage(List<ItemSlot> data) {
        if (payedAdapter == null) {
            return;
        }
        if (!CollectionUtils.isEmpty(data)) {
            payedAdapter.setNewData(data);
            showContent();
            // 进入第一页也是最后一页，则不再需要加载更多操作
            if (data.size() < pageSize) {
                payedAdapter.loadMoreEnd();
                mCustomLoadMore.setNeedShowEndTips(true);
                // A full redraw makes the footer show the end tip that was just enabled.
                payedAdapter.notifyDataSetChanged();
            } else {
                mCustomLoadMore.setNeedShowEndTips(false);
                payedAdapter.setEnableLoadMore(true);
            }
        } else {
            // list为空，显示“资源为空”
            showNoResources();
        }
        ThemeEventReporter.loadTimeConsume("2", "250", null, resType == 1);
    }


    private void handleMoreData(List<ItemSlot> data) {
        if (payedAdapter == null) {
            return;
        }
        // A null list is a failed load (MyPayedViewModel.onLoadFail), not an empty last page; the
        // footer offers a retry of the same page.
        if (data == null) {
            payedAdapter.loadMoreFail();
            return;
        }
        // An empty non-null list adds no rows but still ends paging, because 0 is below pageSize.
        if (!CollectionUtils.isEmpty(data)) {
            payedAdapter.addData(data);
        }
        // 返回数量不足一页时结束加载更多
        int dataSize = data.size();
        if (dataSize < pageSize) {
            payedAdapter.loadMoreEnd();
            mCustomLoadMore.setNeedShowEndTips(true);
            payedAdapter.notifyDataSetChanged();
        } else {
            mCustomLoadMore.setNeedShowEndTips(false);
            payedAdapter.loadMoreComplete();
        }
    }


    private void onMoreDataLoaded(List<ItemSlot> data) {
        handleMoreData(data);
    }

    /**
     * Pages by cursor. With no items, or when the last item's cursor is -1, paging ends without a
     * request; otherwise the next page starts at that cursor.
     */
    private void loadNextPage() {
        if (payedAdapter == null) {
            return;
        }
        ItemSlot lastElement = CollectionUtils.getLastElement(payedAdapter.getData());
        int cursor = lastElement != null ? lastElement.getInfo().getCursor() : -1;
        if (cursor != -1) {
            viewModel.startLoadData(resType, cursor, pageSize, getSortTypeFromActivity());
        } else {
            payedAdapter.loadMoreEnd();
            mCustomLoadMore.setNeedShowEndTips(true);
            payedAdapter.notifyDataSetChanged();
        }
    }

    private String getSortTypeFromActivity() {
        return activityViewModel == null ? "desc" : activityViewModel.getSortType();
    }

    private void initListView() {
        // Column count depends on resType.
        GridLayoutManager staggeredGridLayoutManager = new GridLayoutManager(getContext(),
                ThemeHelper.listSpanCount(getContext(), resType));
        binding.recyclerView.refreshFlingVelocityFactor(AgreeRepo.readFlingVelocityFactorValue());
        binding.recyclerView.setLayoutManager(staggeredGridLayoutManager);
        binding.recyclerView.setPadding(Box.scrollViewMargin(binding.getRoot().getContext()), 0,
                Box.scrollViewMargin(binding.getRoot().getContext()), 0);
        // Type 2 uses its own bottom gap dimension, and every other type uses 16dp.
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(defaultDecoration(),
                0, defaultDecoration(), resType == 2
                ? getContext().getResources().getDimensionPixelSize(2131165916)
                : getContext().getResources().getDimensionPixelSize(R.dimen.dp_16)));
        binding.recyclerView.enableOverScroll(false);
        // Depends on deeplinkFrom, which initData has already read, and on the split mode at
        // creation time.
        payedAdapter = new MyPayedAdapter(resType, ThemeHelper.isSplitMode(requireContext()), deeplinkFrom);
        // 设置加载更多监听
        payedAdapter.setOnLoadMoreListener(this::loadNextPage, binding.recyclerView);

        mCustomLoadMore = new CustomWithEndLoadMore();
        mCustomLoadMore.setLoadEndTips(2132018895, this::onNotFoundClick);
        payedAdapter.setLoadMoreView(mCustomLoadMore);

        // 为RecycleView设置Adapter
        binding.recyclerView.setAdapter(payedAdapter);
    }

    @Override
    protected void onRetryEvent() {
        // A retry always restarts from cursor 0 with the current sort order.
        if (!NetWorkUtil.isNetworkAvailable(getContext())) {
            showNoNetwork();
        } else {
            showLoading();
            viewModel.startLoadData(resType, 0, pageSize, getSortTypeFromActivity());
        }
    }

    @Override
    public void showLoading() {
        // Each state page, after the base class shows it, gets padding taken from its own view id.
        super.showLoading();
        setStatePagePadding(2131363984);
    }

    @Override
    public void showNoNetwork() {
        super.showNoNetwork();
        setStatePagePadding(2131363989);
    }

    @Override
    public void showNoResources() {
        super.showNoResources();
        setStatePagePadding(2131363106);
        setNotShowedResourceTips();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstInit) {
            isFirstInit = false;
            initListView();
            // 注册网络变化的监听
            registerNetWorkChange();

            if (!NetWorkUtil.isNetworkAvailable(getContext())) {
                showNoNetwork();
            } else {

                viewModel.startLoadData(resType, 0, pageSize, getSortTypeFromActivity());

            }

        }
        ExposureReporter.getInstance().myPayedPageExposure();
        if (mHnBlurBasePattern == null) {
            // Looked up in the activity's root view once and then cached; later resumes rebind the
            // cached pattern to the list.
            View pattern = binding.getRoot().getRootView().findViewById(2131364512);
            if (pattern instanceof ThemeHnTransparentPattern) {
                mHnBlurBasePattern = (ThemeHnTransparentPattern) pattern;
                HnPatternHelper.bindRecyclerView(binding.recyclerView, (ThemeHnTransparentPattern) mHnBlurBasePattern);
                // Only in transparency style is the frame height callback installed, together with
                // the scroll listener that toggles the frame.
                if (ThemeHelper.isTransparencyStyle()) {
                    setContainerMeasuredCallBack();
                }
            } else if (pattern instanceof HnBlurBasePattern) {
                mHnBlurBasePattern = (HnBlurBasePattern) pattern;
                HnPatternHelper.bindRecyclerView(binding.recyclerView, mHnBlurBasePattern);
            }
        } else {
            HnPatternHelper.bindRecyclerView(binding.recyclerView, mHnBlurBasePattern);
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the callback so that the pattern no longer calls into this fragment once its
        // view is gone; clearing the field lets the next onResume look the pattern up again.
        if (mHnBlurBasePattern != null) {
            if (mHnBlurBasePattern instanceof ThemeHnTransparentPattern && ThemeHelper.isTransparencyStyle()) {
                mHnBlurBasePattern.setContainerMeasuredCallBack(null);
            }
            mHnBlurBasePattern = null;
        }
        super.onDestroyView();
    }

    private void setContainerMeasuredCallBack() {
        if (mHnBlurBasePattern != null) {
            mHnBlurBasePattern.setContainerMeasuredCallBack(this::applyContainerHeight);
            addOnScrollListener();
        }
    }

    /**
     * Frame height is the top container height minus its extra height; for example 200 and 40 give
     * 160 pixels.
     */
    private void applyContainerHeight() {
        int pixel = mHnBlurBasePattern.getTopContainerHeight()
                - mHnBlurBasePattern.getTopContainerExtraHeight();
        ViewGroup.LayoutParams viewParams = binding.transparencyFrame.getLayoutParams();
        viewParams.height = pixel;
        binding.transparencyFrame.setLayoutParams(viewParams);
    }

    /**
     * Called from setContainerMeasuredCallBack each time a transparent pattern is bound.
     */
    protected void addOnScrollListener() {
        binding.recyclerView.addOnScrollListener(mOnScrollListener);
    }


    /**
     * Rechecks the frame on every scroll step and again when scrolling settles.
     */
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                resListState();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            resListState();
        }
    };

    /**
     * Hides the frame when the list is at its top and cannot scroll up, and shows it otherwise.
     */
    protected void resListState() {
        if (!binding.recyclerView.canScrollVertically(-1)) {
            binding.transparencyFrame.setVisibility(View.GONE);
        } else {
            binding.transparencyFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 构造我的购买跳转传参
     *
     * @param resType     资源类型
     * @param isFromDeepLink 是否来自deeplink
     * @param deeplinkFrom deeplinkFrom
     * @return 传给fragment的参数
     */
    public static Bundle buildPayedArgument(int resType, boolean isFromDeepLink, String deeplinkFrom) {
        // Uses the same keys that initContentView and initData read back.
        Bundle bundle = new Bundle();
        bundle.putInt(PAYED_RES_TYPE, resType);
        bundle.putBoolean(IS_FROM_DEEPLINK, isFromDeepLink);
        bundle.putString(DEEPLINK_FROM, deeplinkFrom);
        return bundle;
    }
}
