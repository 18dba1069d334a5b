/*
 * Shows a paged grid of online resources of one resource type, with extra header rows used on
 * search result pages. initData reads the fragment arguments, builds a request body, sets up the
 * RecyclerView and adapter, and asks the view model to load. Results come back through the
 * LiveData observers in initViewObservable: successData replaces the list and failData appends to
 * it. The next page is requested with cursors taken from the last item. One header is kept at
 * most: the keyword-touch welfare entrance, the search ad, or the empty-search tip. Header changes
 * wait until the RecyclerView is not computing a layout, and a keyword search with no results
 * reloads once with the SEARCH_LATEST flag set.
 */
package com.hihonor.android.thememanager.mvvm.list;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper;
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter;
import com.hihonor.android.thememanager.analytics.helper.SearchResultReporter;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.databinding.ResListFragmentBinding;
import com.hihonor.android.thememanager.designer.widget.ThemeRecyclerView;
import com.hihonor.android.thememanager.detail.ResChangeReceiver;
import com.hihonor.android.thememanager.entity.CustomLoadMore;
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean;
import com.hihonor.android.thememanager.hitop.mate.ItemSlot;
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper;
import com.hihonor.android.thememanager.logic.recommend.ui.adapter.VideoRingtoneHelper;
import com.hihonor.android.thememanager.logic.share.DefaultCountSource;
import com.hihonor.android.thememanager.mvvm.LoadSirFragment;
import com.hihonor.android.thememanager.search.SearchResultActivity;
import com.hihonor.android.thememanager.search.entity.ADData;
import com.hihonor.android.thememanager.search.entity.SearchKeywordTouchData;
import com.hihonor.android.thememanager.search.viewmodel.SynthesisViewModel;
import com.hihonor.android.thememanager.settingspersonalization.observer.ResourceDelObserverManager;
import com.hihonor.android.thememanager.stats.SortRankFromBean;
import com.hihonor.android.thememanager.ui.widget.ThemeHnTransparentPattern;
import com.hihonor.android.thememanager.utils.GsonUtils;
import com.hihonor.dataupdate.R;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Stream;

import unnamed.CollectionUtils;
import unnamed.ExposureTracker;
import unnamed.HitopHelper;
import unnamed.ListModel;
import unnamed.LogFormatHelper;
import unnamed.LogHelper;
import unnamed.LogUtil2;
import unnamed.MathUtils3;
import unnamed.MiscHelper;
import unnamed.OnlineChildExposureListener;
import unnamed.ScreenUtils2;

@NBSInstrumented
public class BaseOnlineListFragment extends LoadSirFragment<ResListFragmentBinding, ListViewModel>
    implements ResourceDelObserverManager.ResourceDelObserver {
    /**
     * Log tag, also used by the static SafeGridLayoutManager, which has no access to instance
     * state.
     */
    private static final String TAG = BaseOnlineListFragment.class.getSimpleName();

    /**
     * Created in onCreate and unbound in onDestroy; its change callback reloads the list when the
     * changed type equals resType.
     */
    private ResChangeReceiver resChangeReceiver;

    /**
     * Request body shared by the first load, load-more, retry and reload. loadNextPage writes the
     * paging cursors into this same object, so a retry reuses the last cursors. reLoaderData
     * replaces it with a freshly built body.
     */
    protected GetResBaseBodyBean getResBaseBodyBean;

    /**
     * Set in every onResume; resExposure only records exposure when more than 1000 ms have passed
     * since then.
     */
    private long exposureTime;

    /**
     * Raw BaseQuickAdapter built by createResListAdapter in initData; loadNextPage casts it to
     * ResListAdapter, so load-more is only wired for that subtype.
     */
    protected BaseQuickAdapter resListAdapter;

    /**
     * Read in initData from the "resType" argument, as an int or parsed from a string, with 1 as
     * default. It keys the model's LiveData maps and filters ads and change events.
     */
    protected int resType;

    /**
     * Page size from ThemeHelper.listPageSize; a batch with at least this many items is taken to
     * mean more pages exist.
     */
    protected int pageSize;

    /**
     * Display mode from the "showInfo" argument (default 0); value 3 changes bottom spacing in the
     * item decoration, and it is passed to the adapter.
     */
    protected int showInfo;

    /**
     * Header count captured in invokeSetData; the decoration adds it to the column count to find
     * the first grid row when resType is 2.
     */
    protected int headerCount;

    /**
     * Latest value from the keyword-touch LiveData; a non-empty deep link in it makes
     * isSearchKeywordTouch true and selects the welfare entrance header.
     */
    private SearchKeywordTouchData searchKeywordTouchData;

    protected BaseOnlineChildAttachChangeListener mChildAttachChangeListener;

    /**
     * Blur pattern view found in the host activity on the first successful setBlur and reused
     * afterwards.
     */
    private HnBlurBasePattern mHnBlurBasePattern;

    /**
     * Set only by invokeAdDataAccepted for an ad whose search type equals resType, and cleared by
     * reLoaderData so an old ad is not shown after a reload.
     */
    private ADData searchadData;

    /**
     * False until the first onResume, so the delayed hiding of contentLayout is scheduled only
     * once.
     */
    private boolean isResume = false;

    /**
     * Starts true and is updated from each delivered data set; it is pushed to SynthesisViewModel
     * on resume and when the fragment is visible.
     */
    private boolean searchResultEmpty = true;

    /**
     * Last list delivered on successData; setData and invokeSetData read it from here.
     */
    protected List<ItemSlot> itemSlots;

    private final DefaultCountSource defaultCountSource = new DefaultCountSource();

    /**
     * 当前 resType 的广告数据已到达时置为 true
     */
    private boolean adHeaderReady = false;

    /**
     * Registered only through setContainerMeasuredCallBack and removed in onDestroy; both
     * callbacks re-evaluate whether rootFrame should show.
     */
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Rechecking when scrolling stops catches the final position after a fling, which
            // onScrolled may have reported before the list settled.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                resListState();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            resListState();
        }
    };

    @Override
    public int initContentView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        @Nullable Bundle bundle) {
        return R.layout.res_list_fragment;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    /**
     * Builds the ad header from searchadData. It needs arguments, an adapter with no header yet,
     * and ad data. The picture is loaded with Glide only for a non-empty URL. An exposure event is
     * reported with the search type as text, or "" when absent, and clicks go to
     * handleSearchAdClick.
     */
    protected void addSearchAdHead() {
        LogUtil2.debug(TAG, "addSearchAdHead" + GsonUtils.toJson(searchadData));
        if (getArguments() == null) {
            return;
        }
        // The header-count check keeps one header at most; callers clear the headers first when
        // they want to replace one.
        if (resListAdapter == null || resListAdapter.getHeaderLayoutCount() != 0) {
            // 已经添加过
            return;
        }
        if (searchadData == null) {
            return;
        }
        View headView = LayoutInflater.from(getContext())
            .inflate(R.layout.res_list_search_ad_head, binding.recyclerView, false);
        ImageView imageView = headView.findViewById(R.id.search_ad_item);
        String adPicUrl = searchadData.getAdPicUrl();
        if (adPicUrl != null && !adPicUrl.isEmpty()) {
            Glide.with(imageView.getContext()).load(adPicUrl).into(imageView);
        }
        setAdClickListener(headView);
        Integer searchTypeIntrgter = searchadData.getSearchType();
        if (searchTypeIntrgter == null) {
            ExposureReporter.getInstance().keywordTouchADEntrance("");
        } else {
            ExposureReporter.getInstance().keywordTouchADEntrance(searchTypeIntrgter.toString());
        }
        resListAdapter.addHeaderView(headView);
    }

    /**
     * Inflates the tag header and sets its text through setLastTv, which depends on resType.
     */
    private void addHeaderLastedTagView() {
        View lastedTag = LayoutInflater.from(getContext())
            .inflate(R.layout.res_list_lastest_head, binding.recyclerView, false);
        HwTextView lastedTv = lastedTag.findViewById(R.id.lasted_tag);
        setLastTv(lastedTv);
        resListAdapter.addHeaderView(lastedTag);
    }

    /**
     * Adds the "no result for keyword" tip. The text is formatted with the "keyWord" argument, so
     * the header is skipped when that argument is empty or missing.
     */
    private void addSearchEmptyHead() {
        if (getArguments() == null) {
            return;
        }
        if (resListAdapter == null || resListAdapter.getHeaderLayoutCount() != 0) {
            // 已经添加过
            return;
        }

        String keyword = getArguments().getString("keyWord");
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        View headView = LayoutInflater.from(getContext())
            .inflate(R.layout.res_list_search_empty_head, binding.recyclerView, false);
        HwTextView headTv = headView.findViewById(R.id.lasted_tag);
        setLastTv(headTv);
        TextView resultNull = headView.findViewById(R.id.result_null);
        resultNull.setText(getString(R.string.search_result_empty_tip, keyword));
        resListAdapter.addHeaderView(headView);
    }

    /**
     * Builds the welfare entrance header from searchKeywordTouchData. The phone layout is inflated
     * first and replaced on a pad (landscape or portrait variant) or on an expanded foldable. Both
     * the whole header and its button open the deep link.
     */
    private void addTouchKeywordWelfareCenterEntranceHead() {
        LogUtil2.debug(TAG, "addTouchKeywordWelfareCenterEntranceHead" + GsonUtils.toJson(searchKeywordTouchData));
        if (getArguments() == null) {
            return;
        }
        if (resListAdapter == null || resListAdapter.getHeaderLayoutCount() != 0) {
            // 已经添加过
            return;
        }
        if (searchKeywordTouchData == null) {
            return;
        }
        View headView = LayoutInflater.from(getContext())
            .inflate(R.layout.res_list_search_keyword_touch_welfare_entrance, binding.recyclerView, false);
        if (DeviceBox.isPad()) {
            int layoutId = ScreenUtils2.isLandMode()
                ? R.layout.res_list_search_keyword_touch_welfare_entrance_pad_land
                : R.layout.res_list_search_keyword_touch_welfare_entrance_pad_port;
            headView = LayoutInflater.from(getContext()).inflate(layoutId, binding.recyclerView, false);
        } else if (DeviceBox.isFoldable() && ScreenUtils2.isExpandState()) {
            headView = LayoutInflater.from(getContext())
                .inflate(R.layout.res_list_search_keyword_touch_welfare_entrance_bianxing_port, binding.recyclerView,
                    false);
        }

        TextView title = headView.findViewById(R.id.title);
        // A vipTag of 2 selects the free-VIP title; any other value, including null, selects the
        // free-trial title.
        if (searchKeywordTouchData.getVipTag() != null && searchKeywordTouchData.getVipTag().intValue() == 2) {
            title.setText(getString(R.string.free_get_vip));
        } else {
            title.setText(getString(R.string.get_vip_experience_free));
        }
        // Integer.MIN_VALUE stands for "no coins given", so a missing or negative count hides the
        // description; for example 0 coins still shows the text and null hides it.
        int availableCoins = Integer.MIN_VALUE;
        if (searchKeywordTouchData.getAvailableCoins() != null) {
            availableCoins = searchKeywordTouchData.getAvailableCoins();
        }
        TextView desc = headView.findViewById(R.id.desc);
        if (availableCoins >= 0) {
            desc.setText(getResources().getString(R.string.available_integrals, availableCoins));
        } else {
            desc.setVisibility(View.GONE);
        }
        setClickListener(headView);
        View mBtnFreeGet = headView.findViewById(R.id.btn_free_get);
        setClickListener(mBtnFreeGet);
        View validPeriod = headView.findViewById(R.id.valid_period);
        View tvUnlockFlag = headView.findViewById(R.id.tv_tip_unlock_many_skins);
        // Posted so the button and period views have been measured before their widths are read;
        // reading them synchronously after inflation would give 0.
        mBtnFreeGet.post(() -> setWelfareButtonWidth(mBtnFreeGet, validPeriod, tvUnlockFlag, title));
        Integer searchTypeIntrgter = searchKeywordTouchData.getSearchType();
        if (searchTypeIntrgter == null) {
            ExposureReporter.getInstance().keywordTouchShowWelfareCenterEntrance("");
        } else {
            ExposureReporter.getInstance().keywordTouchShowWelfareCenterEntrance(searchTypeIntrgter.toString());
        }

        resListAdapter.addHeaderView(headView);
    }

    /**
     * Sizes the unlock tip as the period view width minus twice the sum of the button width and
     * its end margin, then shows the title. For example 600 − (120 + 16) × 2 = 328 px. Any
     * failure, such as a layout params cast, is only logged and leaves the title hidden.
     */
    private static void setWelfareButtonWidth(View mBtnFreeGet, View validPeriod, View tvUnlockFlag, TextView title) {
        try {
            int titleWidth = mBtnFreeGet.getWidth();
            int exchangeWidth = ((ConstraintLayout.LayoutParams) mBtnFreeGet.getLayoutParams()).getMarginEnd();
            int totalWidth = validPeriod.getWidth();
            int buttonMargin = (titleWidth + exchangeWidth) * 2;
            int btnWidth = totalWidth - buttonMargin;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvUnlockFlag.getLayoutParams();
            layoutParams.width = btnWidth;
            tvUnlockFlag.setLayoutParams(layoutParams);
            title.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
            LogHelper.logWithThrowable("btnFreeGet.post e = ", TAG, e);
        }
    }

    /**
     * Shows rootFrame only when the list can still scroll up, that is, when it is not at the top;
     * at the top the frame is hidden.
     */
    public void resListState() {
        boolean canScrollUp = binding.recyclerView.canScrollVertically(-1);
        if (!canScrollUp) {
            binding.rootFrame.setVisibility(View.GONE);
        } else {
            binding.rootFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters here: showInfo and resType are read first because pageSize, the request body,
     * the ad LiveData key and the recycler setup all depend on them. The adapter is attached last.
     */
    @Override
    public void initData() {
        super.initData();
        if (getArguments() != null) {
            showInfo = getArguments().getInt("showInfo", 0);
            // An int argument wins; if it is absent the string form is parsed, and an unparsable
            // or missing string falls back to 1.
            resType = getArguments().getInt("resType", MathUtils3.parseInt(getArguments().getString("resType"), 1));
            LogUtil2.info(TAG, "initData -> resType = " + resType + " showInfo = " + showInfo + ", RES_TYPE str="
                + getArguments().getString("resType"));

            // Clears the fallback flag, so a new fragment starts with a normal keyword search
            // instead of the default-request fallback from invokeSetData.
            getArguments().putBoolean(SearchResultActivity.SEARCH_LATEST, false);
            pageSize = ThemeHelper.listPageSize(getContext(), resType);
            getResBaseBodyBean = HitopHelper.bundleBuildTopBean(getArguments(), resType);
            if (getResBaseBodyBean != null) {
                getResBaseBodyBean.setPageSize(String.valueOf(pageSize));
            }
            MiscHelper.logBoolean(new StringBuilder("initData -> enableShowSellPointTab = "),
                enableShowSellPointTab(), TAG);
            // Subclasses that enable the sell point tab ask the server for ranking data on the
            // first request.
            if (enableShowSellPointTab() && getResBaseBodyBean != null) {
                getResBaseBodyBean.setShowRanking(1);
            }
            onResourceBodyCreate(getResBaseBodyBean);
        }

        registerAdLiveDataIfNeeded();

        // The listener is created lazily and attached before the adapter, so child attach events
        // of the first items are seen.
        BaseOnlineChildAttachChangeListener listener = getItemStateChangedListener();
        if (listener != null) {
            binding.recyclerView.addOnChildAttachStateChangeListener(listener);
        }
        initRecycler();
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setLayoutAnimation(null);
        binding.recyclerView.refreshFlingVelocityFactor(AgreeRepo.readFlingVelocityFactorValue());
        binding.recyclerView.enableOverScroll(false);
        setLoadSir(binding.recyclerView, resType);
        // 初始化数据
        LogUtil2.info(TAG, "initData -> viewModel.startLoadData");
        // The model's snapshot version is initialised before the first startLoadData.
        viewModel.getModel().initSnapVersion();

        // Picks the header by priority: keyword-touch entrance first, then the search ad,
        // otherwise the empty-search tip. The invoke helpers return early while resListAdapter is
        // null, and invokeRefreshHeader repeats this choice after each data set.
        if (isSearchKeywordTouch()) {
            LogUtil2.info(TAG, "isSearchKeywordTouch");
            resListAdapter.removeAllHeaderView();
            safeAddTouchKeywordWelfareCenterEntranceHead();
        } else if (isSearchAd()) {
            LogUtil2.info(TAG, "isSearchAd");
            resListAdapter.removeAllHeaderView();
            safeAddSearchAdHead();
        } else {
            LogUtil2.info(TAG, "empty");
            safeAddSearchEmptyHead();
        }
        // The load is started before the adapter exists; results arrive later through the
        // observers registered in initViewObservable.
        startLoadData();
        // The extra adapter setup applies only to ResListAdapter, the type createResListAdapter
        // returns unless a subclass overrides it.
        resListAdapter = createResListAdapter();
        if (resListAdapter != null && resListAdapter instanceof ResListAdapter) {
            ((ResListAdapter)resListAdapter).setSourcePage(getSourcePage());
            ((ResListAdapter)resListAdapter).setSortLevelTag(getSortLevelTag());
            ((ResListAdapter)resListAdapter).setSourceChannel(getSourceChannel());
            // Module name comes from the "listToWallpaper" argument, defaulting to
            // "both_wallpaper" when the argument or the arguments are missing.
            String packageName =
                getArguments() != null ? getArguments().getString("listToWallpaper", "both_wallpaper") : "both_wallpaper";
            ((ResListAdapter)resListAdapter).setModuleName(packageName);
            ((ResListAdapter)resListAdapter).setActivityInfoListener(getActivity());
            // Lists opened from a system-settings deep link use the "9:18" item ratio and, except
            // on pads, the padding from setResListPadding.
            if (getArguments() != null && getArguments().getBoolean("deepLinkFromSystemSetting", false)) {
                ((ResListAdapter)resListAdapter).setItemRatio("9:18", "w,18:9");
                if (!DeviceBox.isPad()) {
                    setResListPadding();
                }
            }

            // Load-more is wired only here, because loadNextPage casts the adapter to
            // ResListAdapter.
            resListAdapter.setOnLoadMoreListener(this::loadNextPage, binding.recyclerView);
        }

        resListAdapter.openLoadAnimation();
        resListAdapter.setLoadMoreView(new CustomLoadMore());
        binding.recyclerView.setAdapter(resListAdapter);
        // contentLayout is shown here as the loading overlay; the first onResume hides it after
        // 300 ms, and hideLoading hides it too.
        binding.contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 根据最后一项的游标请求下一页，没有游标时结束加载更多
     */
    private void loadNextPage() {
        // Without an adapter there is neither data to take cursors from nor a load-more state to
        // finish.
        if (resListAdapter == null) {
            return;
        }
        // Cursors come from the last loaded item. For a video ringtone item its own cursor
        // replaces the info cursor, and a null ringtone cursor becomes -1. The next AI cursor is
        // aiCursor + 1 when positive, else 0; for example 5 gives "6", and 0 or -1 gives "0". With
        // no items, cursor is -1, rankCursor 0 and pageNum 1.
        ItemSlot lastElement = (ItemSlot) CollectionUtils.getLastElement(((ResListAdapter) resListAdapter).getData());
        int cursor = lastElement != null ? lastElement.getInfo().getCursor() : -1;
        if (lastElement != null && lastElement.getVideoRingtone() != null) {
            if (lastElement.getVideoRingtone().getCursor() != null) {
                cursor = lastElement.getVideoRingtone().getCursor();
            } else {
                cursor = -1;
            }
        }
        int aiCursor = lastElement != null ? lastElement.getInfo().getAiCursor() : -1;
        int rankCursor = lastElement != null ? lastElement.getInfo().getRankCursor() : 0;
        int pageNum = lastElement != null ? lastElement.getInfo().getPageNum() : 1;
        int nextAiCursor = aiCursor > 0 ? aiCursor + 1 : 0;
        // A cursor of -1 means the server has no next page, so the request is skipped and
        // load-more is ended instead.
        if (cursor != -1 && getResBaseBodyBean != null) {
            getResBaseBodyBean.setAiCursor(String.valueOf(nextAiCursor));
            getResBaseBodyBean.setCursor(String.valueOf(cursor));
            getResBaseBodyBean.setRankCursor(rankCursor);
            getResBaseBodyBean.setPageNum(pageNum);
            LogUtil2.info(TAG, "initData -> resListAdapter.setOnLoadMoreListener -> viewModel.startLoadData");
            // The cursors are written into the shared request body, so the next startLoadData and
            // any retry continue from this page.
            viewModel.startLoadData(getResBaseBodyBean);
            return;
        }
        // Passing true hides the "no more data" footer instead of showing it.
        resListAdapter.loadMoreEnd(true);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        MutableLiveData<SearchKeywordTouchData> keywordLiveData = new MutableLiveData<>();
        LogUtil2.debug(TAG, "initViewObservable keywordLiveData= " + keywordLiveData);
        viewModel.getModel().keywordTouchLiveDataMap.put(resType, keywordLiveData);
        keywordLiveData.observe(this, keywordTouchData -> {
            searchKeywordTouchData = keywordTouchData;
            LogUtil2.debug(TAG, "onchange initViewObservable keywordTouchData= " + GsonUtils.toJson(keywordTouchData));
        });
        viewModel.resultHolder.successData.observe(this, slots -> {
            itemSlots = slots;
            setData();
            onSearchDataLoaded(slots, true);
        });
        // Slots delivered on failData are appended, and their count is added to the previous
        // report instead of replacing it.
        viewModel.resultHolder.failData.observe(this, slots -> {
            addData(slots);
            onSearchDataLoaded(slots, false);
        });
    }

    /**
     * Overridable hook for the first load; the default sends the current request body.
     */
    protected void startLoadData() {
        viewModel.startLoadData(getResBaseBodyBean);
    }

    /**
     * Keeps the current vertical padding and replaces only the horizontal padding with the two
     * module spacing dimensions.
     */
    protected void setResListPadding() {
        int paddingTop = binding.recyclerView.getPaddingTop();
        int paddingBottom = binding.recyclerView.getPaddingBottom();
        int paddingStart = (int) getResources().getDimension(R.dimen.mgr_module_space_between_large);
        int paddingEnd = (int) getResources().getDimension(R.dimen.mgr_module_space_between_elements);
        binding.recyclerView.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    /**
     * The header text resource depends on whether resType is 96; every other type gets the second
     * resource.
     */
    protected void setLastTv(HwTextView view) {
        if (resType == 96) {
            view.setText(2132019077);
        } else {
            view.setText(2132018402);
        }
    }

    /**
     * 子类可以重写这方法初始化Reource
     */
    protected void onInitResourceBody(GetResBaseBodyBean requestBody) {}

    /**
     * False by default. When a subclass returns true, showRanking is set to 1 on first requests
     * and the adapter is built with that option.
     */
    protected boolean enableShowSellPointTab() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The change receiver reloads only for a matching type. Its delete callback does nothing,
        // because deletions arrive through onResourceDeleted after the observer registration
        // below. Both registrations are undone in onDestroy.
        super.onCreate(savedInstanceState);
        resChangeReceiver = new ResChangeReceiver();
        resChangeReceiver.bind(new ResChangeReceiver.ResChangeListener() {
            @Override
            public void onResChanged(int res_type) {
                if (resType == res_type) {
                    reLoaderData(true);
                }
            }

            @Override
            public void onResDeleted(int resType, int serviceId) {
            }
        });
        // 注册网络变化监听
        registerNetWorkChange();
        ResourceDelObserverManager.addResourceDelObserver(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no reload runs on a fragment that is being
        // destroyed.
        resChangeReceiver.unBind();
        ResourceDelObserverManager.removeResourceDelObserver(this);
        binding.recyclerView.removeOnScrollListener(mOnScrollListener);
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Exposure is recorded when the fragment pauses; subclasses can turn it off with
        // enableExposed.
        if (enableExposed()) {
            resExposure();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil2.debug(TAG, "onResume()");
        // Starts the exposure interval checked in resExposure.
        exposureTime = System.currentTimeMillis();
        if (!isResume) {
            // Only the first resume hides the loading overlay, after a 300 ms delay; later resumes
            // keep whatever state the data callbacks set.
            binding.recyclerView.postDelayed(() -> binding.contentLayout.setVisibility(View.GONE), 300L);
        }
        // Blur binding is redone on every resume; after the first lookup it reuses the cached
        // pattern view.
        setBlur();
        isResume = true;
        // Republishes this fragment's empty-result state so the shared view model matches the page
        // now shown.
        SynthesisViewModel.Companion.setSearchResultEmpty(searchResultEmpty);

    }

    private void resExposure() {
        // Needs more than one second on screen and a visible user hint. For example, pausing 800
        // ms after resume records nothing.
        if ((System.currentTimeMillis() - exposureTime > 1000L) && getUserVisibleHint()) {
            ExposureTracker.getInstance().recordVisibleViews2(binding.recyclerView, null);
        }
    }

    /**
     * 网络异常点击页面重新走网关上图接口
     */
    @Override
    protected void onRetryEvent() {
        // Retries with the current body, which still holds the cursors of the last load-more
        // request.
        viewModel.startLoadData(getResBaseBodyBean);
    }

    /**
     * Skipped when the fragment is detached or the adapter is not built; otherwise the rebuild
     * waits until the RecyclerView is idle.
     */
    protected void refreshHeader() {
        if (!isAdded() || resListAdapter == null) {
            return;
        }
        runWhenRecyclerViewIdle(this::invokeRefreshHeader);
    }

    private void invokeRefreshHeader() {
        // This already runs on an idle RecyclerView, so the removal runs at once and the add
        // helpers below find zero headers and pass their guard.
        safeRemoveAllHeaderView();

        // In the fallback search the empty-result tip wins over any entrance or ad header.
        if (getArguments() != null && getArguments().getBoolean(SearchResultActivity.SEARCH_LATEST)) {
            safeAddSearchEmptyHead();
        } else if (isSearchKeywordTouch()) {
            safeAddTouchKeywordWelfareCenterEntranceHead();
        } else {
            // The ad header needs both an ad accepted for this resType and a complete ad (picture,
            // link and matching type).
            if (adHeaderReady) {
                if (isSearchAd()) {
                    safeAddSearchAdHead();
                }
            }
        }
    }

    private boolean isSearchAd() {
        // An ad counts only with a non-empty picture URL, a non-empty jump link and a search type
        // equal to resType.
        return searchadData != null && !TextUtils.isEmpty(searchadData.getAdPicUrl())
            && !TextUtils.isEmpty(searchadData.getJumpLink()) && searchadData.getSearchType() == resType;
    }

    private Boolean isSearchKeywordTouch() {
        // Only a non-empty deep link decides the result; vipTag, coins and card type are only
        // logged, with Integer.MIN_VALUE marking missing values.
        int vipTag = Integer.MIN_VALUE;
        if (searchKeywordTouchData != null && searchKeywordTouchData.getVipTag() != null) {
            vipTag = searchKeywordTouchData.getVipTag();
        }
        int availableCoins = Integer.MIN_VALUE;
        if (searchKeywordTouchData != null && searchKeywordTouchData.getAvailableCoins() != null) {
            availableCoins = searchKeywordTouchData.getAvailableCoins();
        }
        int cardType = Integer.MIN_VALUE;
        if (searchKeywordTouchData != null && searchKeywordTouchData.getCardType() != null) {
            cardType = searchKeywordTouchData.getCardType();
        }

        String deepLink = null;
        if (searchKeywordTouchData != null && searchKeywordTouchData.getDeepLink() != null) {
            deepLink = searchKeywordTouchData.getDeepLink();
        }
        LogUtil2.debug(TAG,
            " isSearchKeywordTouch vipTag->" + vipTag + "" + " availableCoins->" + availableCoins + " cardType->"
                + cardType + " deepLink->" + deepLink);
        return deepLink == null || deepLink.isEmpty() ? false : true;
    }

    /**
     * Video ringtone results (resType 96) take their column count from VideoRingtoneHelper, and
     * all other types from ThemeHelper. The grid uses SafeGridLayoutManager so scroll errors are
     * logged rather than thrown.
     */
    protected void initRecycler() {
        int spanCount;
        if (resType == 96) {
            // 视频铃声搜索结果使用单独的列数
            spanCount = VideoRingtoneHelper.INSTANCE.getSearchResultColunmCount();
        } else {
            spanCount = ThemeHelper.listSpanCount(getContext(), resType);
        }
        GridLayoutManager manager = new SafeGridLayoutManager(getContext(), spanCount);
        binding.recyclerView.setLayoutManager(manager);

        int start = (int) binding.getRoot()
            .getContext()
            .getResources()
            .getDimension(R.dimen.drawer_padding_start);
        int end = (int) binding.getRoot().getContext().getResources().getDimension(R.dimen.drawer_padding_end);
        // Horizontal padding comes from the drawer dimensions; vertical padding is set to 0.
        binding.recyclerView.setPadding(start, 0, end, 0);

        int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle);
        // The column count is captured once here, so the decoration keeps using it even if the
        // span count of the layout manager changes later.
        int columnCount = spanCount;
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state) {
                final int position = parent.getChildLayoutPosition(view);
                // The adapter count is read on each call, so the "last item" check follows appends
                // and resets.
                final int lastPosition = BaseOnlineListFragment.this.resListAdapter.getItemCount() - 1;

                // With showInfo 3 only the last item gets bottom spacing; in every other mode each
                // item gets it.
                int bottom = showInfo == 3 ? (position == lastPosition ? spacing : 0) : spacing;
                // For resType 2 only the first grid row, after the headers, gets top spacing. For
                // example, with 3 columns and 1 header, positions 0 to 3 get it and later items
                // get none.
                if (resType == 2) {
                    if (position < columnCount + headerCount) {
                        outRect.set(0, spacing, defaultDecoration(), spacing);
                    } else {
                        outRect.set(0, 0, defaultDecoration(), spacing);
                    }

                    return;
                }
                // Every item gets the same right-side offset from defaultDecoration and top
                // spacing.
                outRect.set(0, spacing, defaultDecoration(), bottom);
            }
        });

    }

    /**
     * Horizontal gap between items, read from resources on each decoration pass.
     */
    private int defaultDecoration() {
        return getContext().getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle);
    }

    /**
     * Reloads from the first page. It drops the ad state and headers, shows loading, copies
     * SEARCH_LATEST into the model, rebuilds the request body and starts the load. When
     * SEARCH_LATEST is set, the body is wrapped by SearchResultActivity.buildDefaultRequest.
     * isFirst is true for change and delete events and false for the empty-result fallback.
     */
    public void reLoaderData(boolean isFirst) {
        //从网络重新请求，需要清空原广告数据
        searchadData = null;
        adHeaderReady = false;
        safeRemoveAllHeaderView();
        showLoading();
        ListModel model = viewModel.getModel();
        if (model != null) {
            model.searchLatest =
                getArguments() != null && getArguments().getBoolean(SearchResultActivity.SEARCH_LATEST) ? true : false;
        }
        getResBaseBodyBean = (getArguments() != null && getArguments().getBoolean(SearchResultActivity.SEARCH_LATEST)) ? SearchResultActivity.buildDefaultRequest(HitopHelper.bundleBuildTopBean(getArguments(), resType)) : HitopHelper.bundleBuildTopBean(getArguments(), resType);
        if (getResBaseBodyBean != null) {
            getResBaseBodyBean.setPageSize(String.valueOf(pageSize));
        }
        onResourceBodyCreate(getResBaseBodyBean);
        // 初始化数据
        LogUtil2.info(TAG, "reLoaderData -> viewModel.startLoadData");
        MiscHelper.logBoolean(new StringBuilder("reLoaderData -> enableShowSellPointTab = "),
            enableShowSellPointTab(), TAG);
        // Ranking is requested only on a first load, not on the empty-result fallback.
        if (enableShowSellPointTab() && isFirst) {
            if (getResBaseBodyBean != null) {
                getResBaseBodyBean.setShowRanking(1);
            }
        }
        viewModel.startLoadData(getResBaseBodyBean);
    }

    /**
     * 隐藏加载框
     */
    protected void hideLoading() {
        binding.contentLayout.setVisibility(View.GONE);
    }

    private void safeAddTouchKeywordWelfareCenterEntranceHead() {
        // The adapter null check runs when the task finally executes, since the adapter may change
        // while the task waits for an idle frame.
        runWhenRecyclerViewIdle(this::invokeSafeAddTouchKeywordWelfareHead);
    }

    private void invokeSafeAddTouchKeywordWelfareHead() {
        if (resListAdapter == null) {
            return;
        }
        addTouchKeywordWelfareCenterEntranceHead();
    }

    /**
     * RecyclerView 正在布局时延后到下一帧再执行
     */
    protected void runWhenRecyclerViewIdle(@NonNull Runnable task) {
        // While the RecyclerView is computing a layout or is frozen, the task is posted again on
        // each frame; changing adapter headers during a layout pass makes RecyclerView throw. The
        // task is dropped when the binding or its RecyclerView is null.
        if (binding != null && binding.recyclerView != null) {
            ThemeRecyclerView recyclerView = binding.recyclerView;
            if (recyclerView.isComputingLayout() || recyclerView.isLayoutFrozen()) {
                recyclerView.post(() -> runWhenRecyclerViewIdle(task));
            } else {
                task.run();
            }
        }
    }

    private void registerAdLiveDataIfNeeded() {
        // Reuses the model's LiveData for this resType when it exists. LiveData hands its latest
        // value to a new observer, so an ad posted before this fragment registered is still
        // delivered.
        ListModel model = viewModel.getModel();
        if (model == null) {
            return;
        }
        HashMap<Integer, MutableLiveData<ADData>> adMap = model.adLiveDataMap;
        MutableLiveData<ADData> liveData = adMap.get(resType);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            adMap.put(resType, liveData);
            LogFormatHelper.logWithInt(new StringBuilder("registerAdLiveDataIfNeeded put adLiveData, resType="), TAG,
                resType);
        }
        liveData.observe(this, this::invokeAdDataAccepted);
    }

    private void invokeAdDataAccepted(@Nullable ADData adData) {
        // Ads with no search type or another resType are ignored, so fragments of different types
        // sharing one model each keep only their own ad.
        if (adData == null) {
            return;
        }
        if (adData.getSearchType() == null) {
            return;
        }
        int adResType = adData.getSearchType().intValue();
        if (adResType != resType) {
            // 过滤处理，只做当前 resType 内操作
            return;
        }
        searchadData = adData;
        adHeaderReady = true;
        LogUtil2.debug(TAG, "accept adData=" + GsonUtils.toJson(adData));
        if (binding != null && binding.recyclerView != null) {
            // Posted so the header refresh runs after the current frame instead of inside the
            // LiveData dispatch.
            binding.recyclerView.post(this::invokeRegisterAdRefresh);
        }
    }

    private void safeAddSearchAdHead() {
        runWhenRecyclerViewIdle(this::invokeSafeAddSearchAdHead);
    }

    private void invokeSafeAddSearchAdHead() {
        if (resListAdapter == null) {
            return;
        }
        addSearchAdHead();
    }

    private void invokeSafeAddSearchEmptyHead() {
        if (resListAdapter == null) {
            return;
        }
        addSearchEmptyHead();
    }

    private void safeAddSearchEmptyHead() {
        runWhenRecyclerViewIdle(this::invokeSafeAddSearchEmptyHead);
    }

    /**
     * Finds the blur pattern in the host activity once and binds the RecyclerView to it. The
     * transparent pattern is tested first because it is also an HnBlurBasePattern; otherwise the
     * second branch would catch it and skip the measured callback. Failures are only logged.
     */
    public void setBlur() {
        try {
            if (binding == null) {
                return;
            }
            if (mHnBlurBasePattern == null) {
                View pattern = requireActivity().findViewById(R.id.detail_pattern);
                if (pattern instanceof ThemeHnTransparentPattern) {
                    mHnBlurBasePattern = (ThemeHnTransparentPattern)pattern;
                    HnPatternHelper.bindRecyclerView(binding.recyclerView, mHnBlurBasePattern);
                    if (ThemeHelper.isTransparencyStyle()) {
                        setContainerMeasuredCallBack();
                    }
                } else if (pattern instanceof HnBlurBasePattern) {
                    mHnBlurBasePattern = (HnBlurBasePattern)pattern;
                    HnPatternHelper.bindRecyclerView(binding.recyclerView, mHnBlurBasePattern);
                }
            } else {
                HnPatternHelper.bindRecyclerView(binding.recyclerView, mHnBlurBasePattern);
            }
        } catch (Exception exception) {
            MiscHelper.logException(exception, new StringBuilder("setBlur failE="), TAG);
        }
    }

    /**
     * Sets the measured callback and adds the scroll listener together; setBlur calls this only on
     * its first lookup, so the listener is added once.
     */
    protected void setContainerMeasuredCallBack() {
        if (mHnBlurBasePattern != null) {
            mHnBlurBasePattern.setContainerMeasuredCallBack(this::invokeSetContainerMeasuredCallBack);
            addOnScrollListener();
        }
    }

    protected void addOnScrollListener() {
        binding.recyclerView.addOnScrollListener(mOnScrollListener);
    }

    private void invokeSetContainerMeasuredCallBack() {
        // rootFrame height is the pattern's top container height minus its extra height; for
        // example 300 − 40 gives 260 px.
        int topHeight = mHnBlurBasePattern.getTopContainerHeight() - mHnBlurBasePattern.getTopContainerExtraHeight();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)binding.rootFrame.getLayoutParams();
        layoutParams.height = topHeight;
        binding.rootFrame.setLayoutParams(layoutParams);
    }

    /**
     * Hook checked in onPause; subclasses return false to skip exposure recording.
     */
    protected boolean enableExposed() {
        return true;
    }

    @Nullable
    protected BaseOnlineChildAttachChangeListener getItemStateChangedListener() {
        // Created once and cached, so initData adds one listener instance even if this is called
        // again.
        if (mChildAttachChangeListener == null) {
            mChildAttachChangeListener = createChildAttachChangeListener();
        }
        return mChildAttachChangeListener;
    }

    @Nullable
    protected BaseOnlineChildAttachChangeListener createChildAttachChangeListener() {
        // Default listener for exposure of attached children; subclasses can return another one or
        // null to attach none.
        return new OnlineChildExposureListener();
    }

    /**
     * 子类可以重载
     */
    @Nullable
    protected String getSourcePage() {
        // Hooks that subclasses override to set the source page, channel and sort tag on
        // ResListAdapter; the defaults return null.
        return null;
    }

    protected BaseQuickAdapter<ItemSlot, BaseViewHolder> createResListAdapter() {
        // Builds the default adapter from resType, split mode, the sell point option and showInfo.
        return new ResListAdapter(resType, ThemeHelper.isSplitMode(requireContext()), enableShowSellPointTab(),
            getShowInfo());
    }

    /**
     * Stays true once the fragment has been resumed; onPause does not clear it.
     */
    public boolean getIsResume() {
        return isResume;
    }

    protected int getShowInfo() {
        return showInfo;
    }

    @Nullable
    protected String getSourceChannel() {
        return null;
    }

    @Nullable
    protected SortRankFromBean getSortLevelTag() {
        return null;
    }

    private void onResourceBodyCreate(final GetResBaseBodyBean resBaseBodyBean) {
        // Lets subclasses adjust the request body each time it is built, in initData and in
        // reLoaderData.
        onInitResourceBody(resBaseBodyBean);
    }

    private void onSearchDataLoaded(final List<ItemSlot> incomingItems, final boolean wasRequested) {
        // Reports only keyword searches. In the fallback search the count is 0 and synTotal is -1,
        // so default results are not counted as matches. hasMore is true when the batch fills a
        // page; for example 20 items with pageSize 20 gives true and 19 gives false. Successful
        // data resets the count and appended data adds to it.
        if (getArguments() == null) {
            return;
        }
        String keyword = getArguments().getString("keyWord");
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        final int resourceType = getArguments().getInt("resType",
            MathUtils3.parseInt(getArguments().getString("resType"), 1));
        boolean isLatest = getArguments().getBoolean(SearchResultActivity.SEARCH_LATEST);
        final int entriesAdded = (incomingItems == null || isLatest) ? 0 : incomingItems.size();
        final boolean hasMoreEntries = incomingItems != null && incomingItems.size() >= pageSize;
        final int synTotal = viewModel != null && viewModel.getModel() != null && !isLatest
            ? viewModel.getModel().getTotal() : -1;
        SearchResultReporter.Builder builder = SearchResultReporter.INSTANCE.update(resourceType)
            .setHasMore(hasMoreEntries)
            .setSynTotal(synTotal);
        if (wasRequested) {
            builder.setCount(entriesAdded);
        } else {
            builder.accumulateCount(entriesAdded);
        }
        builder.report();
    }

    public void setData() {
        // Keywords are written into the items at once; the adapter update waits for an idle
        // RecyclerView.
        injectKeyword(itemSlots);
        LogUtil2.debug(TAG, " setData() " + GsonUtils.toJson(searchKeywordTouchData));
        LogUtil2.debug(TAG, " setsearchadData() " + GsonUtils.toJson(searchadData));
        runWhenRecyclerViewIdle(this::invokeSetData);
    }

    protected void addData(List<ItemSlot> data) {
        // Appends a page. A full page keeps load-more enabled, and a short, empty or null page
        // ends it. With pageSize 20, 20 items call loadMoreComplete and 5 call loadMoreEnd(true).
        injectKeyword(data);
        runWhenRecyclerViewIdle(() -> {
            if (!CollectionUtils.isEmpty(data) && resListAdapter != null) {
                resListAdapter.addData(data);
            }
            if (resListAdapter == null) {
                return;
            }
            if (data != null && data.size() >= pageSize) {
                resListAdapter.loadMoreComplete();
            } else {
                resListAdapter.loadMoreEnd(true);
            }
        });
    }

    /**
     * 将 keyword 注入到 itemSlot 中
     */
    private void injectKeyword(List<ItemSlot> itemSlots) {
        // Changes the given items in place and skips null entries. Without a "keyWord" argument
        // the items are left unchanged.
        if (getArguments() == null) {
            return;
        }
        if (itemSlots == null) {
            return;
        }
        String keyword = getArguments().getString("keyWord");
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        for (ItemSlot data : itemSlots) {
            if (data == null) {
                continue;
            }
            data.setKeyWord(keyword);
        }
    }

    private void invokeRegisterAdRefresh() {
        // The refresh clears the headers again and rebuilds them in priority order, now with
        // adHeaderReady set.
        safeRemoveAllHeaderView();
        refreshHeader();
    }

    @Override
    public void onResourceDeleted(int resType, int serviceId) {
        // The parameter shadows the field; this.resType is this fragment's type, and a match
        // reloads from the first page.
        LogUtil2.debug(TAG, "onResourceDeleted Resource deleted: resType=" + resType + ", serviceId=" + serviceId);
        if (this.resType == resType) {
            reLoaderData(true);
        }
    }

    private void safeRemoveAllHeaderView() {
        // The adapter is checked only when the task runs, since it may not exist yet when the
        // removal is queued.
        runWhenRecyclerViewIdle(() -> {
            if (resListAdapter != null) {
                resListAdapter.removeAllHeaderView();
            }
        });
    }

    private void setAdClickListener(View view) {
        // Wraps the click with the instrumentation enter and exit hooks around the ad handling.
        view.setOnClickListener(clickedView -> {
            NBSActionInstrumentation.onClickEventEnter(clickedView);
            handleSearchAdClick();
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    private void handleSearchAdClick() {
        // Reports the click with the search type as text, or "" when it is missing, then opens the
        // jump link; an empty link is only logged.
        if (searchadData != null) {
            Integer searchTypeIntrgter = searchadData.getSearchType();
            if (searchTypeIntrgter == null) {
                ClickReportHelper.getInstance().keywordTouchADClick("");
            } else {
                ClickReportHelper.getInstance().keywordTouchADClick(searchTypeIntrgter.toString());
            }
            String jumpLink = searchadData.getJumpLink();
            if (!TextUtils.isEmpty(jumpLink)) {
                AppDeeplinkHelper.INSTANCE.startDeeplink(jumpLink);
            } else {
                LogUtil2.error(TAG, "Received empty or null adjump URL");
            }
        }
    }

    private void setClickListener(View view) {
        view.setOnClickListener(clickedView -> {
            NBSActionInstrumentation.onClickEventEnter(clickedView);
            handleSearchKeywordTouchEntranceClick();
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    private void handleSearchKeywordTouchEntranceClick() {
        // Reports the entrance click the same way and opens the keyword-touch deep link when it is
        // not empty.
        if (searchKeywordTouchData != null) {
            Integer searchTypeIntrgter = searchKeywordTouchData.getSearchType();
            if (searchTypeIntrgter == null) {
                ClickReportHelper.getInstance().keywordTouchShowWelfareCenterClick("");
            } else {
                ClickReportHelper.getInstance().keywordTouchShowWelfareCenterClick(searchTypeIntrgter.toString());
            }
            String deepLink = searchKeywordTouchData.getDeepLink();
            if (!TextUtils.isEmpty(deepLink)) {
                AppDeeplinkHelper.INSTANCE.startDeeplink(deepLink);
            } else {
                LogUtil2.error(TAG, "Received empty or null deep link URL");
            }
        }
    }

    private void onIntent(Intent intent) {
        // A missing target activity and any other failure are logged, so starting the activity
        // cannot crash the fragment.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error(TAG, "onIntent ActivityNotFoundException", e);
        } catch (Throwable e) {
            MiscHelper.logThrowable(e, new StringBuilder("onIntent e.msg: "), TAG);
        }
    }

    private static void addRankFlag(List<ItemSlot> sListItemSlots) {
        // Numbers the first three items 1, 2 and 3 through info.rankFlag; a list of two items gets
        // 1 and 2, and an empty or null list is left as is.
        if (CollectionUtils.isEmpty(sListItemSlots)) {
            return;
        }
        final List<ItemSlot> finalListItemSlot = sListItemSlots.subList(0, Math.min(3, sListItemSlots.size()));
        Stream.iterate(Integer.valueOf(0), index -> index + 1)
            .limit(finalListItemSlot.size())
            .forEach(index -> invokeAddRankFlagItem(finalListItemSlot, index));
    }

    private static void invokeAddRankFlagItem(List<ItemSlot> sListItemSlots, Integer resourceCounter) {
        ItemSlot item = sListItemSlots.get(resourceCounter);
        // Rank flags are 1-based while the stream index starts at 0.
        item.getInfo().rankFlag = resourceCounter.intValue() + 1;
    }

    private void invokeSetData() {
        try {
            // Headers are rebuilt first so headerCount below reads the new header count for the
            // decoration; this runs on an idle RecyclerView, so refreshHeader acts at once.
            refreshHeader();
            searchResultEmpty = CollectionUtils.isEmpty(itemSlots);
            if (isVisible()) {
                SynthesisViewModel.Companion.setSearchResultEmpty(searchResultEmpty);
            }
            headerCount = resListAdapter.getHeaderLayoutCount();
            // Rank flags are added only when the "rank_flag" argument is true.
            if (getArguments().getBoolean("rank_flag")) {
                addRankFlag(itemSlots);
            }
            if (CollectionUtils.isEmpty(itemSlots)) {
                // A keyword search with no results sets SEARCH_LATEST and reloads once with the
                // default request. Because the flag then stays set, a second empty result shows
                // the no-resources state instead of reloading again.
                if (getArguments() != null && !getArguments().getBoolean(SearchResultActivity.SEARCH_LATEST)
                    && !TextUtils.isEmpty(getArguments().getString("keyWord"))) {
                    //闭环，搜索啥都没搜到时闭环
                    getArguments().putBoolean(SearchResultActivity.SEARCH_LATEST, true);

                    reLoaderData(false);
                } else {
                    showNoResources();
                }
            } else {
                resListAdapter.setNewData(itemSlots);
                showContent();
                //分页
                if (itemSlots.size() < pageSize) {
                    resListAdapter.loadMoreEnd(true);
                } else {
                    resListAdapter.setEnableLoadMore(true);
                }
                // Posted so the jump to the top happens after the adapter has taken the new data.
                binding.recyclerView.post(() -> binding.recyclerView.scrollToPosition(0));
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "setData error", e);
        }
    }

    /**
     * 滚动出错时记录日志并返回 0，避免崩溃
     */
    private static final class SafeGridLayoutManager extends GridLayoutManager {

        public SafeGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        /**
         * Returning 0 tells RecyclerView that nothing scrolled, so the scroll stops rather than
         * crashing.
         */
        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                return super.scrollVerticallyBy(dy, recycler, state);
            } catch (Throwable throwable) {
                LogUtil2.error(TAG, "scrollVerticallyBy error: " + throwable.getMessage());
            }
            return 0;
        }
    }
}
