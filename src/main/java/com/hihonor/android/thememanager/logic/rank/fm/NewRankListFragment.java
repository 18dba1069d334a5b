/*
 * Shows a paged grid of ranked theme resources and keeps it in step with load results, payments
 * and incentive state. initData reads the arguments into resType, rankType, pageSize and a request
 * body, then builds the adapter and starts the first request. Results come back through the
 * observers set in initViewObservable. A success replaces the list, and the failData stream is
 * appended through addData. Load-more copies the last item's cursors into the same shared request
 * body before asking for the next page. Every adapter change made from a result waits in
 * runWhenRecyclerViewIdle until the RecyclerView is neither computing layout nor frozen.
 */
package com.hihonor.android.thememanager.logic.rank.fm;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hihonor.android.magicui.view.FlingControllableHwRecyclerview;
import com.hihonor.android.support.R;
import com.hihonor.android.thememanager.HwThemeManagerModel;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.databinding.NewResListFragmentBinding;
import com.hihonor.android.thememanager.detail.model.DetailModel;
import com.hihonor.android.thememanager.entity.CustomLoadMore;
import com.hihonor.android.thememanager.grs.GrsHelper;
import com.hihonor.android.thememanager.hitop.entity.pay.PayedBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean;
import com.hihonor.android.thememanager.hitop.mate.ItemSlot;
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager;
import com.hihonor.android.thememanager.incentive.entity.TimeLimitIncentiveInfo;
import com.hihonor.android.thememanager.logic.rank.ui.NewResListAdapter;
import com.hihonor.android.thememanager.mvvm.LoadSirFragment;
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineChildAttachChangeListener;
import com.hihonor.android.thememanager.mvvm.list.ListViewModel;
import com.hihonor.android.thememanager.search.SearchResultActivity;
import com.hihonor.android.thememanager.utils.HnDateFormatKt;
import com.hihonor.android.thememanager.utils.ThemeShowInfoUtils;

import java.util.List;
import java.util.stream.Stream;

import unnamed.CollectionUtils;
import unnamed.ExposureTracker;
import unnamed.HitopHelper;
import unnamed.LogUtil;
import unnamed.MathUtils3;
import unnamed.OnlineChildExposureListener;
import unnamed.PreferenceUtils;
import unnamed.ScreenUtils;

/**
 * 排行公共框架
 */
public class NewRankListFragment extends LoadSirFragment<NewResListFragmentBinding, ListViewModel> {
    private static final String TAG = "NewRankListFragment";

    protected String sPage;

    /**
     * 资源分类
     */
    protected int resType;

    /**
     * 列表中Header数量
     */
    protected int headerCount;

    /**
     * 适配器,用来填充列表数据
     */
    protected BaseQuickAdapter resListAdapter;

    /**
     * 页面大小
     */
    protected int pageSize;

    /**
     * 网络访问使用的请求体,每次重新请求数据,初始化一次
     */
    protected GetResBaseBodyBean getResBaseBodyBean;

    /**
     * Rank list type read from the "rankListType" argument and passed on to the adapter.
     */
    protected String rankType;

    protected DetailModel detailModel;

    /**
     * Set in onResume; resExposure records exposure only when more than 1000 ms have passed since
     * this time.
     */
    private long exposureTime;

    /**
     * Becomes true on the first onResume, so the delayed hiding of the loading view is scheduled
     * only once.
     */
    private boolean isResume = false;

    /**
     * Set when a result list arrives and cleared by reLoaderData; update-time changes refresh the
     * header only while it is true.
     */
    private boolean adHeaderReady = false;

    /**
     * Set after each delivered result and cleared by reLoaderData and by an empty result; the VIP
     * reminder check runs only while it is true.
     */
    private boolean loadSuccess = false;

    private HwThemeManagerModel acModel;

    /**
     * Localized update-time text built by the update-time observer and shown in the header's
     * second text view.
     */
    private String lastUpdateTime;

    /**
     * -1 means no value yet; it is refreshed from incentive data and the observer, and it decides
     * whether free-receive is shown.
     */
    private int themeDetailButtonType = -1;

    /**
     * Created lazily by getItemStateChangedListener and attached to the RecyclerView in initData.
     */
    private BaseOnlineChildAttachChangeListener mChildAttachChangeListener;

    /**
     * Latest first-page list from the ViewModel; setDataOnUiInternal numbers it and displays it.
     */
    private List<ItemSlot> itemSlots;

    /**
     * Writes a 1-based rankFlag into the first ten items in place, through a subList view of the
     * list. For example, 4 items get 1 to 4, and 25 items get 1 to 10 with the rest left as they
     * are.
     */
    private static void addRankFlag(List<ItemSlot> data) {
        if (CollectionUtils.isEmpty(data)) {
            return;
        }

        // 前10条按顺序标记排名 1..10
        final List<ItemSlot> slots = data.subList(0, Math.min(10, data.size()));
        Stream.iterate(0, i -> i + 1).limit(slots.size()).forEach((i) -> slots.get(i).getInfo().rankFlag = i + 1);
    }

    /**
     * @param type 资源类型(和接口匹配)
     * @param levelTagDescribe 返回数据时，返回的分类标题
     * @return 初始化Fragment
     */
    public static NewRankListFragment createFragment(int type, String rankType, String levelTagDescribe) {
        // resType is stored as a string and parsed back in initData. rank_flag makes
        // setDataOnUiInternal number the first ten items, and level_tag_describe becomes the
        // header title.
        Bundle args = new Bundle();

        LogUtil.info(TAG, "initData resType: " + type + " rankType: " + rankType);
        args.putString("resType", String.valueOf(type));
        args.putString("rankListType", rankType);
        args.putString("level_tag_describe", levelTagDescribe);
        args.putBoolean("rank_list_from_new", true);
        // 返回数据时给排行数据加排名标记
        args.putBoolean("rank_flag", true);
        final NewRankListFragment fragment = new NewRankListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gives SafeGridLayoutManager, in the same package, this fragment's TAG for its error logs.
     */
    static String logTag() {
        return TAG;
    }

    /**
     * End offset applied to every item by the item decoration set up in initRecycler.
     */
    private int defaultDecoration() {
        return getContext().getResources().getDimensionPixelSize(R.dimen.new_payed_hitop_margin_end);
    }

    /**
     * Fetches the model lazily from the activity scope, so the instance is shared with the host
     * activity.
     */
    private HwThemeManagerModel getAcModel() {
        if (acModel == null) {
            acModel = new ViewModelProvider(requireActivity()).get(HwThemeManagerModel.class);
        }
        return acModel;
    }

    /**
     * Picks the margin passed to the adapter. Special screens are checked first, then the unfolded
     * state, then pads, and the first match wins. Any other device uses the same width as a
     * special screen.
     */
    private int getButtonWidth() {
        // 当前设备为特殊屏，使用特殊屏宽度
        if (ScreenUtils.isSpecialScreen(getActivity())) {
            return getResources().getDimensionPixelSize(R.dimen.registerTerminationLogout_button_width);
        }

        // 当前设备为折叠屏，使用折叠屏宽度
        if (ScreenUtils.isExpandState()) {
            return getResources().getDimensionPixelSize(R.dimen.two_dp);
        }

        // 当前设备为 Pad
        if (DeviceBox.isPad()) {
            return getResources().getDimensionPixelSize(R.dimen.dp_48);
        }
        return getResources().getDimensionPixelSize(R.dimen.registerTerminationLogout_button_width);
    }

    /**
     * Lazy; if createChildAttachChangeListener returns null, this returns null and initData skips
     * registering it.
     */
    @Nullable
    private BaseOnlineChildAttachChangeListener getItemStateChangedListener() {
        if (mChildAttachChangeListener == null) {
            mChildAttachChangeListener = createChildAttachChangeListener();
        }
        return mChildAttachChangeListener;
    }

    /**
     * Maps resType to the page code handed to the adapter; a type outside the listed cases logs an
     * error and yields an empty string.
     */
    private String initPage() {
        String page;
        switch (resType) {
            case 1: {
                page = "50.10";
                break;
            }
            case 2: {
                page = "50.14";
                break;
            }
            case 3: {
                page = "50.18";
                break;
            }
            case 4: {
                page = "50.12";
                break;
            }
            case 5: {
                page = "50.16";
                break;
            }
            case 90: {
                page = "50.20";
                break;
            }
            case 91: {
                page = "50.22";
                break;
            }
            default: {
                LogUtil.error(TAG, "unsupported resType: " + resType);
                page = "";
                break;
            }
        }
        return page;
    }

    /**
     * Refreshes themeDetailButtonType from incentive data when that data exists, and otherwise
     * keeps the last value. In China the button shows for types 0 to 5, and elsewhere for any
     * value except -1. For example, type 7 is hidden in China and shown elsewhere.
     */
    private boolean isFreeReceiveShow() {
        if (IncentiveCommonManager.INSTANCE.getIncentiveData() != null) {
            themeDetailButtonType =
                IncentiveCommonManager.INSTANCE.getIncentiveData().getThemeDetailButtonType();
        }
        LogUtil.info(TAG, "themeDetailButtonType " + themeDetailButtonType);
        boolean isShow;
        if (GrsHelper.INSTANCE.isChina()) {
            isShow = themeDetailButtonType >= 0 && themeDetailButtonType <= 5;
        } else {
            isShow = themeDetailButtonType != -1;
        }
        LogUtil.info(TAG, "isShow " + isShow);
        return isShow;
    }

    /**
     * Appends one page and updates the load-more state; a page smaller than pageSize, including a
     * null or empty one, ends paging. For example, with pageSize 24, a page of 24 items keeps
     * load-more on and a page of 10 ends it.
     */
    private void appendItems(List<ItemSlot> data) {
        if (!CollectionUtils.isEmpty(data) && resListAdapter != null) {
            resListAdapter.addData(data);
        }
        if (resListAdapter == null) {
            return;
        }
        // 下页数据不足以一页则置为末页状态
        if (data != null && data.size() >= pageSize) {
            resListAdapter.loadMoreComplete();
        } else {
            resListAdapter.loadMoreEnd(false);
        }
    }

    /**
     * Continues paging from the last item. A video ringtone's cursor overrides the info cursor,
     * and a null ringtone cursor counts as -1. With no last item or a cursor of -1, paging is
     * ended instead.
     */
    private void loadMoreFromLast() {
        if (resListAdapter != null) {
            final ItemSlot last =
                CollectionUtils.getLastElement(((NewResListAdapter) resListAdapter).getData());
            int lastId = -1;
            if (last != null) {
                lastId = last.getInfo().getCursor();
            }
            if (last != null && last.getVideoRingtone() != null) {
                lastId = last.getVideoRingtone().getCursor() != null
                    ? last.getVideoRingtone().getCursor() : -1;
            }
            int rankCursor = last != null ? last.getInfo().getRankCursor() : 0;
            int pageNum = last != null ? last.getInfo().getPageNum() : 1;
            // Mutates the shared request body in place, so the next startLoadData sends the last
            // item's cursor, rank cursor and page number.
            if (lastId != -1 && getResBaseBodyBean != null) {
                // 设置resBaseBodyBean请求体内容
                getResBaseBodyBean.setCursor(String.valueOf(lastId));
                getResBaseBodyBean.setRankCursor(rankCursor);
                getResBaseBodyBean.setPageNum(pageNum);
                LogUtil.info(TAG,
                    "initData -> resListAdapter.setOnLoadMoreListener -> viewModel.startLoadData");
                startLoadData();
            } else {
                resListAdapter.loadMoreEnd(true);
            }
        }
    }

    /**
     * Bottom padding is the app bar height minus the notch value, plus the observed navigation
     * height. The notch value is skipped only in float window mode when IS_MAGIC_8_0 is false. For
     * example, an app bar of 56 px, a notch of 20 and a navigation height of 100 give 136. A null
     * height is ignored.
     */
    private void updateLoadMorePaddingValue(CustomLoadMore loadMoreView, Integer keyboardHeight) {
        if (keyboardHeight == null) {
            return;
        }
        int appBarLayoutHeight = getResources()
            .getDimensionPixelSize(R.dimen.online_theme_bottom_appbar_height);

        int realAppBarHeight = 0;
        if (!(ScreenUtils.isFloatWindowMode(getActivity()) && !ThemeConstants.IS_MAGIC_8_0)) {
            realAppBarHeight = ThemeHelper.getNotchInfos(getActivity());
        }

        int nativeKeyboardHeight = appBarLayoutHeight - realAppBarHeight;
        loadMoreView.setPaddingBottom(nativeKeyboardHeight + keyboardHeight);
    }

    /**
     * Builds lastUpdateTime from the observed value's string form. The header is refreshed only
     * after a list has arrived; earlier text is shown by the next updateHeaderViewContent.
     */
    private void onKeywordTouchChangedInternal(Object keywordTouchData) {
        LogUtil.debug(TAG, "onchange initViewObservable keywordTouchData= " + keywordTouchData);
        lastUpdateTime = String.format(getString(R.string.updated_time),
            HnDateFormatKt.getMonthDayLocalized(keywordTouchData.toString(), requireContext()));

        if (!adHeaderReady || resListAdapter == null) {
            return;
        }
        updateHeaderViewContent();
    }

    /**
     * Stores the list and defers showing it through setData. The VIP reminder is checked only
     * while the fragment is added, visible, attached and resumed.
     */
    private void onItemSlotsLoadedInternal(List itemSlots) {
        this.itemSlots = itemSlots;
        adHeaderReady = true;
        setData();
        loadSuccess = true;
        if (isAdded() && isVisible() && !isDetached() && loadSuccess && isResumed()) {
            getAcModel().checkShowVipReminderDialog(null);
        }
    }

    private void onPayedListChangedInternal(List list) {
        payedListChanged(list);
    }

    /**
     * Acts only on a changed type: it recomputes free-receive visibility and redraws every item.
     */
    private void onThemeDetailButtonTypeChangedInternal(Integer data) {
        LogUtil.info(TAG, "getThemeDetailButtonType= " + themeDetailButtonType
            + " themeDetailType= " + data);
        if (themeDetailButtonType != data) {
            themeDetailButtonType = data;
            ((NewResListAdapter) resListAdapter).setIsFreeReceiveShow(isFreeReceiveShow());
            resListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posted from the first onResume with a 300 ms delay.
     */
    private void hideLoadingViewInternal() {
        // 隐藏加载进度条
        binding.linearLayout.setVisibility(View.GONE);
    }

    private void removeAllHeaderViewsInternal() {
        if (resListAdapter != null) {
            resListAdapter.removeAllHeaderView();
        }
    }

    /**
     * Runs once the RecyclerView is idle. A non-empty list replaces the adapter data and scrolls
     * back to the top. An empty result with a keyword and SEARCH_LATEST not yet set reloads once;
     * otherwise the empty state is shown. Any exception is logged and swallowed.
     */
    private void setDataOnUiInternal() {
        try {
            // 更新header内容
            updateHeaderViewContent();
            // Refreshed from the adapter on each delivered list, after the header texts are
            // updated.
            headerCount = resListAdapter.getHeaderLayoutCount();
            if (getArguments().getBoolean("rank_flag")) {
                addRankFlag(itemSlots);
            }
            if (!CollectionUtils.isEmpty(itemSlots)) {
                resListAdapter.setNewData(itemSlots);
                showContent();
                // Load-more stays on only for a full page. For example, with pageSize 24, 30 items
                // keep paging and 12 items mark the end at once.
                if (itemSlots.size() < pageSize) {
                    resListAdapter.loadMoreEnd(false);
                } else {
                    resListAdapter.setEnableLoadMore(true);
                }
                binding.recyclerView.scrollToPosition(0);
            } else if (getArguments() != null
                && !getArguments().getBoolean(SearchResultActivity.SEARCH_LATEST)
                && !TextUtils.isEmpty(getArguments().getString("keyWord"))) {
                // Setting the flag before reloading limits this fallback to a single retry.
                getArguments().putBoolean(SearchResultActivity.SEARCH_LATEST, true);
                reLoaderData();
            } else {
                showNoResources();
                loadSuccess = false;
            }
        } catch (Exception exception) {
            LogUtil.error(TAG, "setData error", exception);
        }
    }

    /**
     * Hook for subclasses to adjust the request body. It is called after each body is built in
     * initData and reLoaderData, and the body may be null.
     */
    protected void onInitResourceBody(GetResBaseBodyBean bodyBean) {
    }

    private void onResourceBodyCreate(GetResBaseBodyBean bodyBean) {
        onInitResourceBody(bodyBean);
    }

    /**
     * Reads the service id saved under free_receive_successful_serviceid and finds the paid entry
     * whose hitop id matches it. It then updates the first list item with that serviceId. The
     * preference is reset to -1 on every return, so a result is applied only once.
     */
    private void payedListChanged(List<PayedBean.HitopBean> hitopBeans) {
        LogUtil.info(TAG, "payedListChanged");
        if (resListAdapter == null) {
            PreferenceUtils.writeInt("free_receive_successful_serviceid", -1);
            return;
        }
        List resList = resListAdapter.getData();
        if (CollectionUtils.isEmpty(resList)) {
            PreferenceUtils.writeInt("free_receive_successful_serviceid", -1);
            return;
        }
        int hitopServiceId = PreferenceUtils.getInt("free_receive_successful_serviceid", -1);
        PayedBean.HitopBean bean = null;
        if (hitopBeans != null) {
            for (PayedBean.HitopBean hitopBean : hitopBeans) {
                if (hitopBean.getHitopId().equals(String.valueOf(hitopServiceId))) {
                    bean = hitopBean;
                    break;
                }
            }
        }
        boolean isPayedOrIncentive = (bean != null);
        LogUtil.info(TAG,
            "isPayedOrIncentive " + isPayedOrIncentive + " resType " + resType);
        if (isPayedOrIncentive) {
            for (int i = 0; i < resList.size(); i++) {
                ItemSlot itemSlot = (ItemSlot) resList.get(i);
                if (hitopServiceId == itemSlot.getInfo().serviceId) {
                    setInfoPayed(itemSlot, bean, i);
                    break;
                }
            }
        }
        PreferenceUtils.writeInt("free_receive_successful_serviceid", -1);
    }

    /**
     * Records visible views only if more than a second has passed since onResume and the page is
     * visible to the user.
     */
    private void resExposure() {
        if (System.currentTimeMillis() - exposureTime > 1000L && getUserVisibleHint()) {
            ExposureTracker.getInstance().recordVisibleViews2(binding.recyclerView, null);
        }
    }

    /**
     * Runs the task now if the RecyclerView is neither computing layout nor frozen. Otherwise it
     * re-posts itself to the view's queue until that holds, since RecyclerView rejects adapter
     * updates during layout. It returns quietly if the binding or the view is gone.
     */
    private void runWhenRecyclerViewIdle(@NonNull Runnable runnable) {
        if (binding == null) {
            return;
        }
        final FlingControllableHwRecyclerview recyclerView = binding.recyclerView;
        if (recyclerView == null) {
            return;
        }
        if (!recyclerView.isComputingLayout() && !recyclerView.isLayoutFrozen()) {
            runnable.run();
        } else {
            recyclerView.post(() -> runWhenRecyclerViewIdle(runnable));
        }
    }

    private void safeRemoveAllHeaderView() {
        runWhenRecyclerViewIdle(this::removeAllHeaderViewsInternal);
    }

    /**
     * Order status 1 or 3 marks the item paid and drops any time-limited incentive. Status 4 sets
     * the bean's expire time on existing incentive info, or on new info created with the service
     * id. Other statuses leave the info as it is, and the item is always written back at its
     * index.
     */
    private void setInfoPayed(ItemSlot itemSlot, PayedBean.HitopBean hitopBean, int index) {
        LogUtil.info(TAG, "setInfoPayed");
        switch (hitopBean.getOrderStatus()) {
            default:
                break;
            case 1:
            case 3:
                itemSlot.getInfo().setPayed(true);
                itemSlot.getInfo().setTimeLimitIncentiveInfo(null);
                break;
            case 4:
                // 带限时奖励的资源的处理
                TimeLimitIncentiveInfo timeLimitIncentiveInfo = itemSlot.getInfo()
                    .getTimeLimitIncentiveInfo();
                if (timeLimitIncentiveInfo == null) {
                    timeLimitIncentiveInfo = new TimeLimitIncentiveInfo(
                        String.valueOf(itemSlot.getInfo().getServiceId()), 0L);
                }
                timeLimitIncentiveInfo.setIncentiveExpireTime(hitopBean.getExpireTime());
                itemSlot.getInfo().setTimeLimitIncentiveInfo(timeLimitIncentiveInfo);
                LogUtil.info(TAG, "payedListChanged set online incentive info: $"
                    + "timeLimitIncentiveInfo");
                break;
        }
        resListAdapter.setData(index, itemSlot);
    }

    /**
     * Fills the header from the level_tag_describe argument and lastUpdateTime; it does nothing
     * once the binding is gone.
     */
    private void updateHeaderViewContent() {
        if (binding != null) {
            if (getArguments() != null) {
                binding.firstTextView.setText(getArguments().getString("level_tag_describe"));
            }
            binding.secondTextView.setText(lastUpdateTime);
        }
    }

    /**
     * Also serves as the failData observer; the append waits until the RecyclerView is idle.
     */
    protected void addData(List<ItemSlot> data) {
        runWhenRecyclerViewIdle(() -> appendItems(data));
    }

    /**
     * Built from resType, the VIP and free-claim switches, the page code and rankType, so it must
     * run after initData has read those arguments.
     */
    protected BaseQuickAdapter<ItemSlot, BaseViewHolder> createResListAdapter() {
        LogUtil.info(TAG, "isOpenFreeClaimSwitch " + AgreeRepo.isOpenFreeClaimSwitch());

        int showInfoValue = ThemeShowInfoUtils.getShowInfo("4");
        return new NewResListAdapter(resType, AgreeRepo.isSupportVip(),
            AgreeRepo.isOpenFreeClaimSwitch(), initPage(), rankType, showInfoValue);
    }

    /**
     * Returning false skips exposure recording in onPause.
     */
    protected boolean enableExposed() {
        return true;
    }

    public boolean getIsResume() {
        return isResume;
    }

    protected void hideLoading() {
        // 隐藏加载进度条
        binding.linearLayout.setVisibility(View.GONE);
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return R.layout.new_res_list_fragment;
    }

    @Override
    public void initData() {
        super.initData();

        // 初始化GetResBaseBodyBean
        if (getArguments() != null) {
            // A missing or unparsable resType falls back to 1, and pageSize then depends on that
            // type.
            resType = MathUtils3.parseInt(getArguments().getString("resType"), 1);
            rankType = getArguments().getString("rankListType");
            LogUtil.info(TAG, "initData -> resType = " + resType);
            pageSize = ThemeHelper.listPageSize(getContext(), resType);

            // The body may be null, so the page size is set only when it exists; the hook still
            // receives the result.
            getResBaseBodyBean = HitopHelper.bundleBuildTopBean(getArguments(), resType);
            if (getResBaseBodyBean != null) {
                getResBaseBodyBean.setPageSize(String.valueOf(pageSize));
            }
            onResourceBodyCreate(getResBaseBodyBean);
        }
        // Scoped to this fragment with a new-instance factory, so paid-list results reach only
        // this fragment.
        detailModel = new ViewModelProvider(this,
            new ViewModelProvider.NewInstanceFactory())
            .get(DetailModel.class);
        // 条目可见监听
        BaseOnlineChildAttachChangeListener childAttachChangeListener = getItemStateChangedListener();
        if (childAttachChangeListener != null) {
            binding.recyclerView.addOnChildAttachStateChangeListener(childAttachChangeListener);
        }
        // 设置列表条目样式
        initRecycler();
        // 屏蔽recyclerview动画效果
        binding.recyclerView.setItemAnimator(null);
        // 屏蔽布局动画效果
        binding.recyclerView.setLayoutAnimation(null);
        binding.recyclerView.refreshFlingVelocityFactor(AgreeRepo.readFlingVelocityFactorValue());
        binding.recyclerView.enableOverScroll(false);

        setLoadSir(binding.recyclerView, resType);

        LogUtil.info(TAG, "initData -> viewModel.startLoadData");
        // The snap version is initialized before the first request is sent.
        viewModel.getModel().initSnapVersion();
        startLoadData();
        // 创建Adapter
        resListAdapter = createResListAdapter();
        // Paging is wired only for NewResListAdapter; reaching the end of the list calls
        // loadMoreFromLast.
        if (resListAdapter != null && resListAdapter instanceof NewResListAdapter) {
            String moduleName = getArguments() != null
                ? getArguments().getString("listToWallpaper", "both_wallpaper")
                : "both_wallpaper";
            ((NewResListAdapter) resListAdapter).setModuleName(moduleName);
            ((NewResListAdapter) resListAdapter).setIsFreeReceiveShow(isFreeReceiveShow());
            ((NewResListAdapter) resListAdapter).setMargin(getButtonWidth());
            resListAdapter.setOnLoadMoreListener(this::loadMoreFromLast, binding.recyclerView);
        }

        // 设置Adapter
        CustomLoadMore loadMore = new CustomLoadMore();

        // 设置加载动画
        resListAdapter.openLoadAnimation();
        // The same CustomLoadMore instance is kept for the padding updates from the bottom
        // navigation height.
        resListAdapter.setLoadMoreView(loadMore);
        binding.recyclerView.setAdapter(resListAdapter);
        // The loading indicator stays visible until the first onResume hides it 300 ms later.
        binding.linearLayout.setVisibility(View.VISIBLE);

        getAcModel().getBottomNavigationHeight()
            .observe(getViewLifecycleOwner(), height -> updateLoadMorePaddingValue(loadMore, height));
    }

    /**
     * Sets up SafeGridLayoutManager and per-item offsets. Each item gets listScroll on top and
     * defaultDecoration at the end. The bottom offset is zero when the show-info value is 3,
     * except at the last adapter position. For example, with 5 positions and value 3, positions 0
     * to 3 get 0 and position 4 gets listScroll.
     */
    protected void initRecycler() {
        int spanCount = ThemeHelper.listSpanCount(getContext());
        GridLayoutManager gridLayoutManager = new SafeGridLayoutManager(getContext(), spanCount);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        binding.recyclerView.setPadding((int) binding.getRoot().getContext().getResources()
            .getDimension(R.dimen.screen_content_padding_start), 0,
            (int) binding.getRoot().getContext().getResources()
                .getDimension(R.dimen.local_screen_padding_end), 0);

        // 不同条目不同分割线
        final int listScroll = getContext().getResources()
            .getDimensionPixelSize(com.hihonor.dataupdate.R.dimen.magic_dimens_element_vertical_middle);
        final int showInfoValue = ThemeShowInfoUtils.getShowInfo("4");
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);
                int lastItem = resListAdapter.getItemCount() - 1;
                int listBottom = (showInfoValue == 3
                    && position != lastItem) ? 0 : listScroll;
                outRect.set(0, listScroll, defaultDecoration(), listBottom);
            }
        });
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    /**
     * The payed and result observers follow the fragment lifecycle, while the button-type observer
     * follows the view lifecycle.
     */
    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.getModel().updateTime.observe(this, this::onKeywordTouchChangedInternal);
        viewModel.resultHolder.successData.observe(this, this::onItemSlotsLoadedInternal);
        viewModel.resultHolder.failData.observe(this, this::addData);
        detailModel.getPayedHitopList()
            .observe(this, this::onPayedListChangedInternal);
        IncentiveCommonManager.INSTANCE.getThemeDetailButtonType()
            .observe(getViewLifecycleOwner(), this::onThemeDetailButtonTypeChangedInternal);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerNetWorkChange();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (enableExposed()) {
            resExposure();
        }
    }

    /**
     * Resets the exposure clock. If a free-receive service id above 0 is pending and the fragment
     * is not hidden, it asks for the paid list, and that answer arrives in
     * onPayedListChangedInternal.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug(TAG, "onResume()");
        exposureTime = System.currentTimeMillis();
        if (!isResume) {
            binding.recyclerView.postDelayed(this::hideLoadingViewInternal, 300L);
        }
        isResume = true;
        if (!isHidden()) {
            int hitopServiceId = PreferenceUtils.getInt("free_receive_successful_serviceid", -1);
            LogUtil.info(TAG, "onResume " + hitopServiceId);
            if (hitopServiceId > 0) {
                detailModel.getPayedList(resType);
            }
        }
        if (isAdded() && isVisible() && !isDetached() && loadSuccess && isResumed()) {
            getAcModel().checkShowVipReminderDialog(null);
        }
    }

    @Override
    protected void onRetryEvent() {
        startLoadData();
    }

    /**
     * Clears the load flags and removes headers once idle. It then rebuilds the request body from
     * the arguments, which drops the cursors stored by paging, and loads the first page again.
     */
    public void reLoaderData() {
        loadSuccess = false;
        adHeaderReady = false;

        safeRemoveAllHeaderView();

        showLoading();
        getResBaseBodyBean = HitopHelper.bundleBuildTopBean(getArguments(), resType);
        if (getResBaseBodyBean != null) {
            getResBaseBodyBean.setPageSize(String.valueOf(pageSize));
        }
        onResourceBodyCreate(getResBaseBodyBean);
        LogUtil.info(TAG, "reLoaderData -> viewModel.startLoadData");
        startLoadData();
    }

    protected void setData() {
        runWhenRecyclerViewIdle(this::setDataOnUiInternal);
    }

    /**
     * Turns on the pay check for every request, then sends the current shared request body.
     */
    protected void startLoadData() {
        viewModel.setCheckPay(true);
        viewModel.startLoadData(getResBaseBodyBean);
    }

    /**
     * The default listener tracks child exposure; returning null disables registration.
     */
    @Nullable
    protected BaseOnlineChildAttachChangeListener createChildAttachChangeListener() {
        return new OnlineChildExposureListener();
    }
}
