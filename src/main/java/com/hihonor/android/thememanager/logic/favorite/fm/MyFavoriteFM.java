/*
 * Shows the favorited items of one resource type in a grid, loads them page by page through the
 * list view model, and lets the user select items to remove from favorites. initData reads the
 * type, builds the adapter and grid, and sends a first request whose cursor is "0". The observers
 * then either replace the list with the first page or append later pages, and a page shorter than
 * pageSize ends paging. An activity-scoped MyFavModel carries state in both directions: this
 * fragment reports selection counts, manager-mode entry and whether any items exist, and the
 * activity calls the public methods. Most of those methods ignore calls whose type differs from
 * resType.
 */
package com.hihonor.android.thememanager.logic.favorite.fm;

import unnamed.ErrorLogger4;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hihonor.android.magicui.box.Box;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper;
import com.hihonor.android.thememanager.analytics.manager.ModuleManager;
import com.hihonor.android.thememanager.apply.resource.AppliedResManager;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.ThemeNavigator;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.databinding.FmMyFavoriteBinding;
import com.hihonor.android.thememanager.entity.CustomLoadMore;
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean;
import com.hihonor.android.thememanager.hitop.mate.ItemSlot;
import com.hihonor.android.thememanager.logic.favorite.adapter.MyFavoriteAdapter;
import com.hihonor.android.thememanager.logic.favorite.data.NotityData;
import com.hihonor.android.thememanager.logic.favorite.data.ResourceInfo;
import com.hihonor.android.thememanager.logic.favorite.model.MyFavModel;
import com.hihonor.android.thememanager.mvvm.LoadSirFragment;
import com.hihonor.android.thememanager.mvvm.list.ListViewModel;
import com.hihonor.android.thememanager.ui.widget.ThemeHnTransparentPattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.AIMagicClickInfo;
import unnamed.CollectionUtils;
import unnamed.ExposureTracker;
import unnamed.HitopHelper;
import unnamed.LogUtil2;
import unnamed.MiscHelper;
import unnamed.NetWorkUtil;
import unnamed.OnlineChildExposureListener;
import unnamed.SpacingItemDecoration;

@NBSInstrumented
public class MyFavoriteFM extends LoadSirFragment<FmMyFavoriteBinding, ListViewModel> implements BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.OnItemClickListener {
    private String TAG = "MyFavoriteFM";

    /**
     * Holds the request body from the last buildResBodyBean call; loadNextPage rewrites its
     * cursors and sends it again, and it ends paging while this is still null.
     */
    private GetResBaseBodyBean getResBaseBodyBean;

    private MyFavoriteAdapter resListAdapter;

    /**
     * Comes from the "resType" argument and stays 0 when there are no arguments; it picks the span
     * count, page size, spacing, current-item check and which activity calls apply.
     */
    private int resType;

    /**
     * Set by buildResBodyBean before each first-page request; any response with fewer items than
     * this is treated as the last page.
     */
    private int pageSize;

    /**
     * Found in the host activity by the first successful bindRecyclerView lookup and cached, so
     * later calls skip the lookup.
     */
    private HnBlurBasePattern mHnBlurBasePattern;

    private MyFavModel myFavModel;

    /**
     * Slots picked in manager mode; its size is reported to the activity and compared with the
     * adapter's data size for the all-selected state.
     */
    private List<ItemSlot> selectedItemList = new ArrayList<>();

    /**
     * Mirrors setUserVisibleHint; content display and the blur-header binding wait for it.
     */
    private boolean isVisibleToUser = false;

    /**
     * Set when a non-empty first page arrives, so a page loaded while hidden can be shown once the
     * fragment becomes visible.
     */
    private boolean firstFinishCommonLoad = false;

    /**
     * Time of the last onResume; resExposure measures the 1000 ms threshold from it.
     */
    private long exposureTime;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return 2131558709;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void initParam() {
        super.initParam();
        LogUtil2.info(TAG, "initParam");
        // Scoped to the activity, so every favorite fragment and the host share one model
        // instance.
        myFavModel = new ViewModelProvider(requireActivity()).get(MyFavModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        if (getArguments() != null) {
            resType = getArguments().getInt("resType");
        }

        ErrorLogger4.logWithValue(new StringBuilder("initData resType = "), TAG, resType);
        // The load-state wrapper is attached to the recycler view before any request starts.
        setLoadSir(binding.recyclerView, 11);

        // The adapter must exist before refreshFavRecycleViewItem runs, because that method sets
        // it on the recycler view and calls setLayoutByType on it.
        resListAdapter = new MyFavoriteAdapter(resType);
        refreshFavRecycleViewItem();
        resListAdapter.setLoadMoreView(new CustomLoadMore());
        binding.recyclerView.enableOverScroll(false);
        // With no item animator, the per-item selection updates redraw in place without animation.
        binding.recyclerView.setItemAnimator(null);
        resListAdapter.setOnItemLongClickListener(this);
        resListAdapter.setOnItemClickListener(this);
        binding.recyclerView.addOnChildAttachStateChangeListener(new OnlineChildExposureListener());

        View footerView = LayoutInflater.from(getContext()).inflate(2131558694, binding.recyclerView, false);
        TextView mNotShowedTips = (TextView) footerView.findViewById(2131362616);
        mNotShowedTips.setText(getString(2132017997));
        mNotShowedTips.setVisibility(View.VISIBLE);
        mNotShowedTips.setOnClickListener(this::onNotShowedTipClick);
        resListAdapter.addFooterView(footerView);

        // Called when the list scrolls to its end; loadNextPage derives the next cursors from the
        // last loaded item.
        resListAdapter.setOnLoadMoreListener(this::loadNextPage, binding.recyclerView);
        // The first request also sets pageSize, which the result handlers need when they compare
        // lengths.
        viewModel.startLoadData(buildResBodyBean());
        registerNetWorkChange();
        // If the fragment became visible before initData ran, it binds now; otherwise
        // setUserVisibleHint does it later.
        if (isVisibleToUser) {
            bindRecyclerView();
        }

    }

    private void onNotShowedTipClick(View view) {
        // The dialog is opened between the instrumentation enter and exit calls so the click is
        // tracked.
        NBSActionInstrumentation.onClickEventEnter(view);
        showNotFindResDialog();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Rebuilds the grid, padding and spacing for the current context; it runs at init and again on
     * each configuration change.
     */
    private void refreshFavRecycleViewItem() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),
                ThemeHelper.listSpanCount(getContext(), resType));
        binding.recyclerView.setLayoutManager(layoutManager);
        int decorationCount = binding.recyclerView.getItemDecorationCount();
        for (int j = 0; j < decorationCount; j++) {
            binding.recyclerView.removeItemDecorationAt(j);
        }

        binding.recyclerView.setPadding(Box.scrollViewMargin(binding.getRoot().getContext()), 0,
                Box.scrollViewMargin(binding.getRoot().getContext()), 0);
        // Type 2 gets 0 for the last spacing value; every other type uses a dimension resource.
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(defaultDecoration(), Box.dimen(getContext(), com.hihonor.dataupdate.R.dimen.magic_dimens_element_vertical_middle), defaultDecoration(),
                (resType == 2) ? 0 : getContext().getResources().getDimensionPixelSize(2131165916)));
        resListAdapter.setLayoutByType(resType);
        binding.recyclerView.setAdapter(resListAdapter);
        binding.recyclerView.refreshFlingVelocityFactor(AgreeRepo.readFlingVelocityFactorValue());
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // successData feeds onFirstLoadResult, which replaces the list; failData feeds
        // onMoreLoadResult, which appends to it.
        viewModel.resultHolder.successData.observe(this, this::onFirstLoadResult);
        viewModel.resultHolder.failData.observe(this, this::onMoreLoadResult);
    }

    private void onMoreLoadResult(List<ItemSlot> itemSlotList) {
        LogUtil2.info(TAG, "finishCommonLoad");
        // Applied items are marked before they are added, so their cards render as current from
        // the start.
        if (!CollectionUtils.isEmpty(itemSlotList)) {
            markCurrentItem(itemSlotList);
            resListAdapter.addData(itemSlotList);
        }
        // The data size has just changed, so the all-selected state is computed again.
        notifyAllSelectedItemState();
        int length = itemSlotList == null ? 0 : itemSlotList.size();
        // 比始条数少判断为最后一页
        if (length < pageSize) {
            resListAdapter.loadMoreEnd(true);
        } else {
            resListAdapter.loadMoreComplete();
        }
    }

    private void onFirstLoadResult(List<ItemSlot> items) {
        // A non-empty result replaces the data and scrolls to the top; an empty one clears stale
        // items and shows the no-resources or the no-network page, depending on connectivity.
        if (!CollectionUtils.isEmpty(items)) {
            firstFinishCommonLoad = true;
            // While hidden, content stays unshown; setUserVisibleHint shows it later through
            // firstFinishCommonLoad.
            if (isVisibleToUser) {
                showContent();
            }
            myFavModel.notityAcShowManagerItem(new NotityData(resType, true));
            resListAdapter.setNewData(items);
            // With pageSize 12, 8 items end paging at once and 12 items enable load more.
            if (items.size() < pageSize) {
                resListAdapter.loadMoreEnd(true);
            } else {
                resListAdapter.setEnableLoadMore(true);
            }
            binding.recyclerView.scrollToPosition(0);
        } else {
            myFavModel.notityAcShowManagerItem(new NotityData(resType, false));
            // Only notifies the adapter when something is actually displayed.
            if (resListAdapter.getData().size() != 0) {
                resListAdapter.getData().clear();
                resListAdapter.notifyDataSetChanged();
            }
            if (NetWorkUtil.isNetworkAvailable(getContext())) {
                showNoResources();
            } else {
                showNoNetwork();
            }

        }
    }

    /**
     * Types 1 and 90 use the theme check, 3 the AOD check, 4 the font check and 91 the icon check;
     * other types mark nothing, and slots without info are skipped.
     */
    private void markCurrentItem(List<ItemSlot> itemSlotList) {
        if (itemSlotList == null || itemSlotList.isEmpty()) {
            return;
        }
        for (ItemSlot itemSlot : itemSlotList) {
            ItemInfo itemInfo = itemSlot.getInfo();
            if (itemInfo == null) {
                continue;
            }
            switch (resType) {
                case 1:
                case 90:
                    if (AppliedResManager.Companion.getInstance().isCurrentThemeResApplied(itemInfo)) {
                        itemInfo.setCurrent();
                    }
                    break;
                case 3:
                    if (AppliedResManager.Companion.getInstance().isCurrentAodResApplied(itemInfo)) {
                        itemInfo.setCurrent();
                    }
                    break;
                case 4:
                    if (AppliedResManager.Companion.getInstance().isCurrentFontResApplied(itemInfo)) {
                        itemInfo.setCurrent();
                    }
                    break;
                case 91:
                    if (AppliedResManager.Companion.getInstance().isCurrentIconResApplied(itemInfo)) {
                        itemInfo.setCurrent();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void notifyAllSelectedItemState() {
        // An empty list with an empty selection also reports true, since 0 equals 0.
        myFavModel.notityAcAllSelectedState(selectedItemList.size() == resListAdapter.getData().size());
    }

    private int defaultDecoration() {
        return Box.magicSpace(binding.getRoot().getContext());
    }

    /**
     * In manager mode a tap toggles the item's selection; otherwise it opens a preview. Entries
     * that are not ItemSlot are logged and ignored.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object object = adapter.getData().get(position);
        if (!(object instanceof ItemSlot)) {
            LogUtil2.warn(TAG, "onItemClick type conversion error");
            return;
        }
        ItemSlot itemSlot = (ItemSlot) object;
        ItemInfo itemInfo = itemSlot.getInfo();
        // The click module is built only when the view tag holds an AIMagicClickInfo.
        Object clickInfo = view.getTag(2131362233);
        if (clickInfo instanceof AIMagicClickInfo) {
            ModuleManager.INSTANCE.buildCollectCurrentModule((AIMagicClickInfo) clickInfo);
        }

        ClickReportHelper.getInstance().normalClick((AIMagicClickInfo) clickInfo,
                "my_favorite_res_click", 1, null, null, false, false);

        if (resListAdapter.isManagerState()) {
            //管理模式
            itemInfo.setSelected(!itemInfo.isSelected());
            // The position is passed as a payload so the adapter can update that card partially.
            resListAdapter.notifyItemChanged(position, Integer.valueOf(position));
            LogUtil2.info(TAG, "selectedItemManager");
            // A newly selected slot not yet in the list is appended; in every other case the slot
            // is removed.
            if (!itemInfo.isSelected() || selectedItemList.contains(itemSlot)) {
                selectedItemList.remove(itemSlot);
            } else {
                selectedItemList.add(itemSlot);
            }
            // The activity displays this count.
            myFavModel.notityAcSelectedNum(selectedItemList.size());
            notifyAllSelectedItemState();
        } else {
            jump(itemSlot, itemInfo, adapter);
        }
    }

    /**
     * 系统类型对应跳转事件
     *
     * @param itemSlot  资源的itemSlot
     * @param itemInfo  itemInfo
     * @param adapter   adapter
     */
    private void jump(@NonNull final ItemSlot itemSlot, @NonNull final ItemInfo itemInfo,
                      BaseQuickAdapter adapter) {
        // Routes by the slot's own type: 1, 3, 90 and 91 open the theme preview, 4 the font
        // preview, and 2 and 5 the wallpaper preview with every loaded item's info collected into
        // one list; other types do nothing.
        switch (itemSlot.getResType()) {
            case 1:
            case 3:
            case 90:
            case 91:
                LogUtil2.info(TAG, "commonList item click theme, type=" + itemSlot.getResType());
                ThemeNavigator.startThemePrewActivity(getContext(), (ThemeInfo) itemInfo);
                break;
            case 2:
            case 5:
                // Any failure while collecting the wallpapers or starting the preview is logged,
                // and the click is dropped.
                try {
                    ArrayList<WallPaperInfo> list = new ArrayList<>();
                    ((ArrayList)adapter.getData()).forEach(d -> MyFavoriteFM.collectWallpaperSlot(list, (ItemSlot)d));
                    ThemeNavigator.startWallpaperPrewActivity(getContext(), (WallPaperInfo) itemInfo, list, "both_wallpaper");
                } catch (Throwable e) {
                    LogUtil2.info(TAG, "onItemClick item click e = " + LogUtil2.printException(e));
                }
                LogUtil2.info(TAG, "commonList item click wallPaperInfo");
                break;
            case 4:
                LogUtil2.info(TAG, "commonList item click font");
                ThemeNavigator.startFontPreviewActivity(getContext(), (FontInfo) itemInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Casts each slot's info to WallPaperInfo, so every loaded item must be a wallpaper when this
     * runs.
     */
    private static void collectWallpaperSlot(ArrayList<WallPaperInfo> list, ItemSlot itemSlot) {
        list.add((WallPaperInfo) itemSlot.getInfo());
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // A long press while already in manager mode is consumed without changing anything.
        if (resListAdapter.isManagerState()) {
            return true;
        }
        ItemSlot itemSlot = (ItemSlot) adapter.getData().get(position);
        itemSlot.getInfo().setSelected(true);
        resListAdapter.setListIsManager(true);
        selectedItemList.add(itemSlot);
        myFavModel.notityAcEnterManager(true);
        notifyAllSelectedItemState();
        // The full-range notify with payload true redraws every card in selection style; the
        // pressed item starts out selected.
        resListAdapter.notifyItemRangeChanged(0, resListAdapter.getData().size(), true);
        return true;
    }

    /**
     * Cursor paging: the next request continues from the last loaded item's cursor and AI cursor.
     */
    private void loadNextPage() {
        if (null != resListAdapter) {
            int maxCursor = -1;
            int aiMaxCursor = -1;
            ItemSlot lastElement = CollectionUtils.getLastElement(resListAdapter.getData());
            if (null != lastElement) {
                maxCursor = lastElement.getInfo().getCursor();
                aiMaxCursor = lastElement.getInfo().getAiCursor();
            }
            // For example, a last item with cursor 24 and AI cursor 7 requests cursor "24" and AI
            // cursor "8"; an AI cursor of 0 or less becomes "0".
            aiMaxCursor = aiMaxCursor <= 0 ? 0 : aiMaxCursor + 1;
            // With no loaded item, or no earlier request body, paging ends and overscroll is
            // turned back on.
            if ((-1 == maxCursor) || (null == getResBaseBodyBean)) {
                resListAdapter.loadMoreEnd(true);
                binding.recyclerView.enableOverScroll(true);
                return;
            }
            getResBaseBodyBean.setAiCursor(String.valueOf(aiMaxCursor));
            getResBaseBodyBean.setCursor(String.valueOf(maxCursor));
            viewModel.startLoadData(getResBaseBodyBean);
        }
    }

    @Override
    protected void onRetryEvent() {
        // A retry without network stays on the no-network page; with network it reloads from the
        // first page.
        if (!NetWorkUtil.isNetworkAvailable(getContext())) {
            showNoNetwork();
        } else {
            showLoading();
            viewModel.startLoadData(buildResBodyBean());
        }
    }

    /**
     * Always restarts from cursor "0" and reads the current sort type from the shared model.
     */
    public void refreshListData() {
        showLoading();
        viewModel.startLoadData(buildResBodyBean());
    }

    /**
     * initData reads the type back under this same key.
     */
    public Bundle buildPayedArgument(int type) {
        LogUtil2.info(TAG, "buildPayedArgument resType = " + type);
        Bundle bundle = new Bundle();
        bundle.putInt("resType", type);

        return bundle;
    }

    protected void resListState() {
        // A true result for direction -1 means content lies above, so the header frame is shown
        // only when the list is not at the top.
        if (binding.recyclerView.canScrollVertically(-1)) {
            binding.frameLayout.setVisibility(View.VISIBLE);
        } else {
            binding.frameLayout.setVisibility(View.GONE);
        }
    }

    protected void addOnScrollListener() {
        binding.recyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Updates the header frame on every scroll step and again when scrolling stops.
     */
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            resListState();
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                resListState();
            }
        }
    };

    private void onNotFindTipClick(View view) {
        // Does the same as onNotShowedTipClick, but is bound to the tip on the no-resources page.
        NBSActionInstrumentation.onClickEventEnter(view);
        showNotFindResDialog();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showNotFindResDialog() {
        // The dialog can be dismissed by back, by an outside touch or by its single button; the
        // transparency style is applied before it is shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), ThemeHelper.getAlertDialogThemeId());
        builder.setTitle(2132017823);
        builder.setMessage(2132017996);
        builder.setPositiveButton(2132018133, (dialogInterface, which) -> dialogInterface.dismiss());
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ThemeHelper.setTransparencyType(dialog);
        dialog.show();
    }

    public void changeListManagerState(Integer selectedType, boolean state) {
        LogUtil2.info(TAG, "changeListManagerState selectedType = " + selectedType + " , isManagerState = " + state
               + " ,resType = " + resType);
        // selectedType is unboxed for this comparison, so it must not be null.
        if (selectedType != resType) {
            return;
        }

        // Entering manager mode redraws every card; leaving it also clears selectedItemList.
        if (state && !resListAdapter.isManagerState()) {
            resListAdapter.setListIsManager(true);
            resListAdapter.notifyItemRangeChanged(0, resListAdapter.getItemCount(), true);
        }

        if (!state && resListAdapter.isManagerState()) {
            selectedItemList.clear();
            resListAdapter.setListIsManager(false);
            resListAdapter.notifyItemRangeChanged(0, resListAdapter.getItemCount(), false);
        }
    }

    private GetResBaseBodyBean buildResBodyBean() {
        // The first-page request uses cursor and AI cursor "0", favorite flag 1 and the model's
        // sort type; it is stored in getResBaseBodyBean, and pageSize is refreshed here too.
        pageSize = ThemeHelper.listPageSize(getContext(), resType);
        getResBaseBodyBean = HitopHelper.getGetResBaseBodyBean(resType);
        getResBaseBodyBean.setPageSize(String.valueOf(pageSize));
        getResBaseBodyBean.setCursor("0");
        getResBaseBodyBean.setFavoriteFlag(1);
        getResBaseBodyBean.setAiCursor("0");
        getResBaseBodyBean.setResType(resType);
        getResBaseBodyBean.setFavoriteTimeSortType(myFavModel.getSortType());
        return getResBaseBodyBean;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Exposure is recorded when the fragment leaves the screen.
        resExposure();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil2.info(TAG, "onResume  " + resType);
        exposureTime = System.currentTimeMillis();
    }

    private void resExposure() {
        // It counts only if the fragment stayed resumed for more than 1000 ms and is visible;
        // resuming at t and pausing at t+800 records nothing.
        if (System.currentTimeMillis() - exposureTime > 1000L
                && getUserVisibleHint()) {
            ExposureTracker.getInstance().recordVisibleViews2(binding.recyclerView, null);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil2.info(TAG, "onConfigurationChanged");
        // Rebuilds the grid for the new configuration.
        refreshFavRecycleViewItem();
    }

    private void setContainerMeasuredCallBack() {
        // It runs only on the first successful lookup in bindRecyclerView, so the scroll listener
        // is added once.
        if (mHnBlurBasePattern != null) {
            mHnBlurBasePattern.setContainerMeasuredCallBack(this::bindContainerHeight);
            addOnScrollListener();
        }
    }

    private void bindContainerHeight() {
        ViewGroup.LayoutParams lp = binding.frameLayout.getLayoutParams();
        // For example, a top container 300 px tall with 60 px extra gives the frame a height of
        // 240.
        int frameLayoutHeight = mHnBlurBasePattern.getTopContainerHeight()
                - mHnBlurBasePattern.getTopContainerExtraHeight();
        lp.height = frameLayoutHeight;
        binding.frameLayout.setLayoutParams(lp);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Becoming visible binds the blur header and shows content if the first page has already
        // loaded.
        if (this.isVisibleToUser) {
            bindRecyclerView();
            if (firstFinishCommonLoad) {
                showContent();
            }
        }
    }

    private void bindRecyclerView() {
        try {
            // Before the view exists there is nothing to bind.
            if (binding == null) {
                return;
            }

            if (mHnBlurBasePattern == null) {
                View fmBlurPattern = requireActivity().findViewById(
                        com.hihonor.uikit.hnblurtoppattern.R.id.hn_blur_pattern);
                // The transparent pattern is checked first because it is also an
                // HnBlurBasePattern; only that branch installs the container-height callback in
                // transparency style.
                if (fmBlurPattern instanceof ThemeHnTransparentPattern) {
                    mHnBlurBasePattern = (ThemeHnTransparentPattern) fmBlurPattern;
                    HnPatternHelper.bindRecyclerView(binding.recyclerView, mHnBlurBasePattern);
                    if (ThemeHelper.isTransparencyStyle()) {
                        setContainerMeasuredCallBack();
                    }
                } else if (fmBlurPattern instanceof HnBlurBasePattern) {
                    mHnBlurBasePattern = (HnBlurBasePattern) fmBlurPattern;
                    HnPatternHelper.bindRecyclerView(binding.recyclerView, mHnBlurBasePattern);
                }
            } else {
                HnPatternHelper.bindRecyclerView(binding.recyclerView, mHnBlurBasePattern);
            }
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("setBlur CauseException : "), TAG);
        }
    }

    public void changeSortType() {
        // Reloads from the first page; buildResBodyBean picks up the new sort type.
        refreshListData();
    }

    /**
     * 取消收藏已选中的资源
     *
     * @param resType 资源类型
     */
    public void delectedAllSelected(int resType) {
        ErrorLogger4.logWithValue(new StringBuilder("getNotityFmdelectSelected "), TAG, this.resType);
        if (resType != this.resType) {
            return;
        }
        //获取itemInfo with item，serviceI<0就取favserviceId
        ArrayList<ResourceInfo> list = new ArrayList<>();
        // The favorite service id is used when the item's own id is negative and the favorite id
        // is positive: serviceId -1 with fav 5 sends "5", while serviceId -1 with fav 0 sends
        // "-1".
        for (int i = 0; i < selectedItemList.size(); i++) {
            ItemInfo itemInfo = selectedItemList.get(i).getInfo();
            int itemServiceId = itemInfo.serviceId;
            int favServiceId = itemInfo.getFavServiceId();
            list.add(new ResourceInfo(itemInfo.resId, String.valueOf(itemServiceId < 0 && favServiceId > 0 ? favServiceId : itemServiceId)));
        }

        //调收藏接口取消收藏
        myFavModel.changeFavResListStatus(this.resType, list);
    }

    public void setAllDataSelectedState(NotityData data) {
        LogUtil2.info(TAG, "setAllDataSelectedState " + data.getResType() + " , resType = " + resType);
        if (data.getResType() != resType) {
            return;
        }

        // With an empty list nothing changes and no count is reported.
        if (resListAdapter.getData() != null && resListAdapter.getData().size() > 0) {
            int size = resListAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                resListAdapter.getData().get(i).getInfo().setSelected(data.getState());
            }
            resListAdapter.notifyItemRangeChanged(0, size, data.getState());
            // Select-all copies every loaded slot into selectedItemList; deselect-all empties it.
            if (data.getState()) {
                selectedItemList.clear();
                selectedItemList.addAll(resListAdapter.getData());
            } else {
                selectedItemList.clear();
            }

            myFavModel.notityAcSelectedNum(selectedItemList.size());
        }
    }

    public int getListDataSize() {
        // Returns 0 before initData has run or when the list is empty.
        if (resListAdapter != null && resListAdapter.getData() != null) {
            return resListAdapter.getData().size();
        }
        return 0;
    }

    @Override
    public void showNoResources() {
        super.showNoResources();
        // The no-resources page gets the same tip as the list footer.
        setNotShowedResourceTips();
    }

    private void setNotShowedResourceTips() {
        TextView mNotShowedTips = binding.getRoot().findViewById(2131364400);
        // If the tip view is not present in the layout, this step is skipped.
        if (mNotShowedTips != null) {
            mNotShowedTips.setVisibility(View.VISIBLE);

            mNotShowedTips.setText(2132017997);

            mNotShowedTips.setOnClickListener(this::onNotFindTipClick);
        }
    }
}
