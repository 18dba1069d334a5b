/*
 * Shows the user's own AI creations as a paged grid and switches the page between loading,
 * no-network, content and an empty state. The empty state embeds an AIAggregationFragment.
 * initData reads the arguments, builds the list and requests the first page. The view model's
 * local-data stream then feeds applyContent, which appends items, advances the cursor and picks
 * the page status. Delete and update events arrive through EventBus or the view model's delete
 * result and all go through onItemUpdate, which edits the adapter's list in place. A tab red dot
 * in AIMyCreationActivity is refreshed after every such change.
 */
package com.hihonor.android.thememanager.theme.local.mycreate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hihonor.android.arch.mvvm.base.BaseFragment;
import com.hihonor.android.magicui.box.Box;
import com.hihonor.android.thememanager.aimagic.fragment.AIAggregationFragment;
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic;
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper;
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter;
import com.hihonor.android.thememanager.analytics.utils.RecyclerViewExposureHelper;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.NetworkListener;
import com.hihonor.android.thememanager.common.NetworkManager;
import com.hihonor.android.thememanager.common.TemplateInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.databinding.MyCreationListFragmentBinding;
import com.hihonor.android.thememanager.entity.CustomLoadMore;
import com.hihonor.android.thememanager.logic.mine.bean.CyberChangeMsg;
import com.hihonor.android.thememanager.mvvm.bean.MyDownloadInfo;
import com.hihonor.android.thememanager.push.AICYberPushDataSharedViewModel;
import com.hihonor.android.thememanager.search.entity.BlurBean;
import com.hihonor.android.thememanager.theme.local.mycreate.viewmodel.BasePatternTopViewModel;
import com.hihonor.android.thememanager.ui.widget.ThemeHnTransparentPattern;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hnblurtoppattern.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AIMagicClickInfo;
import unnamed.ActivityRunnable2;
import unnamed.ApiDelegate;
import unnamed.ArrayUtils;
import unnamed.ColorMapConsumer;
import unnamed.CodeSwitchAdapter;
import unnamed.CommonUtils2;
import unnamed.CompositeCallbacks;
import unnamed.ComponentAdapter;
import unnamed.FragmentObserver2;
import unnamed.LogHelper2;
import unnamed.LogUtil2;
import unnamed.MiscHelper;
import unnamed.MyCreationCallbacks;
import unnamed.NetWorkUtil;
import unnamed.SpacingItemDecoration;
import unnamed.TaskIdPredicate;
import org.greenrobot.eventbus.EventBus;

public class MyCreationFragment extends BaseFragment<MyCreationListFragmentBinding, MyCreationDataViewModel>
        implements NetworkListener {
    /**
     * Only written into the log line in parsingArguments; no other shown code reads it.
     */
    @SuppressWarnings("WeakerAccess")
    protected int showDataType = 3000;

    private static final String TAG = "MyCreationFragment_TAG";

    private static final String TAB_POSITION = "tab_position";

    private static final String CREATION_PAGE = "my_creation_page";

    /**
     * Any status value other than 1, 2 or 3 takes the final branch of showPageStatus, so this 4
     * means "loaded" there.
     */
    private static final int Data_type = 4;

    /**
     * 加载状态
     */
    private static final int loadding_type = 1;

    /**
     * 无网络状态
     */
    private static final int noNet_type = 2;

    /**
     * 无数据状态
     */
    private static final int noData_type = 3;

    private static final String myAIAggregationFragment = "myAIAggregationFragment";

    private HnBlurBasePattern mHnBlurBasePattern;

    private GridLayoutManager manager;

    /**
     * Number of items requested per page. It is reset to 9 before every fresh load, and
     * performLoadMore and needFillPage also rely on it.
     */
    private int pageSize = 9;

    /**
     * Paging cursor sent with each request. At 0 the next applyContent clears myCyberList. After
     * each non-empty page it is taken from the loaded data.
     */
    private int cursor = 0;

    private int resType;

    /**
     * Read and written from callbacks; false stops performLoadMore from requesting more pages.
     */
    private volatile boolean hasNext = true;

    /**
     * Every item loaded since the last cursor reset. It is separate from the adapter's own list:
     * deletes and moves in onItemUpdate change only the adapter list, while page status and the
     * footer rule read this one.
     */
    private List<MyDownloadInfo> myCyberList = new ArrayList<>();

    private int clockPosition = -1;

    private boolean isFirstLoad = true;

    private MyCreationResAdapter downloadResAdapter;

    private AlertDialog deleteDialog;

    private TemplateInfo currentInfo;

    private static final int pageSize_defaultvalue = 9;

    private static final int cursor_defaultvalue = 0;

    private RecyclerViewExposureHelper exposureHelper;

    /**
     * Grid column count, set in intiView. While it is still -1, needFillPage always returns false.
     */
    private int mSpanCount = -1;

    /**
     * Tab index passed to AIMyCreationActivity for its red dot. It stays -1 when the arguments
     * carry no tab_position.
     */
    private int tabPosition = -1;

    /**
     * createBundle
     *
     * @param type type
     * @return Bundle
     */
    public static Bundle buildDownloadArgument(int type) {
        return CommonUtils2.createBundle(type, "res_type");
    }

    /**
     * Builds arguments under the same keys that parsingArguments reads, so a fragment created from
     * this bundle knows both its resource type and its tab.
     */
    public static Bundle buildDownloadArgument(int type, int tabPosition) {
        Bundle bundle = new Bundle();
        bundle.putInt("res_type", type);
        bundle.putInt("tab_position", tabPosition);
        return bundle;
    }

    /**
     * Merges one page from the view model into myCyberList and the adapter, then picks the page
     * status. Example: with the cursor at 0 the list is cleared first, so a reload replaces the
     * old data instead of duplicating it. An empty or null page adds nothing. If the accumulated
     * list is then still empty, the no-network screen is shown when the device is offline and the
     * no-data screen otherwise.
     */
    private void applyContent(List<MyDownloadInfo> info) {
        // Clearing this flag lets onAvailable start reloading on later network changes.
        isFirstLoad = false;
        if (cursor == cursor_defaultvalue) {
            myCyberList.clear();
        }
        if (info != null && !info.isEmpty()) {
            myCyberList.addAll(info);
            if (downloadResAdapter != null) {
                // setNewData fills an empty adapter; addData appends later pages after the
                // existing rows.
                if (downloadResAdapter.getData().isEmpty()) {
                    downloadResAdapter.setNewData(info);
                } else {
                    downloadResAdapter.addData(info);
                }
            }
        }

        // The next cursor and hasNext come from the entry that ComponentAdapter.getFromEnd returns
        // for the whole accumulated list, not from the page just received.
        if (!ArrayUtils.isEmpty(myCyberList)) {
            cursor = ((MyDownloadInfo) (ComponentAdapter.getFromEnd(1, myCyberList))).getCursor();
            hasNext = ((MyDownloadInfo) (ComponentAdapter.getFromEnd(1, myCyberList))).getHasNext();
            showPageStatus(Data_type);
        } else {
            if (!NetWorkUtil.isNetworkAvailable(ThemeManagerApp.getApp())) {
                showPageStatus(noNet_type);
            } else {
                showPageStatus(noData_type);
            }
        }
        notifyTabRedDotUpdate();
    }

    /**
     * 是否有可更新项
     *
     * @return 是否有
     */
    public boolean hasUpdateAbleItem() {
        if (downloadResAdapter == null) {
            return false;
        }

        List<MyDownloadInfo> data = downloadResAdapter.getData();
        if (data == null || data.isEmpty()) {
            return false;
        }

        for (MyDownloadInfo item : data) {
            if (item != null && item.isUpdateAble()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showContent() {
        Log.e(TAG, "showContent: ");
    }

    @Override
    public void showLoading() {
        Log.e(TAG, "showLoading: ");
    }

    @Override
    public void showNoNetwork() {
        Log.e(TAG, "showNoNetwork: ");
    }

    @Override
    public void showNoResources() {
        Log.e(TAG, "showNoResources: ");
    }

    private void addOnScrollListener() {
        binding.resList.addOnScrollListener(mOnScrollListener);
    }

    private void clearCacheFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(myAIAggregationFragment);
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Only resType 1 gets a message and a delete action. For any other value the dialog shows an
     * empty message and its positive button does nothing. It deletes currentInfo, so callers must
     * set that first.
     */
    private void createDeleteDialog(final int resType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(resType == 1
                ? getString(com.hihonor.android.thememanager.R.string.delete_dialog_message) : "");
        builder.setPositiveButton(ThemeHelper.getSpannableString(
                getString(com.hihonor.android.thememanager.R.string.rank_dialog_delete), Color.RED),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (deleteDialog != null && deleteDialog.isShowing()) {
                            ThemeHelper.safeDismissDialog(deleteDialog);
                        }

                        // Shows the progress dialog before the asynchronous delete. The
                        // getDeleteProduct observer hides it again and applies the removal.
                        if (resType == 1) {
                            if (currentInfo != null) {
                                showProgressDialog(true);
                                if (viewModel != null) {
                                    viewModel.deleteAICloudTourTheme(currentInfo);
                                }
                            }
                        }
                    }
                }).setNegativeButton(getString(com.hihonor.android.thememanager.R.string.cancels),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (deleteDialog != null && deleteDialog.isShowing()) {
                    ThemeHelper.safeDismissDialog(deleteDialog);
                }
            }
        });

        Dialog dialog = builder.create();
        if (dialog != null) {
            // Touching outside the dialog does not close it, so the user must choose delete or
            // cancel.
            dialog.setCanceledOnTouchOutside(false);
            ThemeHelper.setTransparencyType(dialog);
            dialog.show();
        }
    }

    public static void reportThemeItemExposure(AIMagicClickInfo clickInfo) {
        ExposureReporter.getInstance().aiMagicThemeItem(clickInfo, 1);
    }

    /**
     * Runs after a confirmed delete. It removes the row at pos from the adapter and shows the
     * no-data screen if the adapter's list is now empty. If the rows left no longer fill the grid,
     * it fetches more.
     */
    private void handleDeleteRes(int pos, List<MyDownloadInfo> data) {
        downloadResAdapter.remove(pos);
        if (data.isEmpty()) {
            showPageStatus(noData_type);
        }
        notifyTabRedDotUpdate();

        // 如果删除后当前项后面的项不足pageSize条了，且还有更多数据，就加载更多
        if (needFillPage(pos)) {
            LogUtil2.info(TAG, "need fill page, load more");
            performLoadMore();
        }
    }

    /**
     * Resets paging and clears the adapter's list, then reloads from cursor 0. onItemUpdate only
     * calls this for resType 1 or 2, and resType 1 is excluded here, so in practice only resType 2
     * is reloaded.
     */
    private void handleRefreshDynamic(int resType) {
        if (viewModel != null && resType != 1) {
            pageSize = pageSize_defaultvalue;
            cursor = cursor_defaultvalue;

            // 清空数据，重新加载
            if (downloadResAdapter != null) {
                downloadResAdapter.getData().clear();
                downloadResAdapter.notifyDataSetChanged();
                // Removes a "no more" footer left by performLoadMore so it does not stay below the
                // fresh first page.
                downloadResAdapter.removeAllFooterView();
            }
            viewModel.startLoadData(resType, pageSize, cursor);
        }
    }

    /**
     * Copies the new cover, template and updatable flag into the matching row. Change types 3 and
     * 6 force status values 1 and 3; any other type uses the template's own productStatus. Types
     * 3, 6 and 4 also move the row to the top. Example: an item at position 5 is removed,
     * reinserted at 0, announced with notifyItemMoved(5, 0), and the list scrolls back to the top.
     */
    private void handleUpdate(CyberChangeMsg event, TemplateInfo templateInfo, List<MyDownloadInfo> data, int pos) {
        MyDownloadInfo downloadInfo = data.get(pos);
        // 更新预览图和数据
        downloadInfo.setPreview(templateInfo.coverPic);
        downloadInfo.setAny(templateInfo);
        downloadInfo.setUpdateAble(templateInfo.isUpdateable());

        if (event.getChangeType() == 3) {
            downloadInfo.setAiGenStatusType(1);
        } else if (event.getChangeType() == 6) {
            downloadInfo.setAiGenStatusType(3);
        } else {
            downloadInfo.setAiGenStatusType(templateInfo.productStatus);
        }
        downloadResAdapter.notifyItemChanged(pos);

        // 将新添加的 项移到顶部
        if ((event.getChangeType() == 3
                || event.getChangeType() == 6
                || event.getChangeType() == 4)
                && pos != 0) {
            data.remove(pos);
            data.add(0, downloadInfo);
            downloadResAdapter.notifyItemMoved(pos, 0);
            binding.resList.scrollToPosition(0);
        }
        notifyTabRedDotUpdate();
    }

    private int defaultDecoration() {
        return Box.magicSpace(binding.getRoot().getContext());
    }

    /**
     * Decides whether a deletion should trigger a load. Example with 3 columns, pageSize 9 and
     * hasNext true: after a delete leaves 8 rows, 8 % 3 = 2, and pos >= 8 - 9 holds for any pos,
     * so another page is requested. With 6 rows left, 6 % 3 = 0, so nothing is loaded.
     */
    private boolean needFillPage(int pos) {
        CodeSwitchAdapter.debugAppendInt(CommonUtils2.buildIntStrings(pos, "needFillPage, position = ", ", hasNext = ")
                            .append(hasNext)
                            .append(", pageSize = ")
                            .append(pageSize)
                            .append(", cursor = "), TAG, cursor);
        int itemCount = downloadResAdapter.getData().size();
        return mSpanCount != -1
                && itemCount % mSpanCount != 0
                && pos >= itemCount - pageSize
                && hasNext;
    }

    /**
     * Sizes the top placeholder to the blur pattern's top container minus its extra height.
     * Example: 300 px minus 40 px gives a 260 px placeholder.
     */
    public static void updateContainerHeight(MyCreationFragment params) {
        int topContainerHeight = params.mHnBlurBasePattern.getTopContainerHeight()
                - params.mHnBlurBasePattern.getTopContainerExtraHeight();
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) params.binding.topPlaceholder.getLayoutParams();
        layoutParams.height = topContainerHeight;
        params.binding.topPlaceholder.setLayoutParams(layoutParams);
    }

    /**
     * TextUtils.equals treats two null task ids as equal, so entries without an id match a null
     * argument.
     */
    public static boolean isSameTaskId(List<MyDownloadInfo> data, String taskId, int pos) {
        return TextUtils.equals(data.get(pos).getTaskId(), taskId);
    }

    /**
     * Applies a changed template to the first row the TaskIdPredicate accepts, starting the search
     * at index 0. If no row is accepted, or the adapter or template is missing, nothing changes.
     * The updated row is moved to the top, or just redrawn again when it is already first, and the
     * red dot is always refreshed.
     */
    public static void updateTemplateItem(MyCreationFragment params, TemplateInfo pos) {
        if (pos == null || params.downloadResAdapter == null) {
            return;
        }
        List<MyDownloadInfo> data = params.downloadResAdapter.getData();

        int index = IntStream.range(0, data.size())
                .filter(new TaskIdPredicate(data, pos, 0))
                .findFirst()
                .orElse(-1);

        if (index < 0 || index >= data.size()) {
            return;
        }

        MyDownloadInfo downloadInfo = data.get(index);
        downloadInfo.setAiGenStatusType(pos.productStatus);
        downloadInfo.setPreview(pos.coverPic);
        downloadInfo.setAny(pos);
        downloadInfo.setUpdateAble(pos.isUpdateable());
        params.downloadResAdapter.notifyItemChanged(index);
        if (index != 0) {
            data.remove(index);
            data.add(0, downloadInfo);
            params.downloadResAdapter.notifyItemMoved(index, 0);
            params.binding.resList.scrollToPosition(0);
        } else {
            params.downloadResAdapter.notifyItemChanged(index);
        }
        // 有预览风格修改时，强制刷新小红点
        params.notifyTabRedDotUpdate();
    }

    public static boolean matchesTaskId(List<MyDownloadInfo> data, TemplateInfo info, int index) {
        return TextUtils.equals(data.get(index).getTaskId(), info.taskId);
    }

    /**
     * Keeps the list's left, right and bottom padding and sets only the top padding to the blur
     * header height, so the first row starts below the header. A null bean leaves the padding as
     * it is.
     */
    public static void applyBlurTopPadding(MyCreationFragment params, BlurBean blurBean) {
        if (blurBean != null) {
            int paddingLeft = params.binding.resList.getPaddingLeft();
            int paddingRight = params.binding.resList.getPaddingRight();
            int paddingBottom = params.binding.resList.getPaddingBottom();
            params.binding.resList.setPadding(paddingLeft, blurBean.getTopHeight(), paddingRight,
                    paddingBottom);
        }
    }

    /**
     * Opens the system wireless settings with an extra UI flag. When no activity can handle the
     * intent, the error is logged instead of crashing.
     */
    public static void goToNetworkSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            intent.putExtra("use_magic_ui", true);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error(TAG, LogUtil2.printException(e));
        }
    }

    /**
     * Exposure is only checked when both helpers exist and the adapter has rows, so an empty list
     * reports nothing.
     */
    public static void checkExposure(MyCreationFragment params) {
        if (params.downloadResAdapter != null && params.exposureHelper != null) {
            if (!params.downloadResAdapter.getData().isEmpty()) {
                params.exposureHelper.checkAndReportExposure();
            }
        }
    }

    public static void refreshTabRedDot(MyCreationFragment params) {
        params.notifyTabRedDotUpdate();
    }

    /**
     * Only types 1 and 2 react to CyberChangeMsg events in onItemUpdate.
     */
    private boolean isTemplateType(int type) {
        return type == 1 || type == 2;
    }

    /**
     * An empty task id returns -1 without scanning. Otherwise it gives the first index the
     * TaskIdPredicate accepts, or -1 when none is found.
     */
    private int findItemPositionByTaskId(List<MyDownloadInfo> data, String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return -1;
        }
        return IntStream.range(0, data.size())
                .filter(new TaskIdPredicate(data, taskId, 2))
                .findFirst()
                .orElse(-1);
    }

    /**
     * Does nothing unless the host is AIMyCreationActivity. In that case it reports this tab's
     * index and whether any row can still be updated.
     */
    private void notifyTabRedDotUpdate() {
        FragmentActivity act = getActivity();
        if (act instanceof AIMyCreationActivity) {
            ((AIMyCreationActivity) act).updateTabRedDotState(this.tabPosition, hasUpdateAbleItem());
        }
    }

    private static void loadMore(MyCreationFragment params) {
        params.performLoadMore();
    }

    private static void updateResListState(MyCreationFragment params) {
        params.resListState();
    }

    private static TemplateInfo getCurrentInfo(MyCreationFragment params) {
        return params.currentInfo;
    }

    /**
     * Called by the adapter's load-more listener and by handleDeleteRes. While hasNext is true it
     * requests the next page at the current cursor. Otherwise it ends load-more for good and adds
     * a "no more" footer, but only when at least 9 items were loaded in total. Example: with 5
     * items there is no footer.
     */
    private void performLoadMore() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (downloadResAdapter == null) {
            return;
        }

        // 上拉加载
        if (hasNext) {
            viewModel.startLoadData(resType, pageSize, cursor);
        } else {
            downloadResAdapter.setEnableLoadMore(false);
            downloadResAdapter.loadMoreEnd(true);

            if (myCyberList == null || myCyberList.size() < pageSize_defaultvalue) {
                return;
            }

            View loadMoreEnd = LayoutInflater.from(context).inflate(
                    com.hihonor.android.thememanager.R.layout.item_load_more_end, binding.resList, false);
            TextView textView = loadMoreEnd.findViewById(com.hihonor.android.thememanager.R.id.load_more_end_tv);
            textView.setText(getString(com.hihonor.android.thememanager.R.string.no_more_theme));
            textView.setVisibility(View.VISIBLE);
            downloadResAdapter.addFooterView(loadMoreEnd);
        }
    }

    private static void showDeleteDialog(MyCreationFragment params) {
        params.createDeleteDialog(1);
    }

    private static void setCurrentInfo(MyCreationFragment params, TemplateInfo info) {
        params.currentInfo = info;
    }

    /**
     * canScrollVertically(-1) is false only when the list is at its top. The placeholder is hidden
     * there and shown once content has scrolled under the header.
     */
    private void resListState() {
        if (!binding.resList.canScrollVertically(-1)) {
            binding.topPlaceholder.setVisibility(View.GONE);
        } else {
            binding.topPlaceholder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the activity's blur pattern once and caches it; later calls only rebind the list to
     * it. ThemeHnTransparentPattern is assigned to the HnBlurBasePattern field, so it is a subtype
     * and must be tested first. Otherwise the general branch would take it and the measured-height
     * callback for the transparent style would never be set. Lookup failures are logged, not
     * thrown.
     */
    private void setBlur() {
        if (mHnBlurBasePattern == null) {
            try {
                View basePattern = requireActivity().findViewById(R.id.hn_blur_pattern);
                if (basePattern instanceof ThemeHnTransparentPattern) {
                    mHnBlurBasePattern = (ThemeHnTransparentPattern) basePattern;
                    HnPatternHelper.bindRecyclerView(binding.resList, mHnBlurBasePattern);
                    if (ThemeHelper.isTransparencyStyle()) {
                        setContainerMeasuredCallBack();
                    }
                } else if (basePattern instanceof HnBlurBasePattern) {
                    mHnBlurBasePattern = (HnBlurBasePattern) basePattern;
                    HnPatternHelper.bindRecyclerView(binding.resList, mHnBlurBasePattern);
                }
            } catch (Exception e) {
                MiscHelper.logException(e, new StringBuilder("setBlur CauseException : "), TAG);
            }
        } else {
            HnPatternHelper.bindRecyclerView(binding.resList, mHnBlurBasePattern);
        }
    }

    /**
     * The measured callback and the scroll listener together keep the top placeholder's size and
     * visibility in line with the header.
     */
    private void setContainerMeasuredCallBack() {
        if (mHnBlurBasePattern != null) {
            mHnBlurBasePattern.setContainerMeasuredCallBack(new MyCreationCallbacks(this));
            addOnScrollListener();
        }
    }

    /**
     * Replaces any earlier AIAggregationFragment under the same tag, so repeated empty states keep
     * one embedded fragment. A failing transaction, for example a commit after state is saved, is
     * logged rather than thrown.
     */
    private void showMoreGameplay() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(myAIAggregationFragment);
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        try {
            AIAggregationFragment aggregationFragment = new AIAggregationFragment();
            Bundle args = aggregationFragment.buildArgument(true);
            aggregationFragment.setArguments(args);
            fragmentTransaction.replace(binding.fragmentContainer.getId(), aggregationFragment, myAIAggregationFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("showMoreGameplay exception = "), TAG);
        }
    }

    /**
     * Each branch sets the visibility of every view that branch needs, so the calls can come in
     * any order. In the last branch a "loaded" call with an empty myCyberList falls back to the
     * same empty state as noData_type, showing the aggregation fragment.
     */
    private void showPageStatus(int type) {
        // 加载数据状态
        if (type == loadding_type) {
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.noNetworkView.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.VISIBLE);

            // 无网页面
        } else if (type == noNet_type) {
            binding.loadingView.setVisibility(View.GONE);
            binding.noNetworkView.setVisibility(View.VISIBLE);
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.setNetworkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    goToNetworkSettings(getActivity());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // 无数据页面
        } else if (type == noData_type) {
            binding.loadingView.setVisibility(View.GONE);
            binding.noNetworkView.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.GONE);
            binding.resList.setVisibility(View.GONE);
            showMoreGameplay();
            // 加载完成并有数据展示
        } else {
            if (myCyberList != null && !myCyberList.isEmpty()) {
                binding.loadingView.setVisibility(View.GONE);
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.noNetworkView.setVisibility(View.GONE);
                binding.resList.setVisibility(View.VISIBLE);
                // Removes the aggregation fragment shown earlier by an empty state once real items
                // are on screen.
                clearCacheFragment();

            } else {
                binding.contentLayout.setVisibility(View.GONE);
                binding.loadingView.setVisibility(View.GONE);
                binding.noNetworkView.setVisibility(View.GONE);
                binding.resList.setVisibility(View.GONE);
                showMoreGameplay();
            }
        }
    }

    /**
     * Shows the progress dialog only when the manager does not already show one, so repeated
     * delete taps do not stack dialogs. Any error from the manager is logged.
     */
    private void showProgressDialog(boolean show) {
        try {
            if (show) {
                if (!MashupDialogManager.getInstance().progressShowing()) {
                    MashupDialogManager.getInstance().showProgressDialog(getActivity(), 55);
                }
            } else {
                MashupDialogManager.getInstance().hideProgressDialog();
            }
        } catch (Exception e) {
            MiscHelper.logException(e, ApiDelegate.buildKeyedString("showProgressDialog show = ", " exception = ", show), TAG);
        }
    }

    private void startLoadData() {
        if (viewModel != null) {
            viewModel.startLoadData(resType, pageSize, cursor);
        }
    }

    /**
     * 创建列表适配器
     *
     * @return 适配器
     */
    public MyCreationResAdapter getAdapter() {
        return new MyCreationResAdapter(resType);
    }

    /**
     * initContentView
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return R.layout.my_creation_list_fragment;
     */
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return com.hihonor.android.thememanager.R.layout.my_creation_list_fragment;
    }

    /**
     * Order matters here. Arguments must be parsed first because resType decides the grid width in
     * intiView and is sent with every load. The adapter must exist before startLoadData so the
     * first page has somewhere to go. EventBus is registered in setEvent and unregistered in
     * onDestroyView.
     */
    @Override
    public void initData() {
        super.initData();
        parsingArguments();
        if (viewModel != null) {
            // Temporary data is cleared both here and in onDestroy, so each screen starts and ends
            // without it.
            viewModel.deleteTempData();
        }
        //注册网络变换Listener
        netListener();

        //初始页面状态
        showPageStatus(loadding_type);

        intiView();
        setEvent();

        pageSize = pageSize_defaultvalue;
        cursor = cursor_defaultvalue;

        startLoadData();

        ExposureReporter.getInstance().myCreationPageExposure(CREATION_PAGE);
        if (getActivity() != null) {
            new ViewModelProvider(requireActivity()).get(BasePatternTopViewModel.class).getBlurBasePatternTop().observe(getViewLifecycleOwner(), new FragmentObserver2(this, 3));
        }
    }

    @Override
    public int initVariableId() {
        return 4;

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //页面状态监听
        if (viewModel != null) {
            // Every emission finishes the adapter's current load-more cycle before applyContent
            // merges the page. Without that the adapter would keep its loading footer.
            viewModel.getLocalData().observe(this, new Observer<List<MyDownloadInfo>>() {
                @Override
                public void onChanged(List<MyDownloadInfo> download) {
                    if (downloadResAdapter != null) {
                        downloadResAdapter.loadMoreComplete();
                    }
                    applyContent(download);
                }
            });
            // Completes the delete started from the dialog. A success builds a CyberChangeMsg with
            // 1 and the current template and passes it to onItemUpdate, so the row is removed the
            // same way as for event bus messages. A failure only shows a toast.
            viewModel.getDeleteProduct().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean success) {
                    showProgressDialog(false);
                    if (success) {
                        onItemUpdate(new CyberChangeMsg(1, getCurrentInfo(MyCreationFragment.this)));
                    }
                    if (!success) {
                        ThemeHelper.showToastNow(getString(com.hihonor.android.thememanager.R.string.delete_failed));
                    }
                }
            });
        }
        AICYberPushDataSharedViewModel.get().observeEvents(this, new ColorMapConsumer(this, 6));
    }

    /**
     * Builds the grid with a column count chosen for resType, then adds padding, item spacing and
     * the adapter with load-more and item-click handlers. Item animations are turned off. The
     * exposure helper is created paused, and onResume starts it when the fragment is visible.
     */
    public void intiView() {
        mSpanCount = ThemeHelper.listSpanCount(getContext(), this.resType);
        manager = new GridLayoutManager(getContext(), mSpanCount);
        binding.resList.setLayoutManager(manager);

        binding.resList.setPadding(Box.scrollViewMargin(binding.getRoot().getContext()), 0, Box.scrollViewMargin(binding.getRoot().getContext()), 0);

        binding.resList.addItemDecoration(new SpacingItemDecoration(defaultDecoration(), Box.dimen(ThemeManagerApp.getApp(), com.hihonor.dataupdate.R.dimen.magic_dimens_element_vertical_middle), defaultDecoration(), 0));
        binding.resList.setItemAnimator(null);
        binding.resList.setHasFixedSize(true);
        downloadResAdapter = getAdapter();
        downloadResAdapter.setEnableLoadMore(true);
        downloadResAdapter.openLoadAnimation();
        CustomLoadMore customLoadMore = new CustomLoadMore();
        downloadResAdapter.setLoadMoreView(customLoadMore);

        downloadResAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MyCreationFragment.loadMore(MyCreationFragment.this);
            }
        }, binding.resList);

        downloadResAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only the more icon reacts. Double taps, rows that are not MyDownloadInfo and
                // rows without a TemplateInfo are ignored before the delete dialog opens.
                if (view.getId() == com.hihonor.android.thememanager.R.id.iv_more) {
                    if (ClickReportHelper.getInstance().checkDoubleClick(view.hashCode())) {
                        return;
                    }
                    Object item = adapter.getData().get(position);
                    if (!(item instanceof MyDownloadInfo)) {
                        return;
                    }
                    Object subItem = ((MyDownloadInfo) item).getAny();
                    if (!(subItem instanceof TemplateInfo)) {
                        return;
                    }
                    TemplateInfo templateInfo = (TemplateInfo) subItem;

                    setCurrentInfo(MyCreationFragment.this, templateInfo);
                    showDeleteDialog(MyCreationFragment.this);
                    AnalyticsUtilAiMagic.INSTANCE.MyCreationclick("12", getCurrentInfo(MyCreationFragment.this));
                }
            }
        });

        downloadResAdapter.setOnRedDotStateChangeListener(new MyCreationCallbacks(this));

        binding.resList.setAdapter(downloadResAdapter);

        //downloadResAdapter绑定recycleView
        try {
            // A second bind throws IllegalStateException. It is caught and logged so that running
            // this setup again does not crash.
            downloadResAdapter.bindToRecyclerView(binding.resList);
        } catch (IllegalStateException e) {
            LogUtil2.info(TAG, "Don't bind twice");
        }

        // 初始化MyCreation页曝光监听
        exposureHelper = new RecyclerViewExposureHelper(binding.resList, 2);
        exposureHelper.setExposureCallback(new CommonUtils2(26));
        exposureHelper.setPaused(true);
    }

    /**
     * 注册网络变化Listener
     */
    public void netListener() {
        NetworkManager.addListener(ThemeManagerApp.getApp(), this);
    }

    /**
     * Does nothing until applyContent has run once, so a network change during the first load does
     * not start a second request. After that it reloads only when the device is online and nothing
     * has been loaded yet.
     */
    @Override
    public void onAvailable() {
        if (!isFirstLoad) {
            isFirstLoad = false;
            if (NetWorkUtil.isNetworkAvailable(ThemeManagerApp.getApp())) {
                if (myCyberList != null && myCyberList.isEmpty()) {
                    startLoadData();
                }
            } else {
                Log.e(TAG, "onAvailable network is not available");
            }
        }
    }

    @Override
    public void onDestroy() {
        // A failure while unregistering is caught as Throwable, so cleanup and super.onDestroy
        // still run.
        try {
            NetworkManager.removeListener(this);
        } catch (Throwable throwable) {
            MiscHelper.logThrowable(throwable, new StringBuilder("onDestroy unregisterNetworkCallback e = "), "MyCreationFragment");
        }
        if (viewModel != null) {
            viewModel.deleteTempData();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        LogUtil2.info(TAG, "onDestroyView");
        // 清理曝光Helper
        if (exposureHelper != null) {
            exposureHelper.destroy();
            exposureHelper = null;
        }
        // Unregister scroll listener
        binding.resList.removeOnScrollListener(mOnScrollListener);

        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemUpdate(CyberChangeMsg event) {
        if (!isTemplateType(resType) || event == null || downloadResAdapter == null) {
            MiscHelper.logBoolean(new StringBuilder("onItemUpdate event = ").append(event == null).append(" , adapter = "), downloadResAdapter == null, TAG);
            return;
        }

        LogUtil2.info(TAG, "onItemUpdate changeType = " + event.getChangeType());
        final int changeType = event.getChangeType();
        if (changeType == 5) {
            handleRefreshDynamic(resType);
            return;
        }

        List<MyDownloadInfo> data = downloadResAdapter.getData();
        TemplateInfo templateInfo = event.getTemplateInfo();
        if (ArrayUtils.isEmpty(data) || templateInfo == null) {
            return;
        }
        LogHelper2.logAppended(new StringBuilder("onItemUpdate productStatus = "), TAG,
                event.getTemplateInfo().productStatus);

        int pos = findItemPositionByTaskId(data, templateInfo.taskId);
        if (pos < 0 || pos >= data.size()) {
            return;
        }

        // 删除操作
        if (changeType == 1) {
            handleDeleteRes(pos, data);
            // 更新操作
        } else {
            handleUpdate(event, templateInfo, data, pos);
        }
    }

    @Override
    public void onLost() {

    }

    @Override
    public void onPause() {
        super.onPause();
        LogHelper2.logAppended(new StringBuilder("onPause resType: "), TAG, this.resType);
        // 暂停曝光监听
        if (exposureHelper != null) {
            exposureHelper.setPaused(true);
        }
    }

    /**
     * Exposure only restarts when the fragment is not hidden. Already exposed items are cleared so
     * rows visible again on return are reported again. setBlur runs on every resume so the list
     * stays bound to the activity's blur header.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil2.info(TAG, "onResume resType: " + this.resType + ", isHidden: " + isHidden());
        if (!isHidden()) {
            // 启用曝光监听
            if (exposureHelper != null) {
                exposureHelper.setPaused(false);
                exposureHelper.clearExposedItems();
                binding.resList.post(new ActivityRunnable2(this, 25));
            }
        }
        setBlur();
    }

    /**
     * 解析参数
     */
    public void parsingArguments() {
        if (getArguments() != null) {
            this.resType = getArguments().getInt("res_type");
            this.tabPosition = getArguments().getInt(TAB_POSITION, -1);
            LogHelper2.logAppended(CompositeCallbacks.buildMixedString("parsingArguments resType: ", this.resType, ", showDataType: ", this.showDataType, ", tabPosition: "), TAG, this.tabPosition);
        }
    }

    public void reLoad() {
    }

    /**
     * 初始化事件
     */
    public void setEvent() {
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Checks the top placeholder both while scrolling and when scrolling stops, so its visibility
     * matches the final position.
     */
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateResListState(MyCreationFragment.this);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            updateResListState(MyCreationFragment.this);
        }
    };
}
