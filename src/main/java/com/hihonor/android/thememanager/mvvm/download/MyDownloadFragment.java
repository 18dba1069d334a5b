/*
 * Shows the user's downloaded resources of one resource type as a grid and keeps that list
 * current. parsingArguments reads the arguments and maps them to showDataType. initView builds the
 * RecyclerView and adapter and starts the first load, using the sort type held by the
 * activity-scoped view model. Loaded lists come in through showContent, which stores them and
 * calls showPage; showPage either replaces the adapter data or applies a DiffUtil diff, chosen by
 * the scene recorded in startLoadData. For resType 1, EventBus CyberChangeMsg events patch, remove
 * or reorder single rows in place. The count of updatable items goes to the parent's shared view
 * model as a red-point map keyed by menuId.
 */
package com.hihonor.android.thememanager.mvvm.download;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.magicui.box.Box;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter;
import com.hihonor.android.thememanager.common.TemplateInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.databinding.MyDownloadListFragmentBinding;
import com.hihonor.android.thememanager.entity.CustomLoadMore;
import com.hihonor.android.thememanager.logic.mine.bean.CyberChangeMsg;
import com.hihonor.android.thememanager.mvvm.bean.MyDownloadInfo;
import com.hihonor.android.thememanager.mvvm.list.MyDownloadListViewModel;
import com.hihonor.android.thememanager.ui.widget.ThemeHnTransparentPattern;
import com.hihonor.dataupdate.R;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;

import java.util.HashMap;
import java.util.List;
import java.util.stream.IntStream;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.StringUtils;
import unnamed.NetWorkUtil;
import unnamed.InterceptorFilter;
import unnamed.MiscHelper;
import unnamed.LogUtil2;
import unnamed.ChangeObserver;
import unnamed.ListenerDispatcher2;
import org.greenrobot.eventbus.EventBus;
import unnamed.FragmentObserver2;
import unnamed.SpacingItemDecoration;
import unnamed.ErrorLogger4;

/**
 * resType, showDataType, viewModel, binding, isNeedObserver and isNeedRefresh are used here but
 * not declared here, so they come from MyDownloadObserverFM.
 */
public class MyDownloadFragment extends MyDownloadObserverFM<MyDownloadListFragmentBinding, LocalDataViewModel> {
    private static final String TAG = "MyDownloadFragment_TAG";

    /**
     * Created in initView and null before it, which is why onItemUpdate and showPage check it
     * before use.
     */
    private MyDownloadResAdapter downloadResAdapter;

    /**
     * Scoped to the parent fragment so sibling tabs share it; it stays null when there is no
     * parent, and then showRedPoint does nothing.
     */
    private MyDownloadSharedViewModel sharedViewModel;

    /**
     * Read from "res_from", which buildDownloadArgument never writes. The value "subTab" selects
     * the list container as the blur parent, and any non-empty value is passed to exposure
     * reporting as true.
     */
    private String resFrom;

    /**
     * True until the first onResume. While it is true and the fragment is not resumed, showPage
     * returns early, so data that arrives early waits for the first resume.
     */
    private boolean isFirst = true;

    private boolean isFromDeepLink = false;

    /**
     * Passed to the adapter and compared with "cube" and "setting" when choosing showDataType.
     */
    private String deeplinkFrom;

    /**
     * -1 turns off red-point reporting. It keeps that value only when there is no arguments
     * bundle, because getInt("menuId") returns 0 for a missing key.
     */
    private int menuId = -1;

    private int showInfo;

    /**
     * Set on the first delivered list and never cleared here, so every later showPage call
     * renders.
     */
    private boolean loadComplete;

    /**
     * Last list delivered to showContent; showPage hands it to the adapter and may filter it in
     * place first.
     */
    private List<MyDownloadInfo> itemInfoList;

    /**
     * Resolved lazily by setBlur and set back to null in onDestroyView, so a recreated view looks
     * it up again.
     */
    private HnBlurBasePattern mHnBlurBasePattern;

    /**
     * Without a network it shows the no-network page and does not request anything; otherwise it
     * shows loading and requests scene 1, a full replace.
     */
    @Override
    protected void onRetryEvent() {
        LogUtil2.info(TAG, "onRetryEvent sortType: " + getSortTypeFromActivity());
        if (!NetWorkUtil.isNetworkAvailable(getContext())) {
            showNoNetwork();
        } else {
            showLoading();
            startLoadData(1);
        }
    }

    /**
     * Falls back to "desc" when initData found no activity, so loads and onItemUpdate still have a
     * sort order.
     */
    private String getSortTypeFromActivity() {
        return activityViewModel == null ? "desc" : activityViewModel.getSortType();
    }

    private MyDownloadListViewModel activityViewModel = null;

    /**
     * The keys match those read in parsingArguments; "res_from" is not written, so resFrom stays
     * null for fragments built from this bundle.
     */
    public static Bundle buildDownloadArgument(int resType, boolean isFromDeepLink, String deeplinkFrom, int menuId,
            int showInfo) {
        Bundle args = new Bundle();
        args.putInt("res_type", resType);
        args.putBoolean("isFromDeepLink", isFromDeepLink);
        args.putString("deeplinkFrom", deeplinkFrom);
        args.putInt("menuId", menuId);
        args.putInt("showInfo", showInfo);
        return args;
    }

    /**
     * Scene 0 means showPage will diff against the adapter's current rows instead of replacing
     * them, provided the adapter already holds data.
     */
    @Override
    public void reLoad() {
        if (viewModel != null) {
            ErrorLogger4.appendAndInfo(new StringBuilder("reLoad --- resType: ").append(resType)
                    .append(", showDataType: "), TAG, showDataType);
            startLoadData(0);
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return 2131559515;
    }

    /**
     * Builds a new adapter on each call. initView calls it after parsingArguments, so resType,
     * deeplinkFrom and showInfo are already set.
     */
    public MyDownloadResAdapter getAdapter() {
        return new MyDownloadResAdapter(resType, deeplinkFrom, showInfo);
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    /**
     * The order matters. parsingArguments must run first because setLoadSir and initView read
     * resType, and the activity view model must exist before initView, whose startLoadData reads
     * the sort type.
     */
    @Override
    public void initData() {
        super.initData();
        parsingArguments();
        if (getActivity() != null) {
            activityViewModel = new ViewModelProvider(getActivity()).get(MyDownloadListViewModel.class);
        }
        // 添加统一的加载状态页，如果不需要则不用添加
        setLoadSir(binding.recyclerView, resType);
        setStatePagePadding(2131363984);
        if (isFromDeepLink) {
            isNeedObserver = true;
        }
        // Only resType 1 listens for CyberChangeMsg; the isRegistered check keeps a second
        // initData from registering twice.
        if (resType == 1 && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            sharedViewModel = new ViewModelProvider(parentFragment).get(MyDownloadSharedViewModel.class);
            // Observed with this fragment as lifecycle owner, so the sort-change observer ends
            // with the fragment.
            sharedViewModel.getSortChangeEvent().observe(this, new FragmentObserver2(this, 4));
        } else {
            LogUtil2.warn(TAG, "No parent fragment found, sort change event observer not registered");
        }
        initView();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // 加载数据的回调
        if (viewModel != null) {
            // Observes the local-data result with a ChangeObserver bound to this fragment, tied to
            // the fragment's lifecycle.
            viewModel.getLocalData().observe(this, new ChangeObserver(this, 3));
        }
    }

    /**
     * Undoes what setBlur and initData set up. The measured callback is cleared only under the
     * same transparent-pattern and transparency-style condition in which
     * setContainerMeasuredCallBack installed it.
     */
    @Override
    public void onDestroyView() {
        LogUtil2.info(TAG, "onDestroyView");
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        binding.recyclerView.removeOnScrollListener(onScrollListener);
        if (mHnBlurBasePattern != null) {
            if (mHnBlurBasePattern instanceof ThemeHnTransparentPattern && ThemeHelper.isTransparencyStyle()) {
                mHnBlurBasePattern.setContainerMeasuredCallBack(null);
            }
            mHnBlurBasePattern = null;
        }
    }

    /**
     * Runs on the main thread so adapter notifications are safe. It finds the row whose taskId
     * equals the event's taskId, with -1 meaning no match. Change type 1 removes the row; any
     * other type updates its status, preview, template and updatable flag. Type 3 also moves the
     * row to the newest end: in "desc", index 4 is removed, reinserted at 0 and reported as
     * notifyItemMoved(4, 0); in ascending order with 6 rows, index 2 moves to 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemUpdate(CyberChangeMsg event) {
        if (resType == 1 && event != null) {
            if (downloadResAdapter != null && !CollectionUtils.isEmpty(downloadResAdapter.getData())
                    && event.getTemplateInfo() != null) {
                TemplateInfo templateInfo = event.getTemplateInfo();
                // This is the adapter's own data list, so the removals and inserts below change
                // what the adapter shows, followed by the matching notify calls.
                List<MyDownloadInfo> itemInfoList = downloadResAdapter.getData();
                int index = IntStream.range(0, itemInfoList.size())
                        .filter(i -> TextUtils.equals(itemInfoList.get(i).getTaskId(), templateInfo.taskId))
                        .findFirst()
                        .orElse(-1);
                if (index >= 0 && index < itemInfoList.size()) {
                    if (event.getChangeType() == 1) {
                        itemInfoList.remove(index);
                        downloadResAdapter.notifyItemRemoved(index);
                        // Removing the last row switches straight to the empty page, without
                        // waiting for a reload.
                        if (itemInfoList.isEmpty()) {
                            showNoResources();
                        }
                    } else {
                        MyDownloadInfo targetInfo = itemInfoList.get(index);
                        targetInfo.setAiGenStatusType(templateInfo.productStatus);
                        targetInfo.setPreview(templateInfo.coverPic);
                        targetInfo.setAny(templateInfo);
                        targetInfo.setUpdateAble(templateInfo.isUpdateable()); // 更新用
                        downloadResAdapter.notifyItemChanged(index);
                        if (event.getChangeType() == 3) {
                            if (StringUtils.equals(getSortTypeFromActivity(), "desc")) {
                                if (index != 0) {
                                    itemInfoList.remove(index);
                                    itemInfoList.add(0, targetInfo);
                                    downloadResAdapter.notifyItemMoved(index, 0);
                                    binding.recyclerView.scrollToPosition(0);
                                }
                            } else {
                                int lastPosition = itemInfoList.size() - 1;
                                if (index != lastPosition) {
                                    itemInfoList.remove(index);
                                    itemInfoList.add(targetInfo);
                                    downloadResAdapter.notifyItemMoved(index, lastPosition);
                                    binding.recyclerView.scrollToPosition(lastPosition);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The first resume renders any list that arrived before it. Later resumes reload with a full
     * replace only when the base class set isNeedRefresh and the page was not opened from a deep
     * link. The flag is cleared even when viewModel is null.
     */
    @Override
    public void onResume() {
        // 首次加载
        super.onResume();
        if (isFirst) {
            isFirst = false;
            showPage();
        } else if (isNeedRefresh && !isFromDeepLink) {
            if (viewModel != null) {
                startLoadData(1);
            }
            isNeedRefresh = false;
        }
        // Called on every resume: the first call resolves the pattern view, and later calls only
        // rebind the RecyclerView to it.
        setBlur();
        ExposureReporter.getInstance()
                .myDownloadPageExposure(String.valueOf(resType), !TextUtils.isEmpty(resFrom));
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The column count depends on resType, and the bottom item spacing is 0 for resType 2.
        // With the item animator set to null, the notify calls in onItemUpdate apply without
        // animation.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),
                ThemeHelper.listSpanCount(getContext(), this.resType));
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setPadding(Box.scrollViewMargin(binding.getRoot().getContext()), 0, Box.scrollViewMargin(binding.getRoot().getContext()), 0);
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(defaultDecoration(),
                Box.dimen(getContext(), R.dimen.magic_dimens_element_vertical_middle), defaultDecoration(),
                this.resType == 2 ? 0 : getContext().getResources().getDimensionPixelSize(
                        2131165916)));


        binding.recyclerView.enableOverScroll(false);
        binding.recyclerView.setItemAnimator(null);
        downloadResAdapter = getAdapter();
        downloadResAdapter.setLoadMoreView(new CustomLoadMore());
        // 底部填充
        View view = LayoutInflater.from(getContext())
                .inflate(2131558694, binding.recyclerView, false);
        // The footer is sized from the navigation bar height, so the last row is not covered by
        // the bar.
        ThemeHelper.setHideNavBar(getContext(), view, 0,
                ThemeHelper.getNavigationBarHeight(getContext()));
        downloadResAdapter.addFooterView(view, 2);
        binding.recyclerView.setAdapter(downloadResAdapter);
        // bindToRecyclerView throws IllegalStateException if the adapter is already bound; that
        // case is only logged.
        try {
            downloadResAdapter.bindToRecyclerView(binding.recyclerView);
        } catch (IllegalStateException e) {
            LogUtil2.info(TAG, "Don't bind twice");
        }
        binding.recyclerView.refreshFlingVelocityFactor(AgreeRepo.readFlingVelocityFactorValue());
        registerNetWorkChange();
        // 获取视图模型加载数据
        if (viewModel != null) {
            ErrorLogger4.appendAndInfo(new StringBuilder("onResume startLoadData - resType: ").append(resType)
                    .append(", showDataType: "), TAG, showDataType);
            // The log text says onResume, but this first load runs from initData through initView
            // with scene 1.
            startLoadData(1);
        }
    }

    /**
     * parsingArguments
     * <p>
     * 可用于数据传递
     */
    public void parsingArguments() {
        if (getArguments() != null) {
            this.resType = getArguments().getInt("res_type");
            this.resFrom = getArguments().getString("res_from");
            this.isFromDeepLink = getArguments().getBoolean("isFromDeepLink");
            this.deeplinkFrom = getArguments().getString("deeplinkFrom");
            this.menuId = getArguments().getInt("menuId");
            if (isFromDeepLink && resType == 2) {
                showDataType = 21;
            } else if (isFromDeepLink && resType == 91 && ("cube".equals(deeplinkFrom)
                    || "setting".equals(deeplinkFrom))) {
                showDataType = 911;
            } else {
                this.showDataType = this.resType;
            }
            this.showInfo = getArguments().getInt("showInfo", 0);
            MiscHelper.logInts("parsingArguments resType: ", this.resType, ", showDataType: ", this.showDataType,
                    TAG);
        }
    }

    /**
     * Picks which activity view setBlur looks up as the blur pattern container.
     */
    public int parentId() {
        if ("subTab".equals(resFrom)) {
            return R.id.container_list;
        }
        return R.id.container;
    }

    /**
     * ThemeHnTransparentPattern is tested first: it is assignable to HnBlurBasePattern, so the
     * general test would also match it. Exceptions are logged, including the IllegalStateException
     * requireActivity throws when the fragment is detached, and the field stays null so the next
     * resume tries again.
     */
    public void setBlur() {
        if (mHnBlurBasePattern == null) {
            try {
                View findViewById = requireActivity().findViewById(parentId());
                if (findViewById instanceof ThemeHnTransparentPattern) {
                    mHnBlurBasePattern = (ThemeHnTransparentPattern) findViewById;
                    HnPatternHelper.bindRecyclerView(binding.recyclerView,
                            (ThemeHnTransparentPattern) mHnBlurBasePattern);
                    if (ThemeHelper.isTransparencyStyle()) {
                        setContainerMeasuredCallBack();
                    }
                } else if (findViewById instanceof HnBlurBasePattern) {
                    mHnBlurBasePattern = (HnBlurBasePattern) findViewById;
                    HnPatternHelper.bindRecyclerView(binding.recyclerView,
                            mHnBlurBasePattern);
                }
            } catch (Exception e) {
                MiscHelper.logException(e, new StringBuilder("setBlur CauseException : "), TAG);
            }
        } else {
            HnPatternHelper.bindRecyclerView(binding.recyclerView, mHnBlurBasePattern);
        }
    }

    /**
     * Runs only in transparency style: it installs the measured callback and starts the scroll
     * listener that toggles the top mask.
     */
    private void setContainerMeasuredCallBack() {
        if (mHnBlurBasePattern != null) {
            mHnBlurBasePattern.setContainerMeasuredCallBack(new ListenerDispatcher2(this, 12));
            binding.recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    /**
     * The mask height is the top container height minus its extra height; for example 200 and 40
     * give 160. mHnBlurBasePattern must be non-null, and the mask's layout params must be
     * FrameLayout params, or the cast fails.
     */
    private void applyContainerHeight() {
        int topHeight = mHnBlurBasePattern.getTopContainerHeight();
        int extraHeight = mHnBlurBasePattern.getTopContainerExtraHeight();
        int mTopContainerHeight = topHeight - extraHeight;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.topMaskView.getLayoutParams();
        layoutParams.height = mTopContainerHeight;
        binding.topMaskView.setLayoutParams(layoutParams);
    }

    /**
     * Recomputes mask visibility on every scroll step and again when scrolling stops.
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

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
     * canScrollVertically(-1) is false at the very top. The mask is hidden there and shown once
     * content has scrolled under the header.
     */
    private void resListState() {
        if (!binding.recyclerView.canScrollVertically(-1)) {
            binding.topMaskView.setVisibility(View.GONE);
        } else {
            binding.topMaskView.setVisibility(View.VISIBLE);
        }
    }

    private int defaultDecoration() {
        return Box.magicSpace(binding.getRoot().getContext());
    }

    /**
     * Every delivered list goes through here: it is stored, marked as loaded, rendered if the
     * fragment can show it, and counted for the red point.
     */
    private void showContent(List<MyDownloadInfo> successListBean) {
        itemInfoList = successListBean;
        loadComplete = true;
        showPage();
        showRedPoint();
    }

    /**
     * Sends a single-entry map from menuId to the updatable count; for example, menuId 3 with 2
     * updatable items sends {3=2}.
     */
    private void showRedPoint() {
        if (menuId == -1
                || sharedViewModel == null) {
            return;
        }

        int updateCount = calculateUpdateCount();
        HashMap<Integer, Integer> map = new HashMap<>();
        map.put(menuId, updateCount);
        sharedViewModel.triggerRedPointEvent(map);
    }

    /**
     * Null entries and empty or null lists count as zero; 5 items with 2 updatable give 2.
     */
    private int calculateUpdateCount() {
        if (CollectionUtils.isEmpty(itemInfoList)) {
            return 0;
        }
        int updateCount = 0;
        for (MyDownloadInfo info : itemInfoList) {
            if (info != null && info.isUpdateAble()) {
                updateCount++;
            }
        }
        return updateCount;
    }

    // 0: reload with diff update, 1: full refresh
    private int mLoadingScene = 1;

    /**
     * The scene is stored before the request so that showPage, which runs later, knows whether to
     * diff or replace.
     */
    private void startLoadData(int scene) {
        mLoadingScene = scene;
        viewModel.startLoadData(showDataType, getSortTypeFromActivity());
    }

    /**
     * Returns without rendering when no list has arrived yet, or during the first pass before
     * resume. For showDataType 911, matching entries are first removed in place with
     * InterceptorFilter(7).
     */
    private void showPage() {
        if ((!isResumed() && isFirst) || !loadComplete) {
            return;
        }
        if (!CollectionUtils.isEmpty(itemInfoList) && this.showDataType == 911) {
            itemInfoList.removeIf(new InterceptorFilter(7));
        }
        if (!CollectionUtils.isEmpty(itemInfoList)) {
            if (downloadResAdapter != null) {
                // A full replace happens for scene 1 or when the adapter is empty, for example on
                // the first load after reLoad. Only a scene-0 load onto existing rows diffs, with
                // move detection on. Only the replace path also switches the state page to
                // content.
                if (mLoadingScene != 0
                        || CollectionUtils.isEmpty(downloadResAdapter.getData())) {
                    downloadResAdapter.setNewData(itemInfoList);
                    showContent();
                } else {
                    DiffUtil.DiffResult result =
                            DiffUtil.calculateDiff(
                                    new MyDownloadDiff(downloadResAdapter.getData(), itemInfoList), true);
                    downloadResAdapter.setNewDiffData(result, itemInfoList);
                }
            }
        } else {
            showNoResources();
        }
    }

    /**
     * Each state page applies its own padding resource after the base class shows it, so the three
     * state pages can differ in padding.
     */
    @Override
    public void showNoResources() {
        super.showNoResources();
        setStatePagePadding(2131363106);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        setStatePagePadding(2131363984);
    }

    @Override
    public void showNoNetwork() {
        super.showNoNetwork();
        setStatePagePadding(2131363989);
    }

    /**
     * index must be a valid index into itemInfoList.
     */
    private static boolean matchTaskId(List<MyDownloadInfo> itemInfoList, TemplateInfo templateInfo, int index) {
        // The caller must pass an index inside the list, or get throws IndexOutOfBoundsException;
        // TextUtils.equals treats two null task ids as equal.
        return TextUtils.equals(itemInfoList.get(index).getTaskId(), templateInfo.taskId);
    }

    /**
     * A null argument throws NullPointerException on unboxing; false does nothing.
     */
    private void handleRetry(Boolean shouldRetryTask) {
        if (shouldRetryTask) {
            onRetryEvent();
        }
    }

    /**
     * Static entry point that forwards to matchTaskId; hasId is used as the list index.
     */
    public static boolean isSameTask(List<MyDownloadInfo> items, TemplateInfo originalItem, int hasId) {
        return matchTaskId(items, originalItem, hasId);
    }

    /**
     * Static entry point for the private applyContainerHeight, with the same non-null pattern
     * requirement.
     */
    public static void adjustContainerHeight(MyDownloadFragment myDownloadFragment) {
        myDownloadFragment.applyContainerHeight();
    }

    /**
     * Takes a raw List and passes it to showContent as MyDownloadInfo items without any check.
     */
    public static void forwardShowContent(MyDownloadFragment myDownloadFragment, List list) {
        myDownloadFragment.showContent(list);
    }

    /**
     * Static entry point for the private handleRetry; a true flag runs onRetryEvent.
     */
    public static void handleRetryFlag(MyDownloadFragment myDownloadFragment, Boolean shouldRetryTask) {
        myDownloadFragment.handleRetry(shouldRetryTask);
    }
}
