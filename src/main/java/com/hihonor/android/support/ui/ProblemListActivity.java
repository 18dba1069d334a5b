/*
 * Shows a paged list of knowledge articles for one product category and opens a tapped article in
 * WebViewActivity. onCreate reads the category code, name and query type from the launching
 * Intent, builds the views and sends the first page request. Each request runs as an AsyncTask and
 * reports back through viewUpdate, which fills or extends the adapter. Pull-to-refresh and
 * load-more both move the shared curPage counter and reuse the single task field, so a new request
 * starts only when no earlier one is still running. When search is enabled in the components
 * config, submitted queries are handed to SearchResultActivity.
 */
package com.hihonor.android.support.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.R;
import com.hihonor.android.support.adapter.LoadMoreAdapter;
import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.listener.OnLoadMoreListener;
import com.hihonor.android.support.bean.Function;
import com.hihonor.android.support.bean.ProblemKnowBean;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.task.AbstractRequestTask;
import com.hihonor.android.support.task.basic.FindDeviceKnowTask;
import com.hihonor.android.support.task.basic.FindProblemKnowTask;
import com.hihonor.android.support.ui.fragment.SearchFragment;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.android.support.view.CustomDecoration;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class ProblemListActivity extends BaseActivity {
    private static final String TAG = "ProblemListActivity";

    /**
     * Value of the "type" Intent extra that selects the device knowledge request and the
     * offering-codes search key; any other value, including null, selects the category request and
     * the category search key.
     */
    public static final String TYPE_DEVICE = "d";

    private List<ProblemKnowBean> mProblemKnowList = new LinkedList<ProblemKnowBean>();

    /**
     * Created in initLoadMore, so it stays null until initView has run; the swipe callback,
     * viewUpdate and onDestroy all dereference it.
     */
    private LoadMoreAdapter mProblemAdapter = null;

    private RecyclerView mProblemListView;

    private HwSwipeRefreshLayout mSwipeRefreshLayout;

    // 是否正在刷新
    private boolean isRefresh = false;

    // 加载更多 当前页
    private int curPage = 1;

    // 加载更多 总页数
    private int totalPage = 0;

    // 产品category
    private String productCategoryCode;

    private String productCategoryName;

    // 数据来源
    private List<ProblemKnowBean> sourceData = new ArrayList<>();

    // 查询类型
    private String type;

    /**
     * The request started last, running or finished; viewUpdate reads its getTotalPage to decide
     * whether the final page has arrived.
     */
    private AbstractRequestTask task;

    private HwProgressBar mProgressBar;

    private LinearLayout noRltTips;

    /**
     * Stays null when the search component is disabled in the components config.
     */
    private SearchFragment searchFragment;

    /**
     * Must run after mProblemListView has been found, because the adapter is attached to it here;
     * initProblemListView calls it last for that reason.
     */
    private void initLoadMore() {
        mProblemAdapter = new LoadMoreAdapter();
        mProblemAdapter.setOnItemClickListener((adapter, view, position) -> openProblemDetail(adapter, view, position));
        mProblemAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request so that sendFindProblemKnowRequest asks
                // for the next one, and viewUpdate steps it back if that page fails.
                curPage++;
                mProblemAdapter.getLoadMoreModule().setEnableLoadMore(true);
                sendFindProblemKnowRequest();
            }
        });
        mProblemAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mProblemListView.setAdapter(mProblemAdapter);
    }

    private void initProblemListView() {
        mSwipeRefreshLayout.setCallback(new HwSwipeRefreshLayout.Callback() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public boolean needToWait() {
                return true;
            }

            @Override
            public void onRefreshStart() {
                // Load-more is switched off while page 1 reloads, and a running task is cancelled
                // and dropped so that sendFindProblemKnowRequest is not held back by it.
                mProblemAdapter.getLoadMoreModule().setEnableLoadMore(false);
                isRefresh = true;
                if (task != null && !task.getStatus().equals(AsyncTask.Status.FINISHED)) {
                    task.cancel(true);
                    task = null;
                }
                // Returning to page 1 makes viewUpdate replace the adapter contents instead of
                // appending to them.
                curPage = 1;
                mProblemKnowList.clear();
                sourceData.clear();
                mProblemAdapter.notifyDataSetChanged();
                sendFindProblemKnowRequest();
            }

            @Override
            public void onScrollUp() {
            }
        });

        // The RecyclerView is looked up only after the swipe callback is set, but it must exist
        // before initLoadMore attaches the adapter.
        mProblemListView = (RecyclerView) findViewById(R.id.rv_problem_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mProblemListView.setLayoutManager(layoutManager);
        CustomDecoration decor = new CustomDecoration(this, 1, false);
        decor.setDrawable(ContextCompat.getDrawable(ProblemListActivity.this,
                R.color.magic_support_color_divider_horizontal));
        mProblemListView.addItemDecoration(decor);
        initLoadMore();
    }

    /**
     * Builds the search fragment for this screen: while its history panel is showing, the list and
     * the no-result tip are hidden, and a submitted query opens SearchResultActivity scoped to
     * this category.
     */
    private SearchFragment initSearchViewFragment() {
        SearchFragment fragment = new SearchFragment(this);
        fragment.setHostViewOperator(new SearchFragment.HostViewOperator() {

            @Override
            public void hideHostViewOnHistPanelShow() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                }
                // INVISIBLE, not GONE, marks a tip that the panel hid, so
                // showHostViewOnHistPanelGone restores only that tip and leaves a tip that was
                // GONE hidden.
                if (noRltTips.getVisibility() == View.VISIBLE) {
                    noRltTips.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void showHostViewOnHistPanelGone() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                }
                if (noRltTips.getVisibility() == View.INVISIBLE) {
                    noRltTips.setVisibility(View.VISIBLE);
                }
            }
        });
        fragment.setSearchSubmitListener(new SearchFragment.SearchSubmitListener() {
            @Override
            public boolean doSearch(String query) {
                Intent intent = new Intent(ProblemListActivity.this, SearchResultActivity.class);
                intent.putExtra(SearchResultActivity.QUERY_PARAM_KEY_Q, query);
                // Device lists pass the code as offering codes under "o", all other lists pass it
                // as a category under "c"; SearchResultActivity reads both keys and hands them to
                // SearchTask.
                if (TYPE_DEVICE.equals(type)) {
                    intent.putExtra(SearchResultActivity.QUERY_PARAM_KEY_OFFERING_CODES, productCategoryCode);
                } else {
                    intent.putExtra(SearchResultActivity.QUERY_PARAM_KEY_CATEGORY, productCategoryCode);
                }
                startActivity(intent);
                // The query text is cleared once the result screen has been started.
                fragment.clearQueryText();
                return true;
            }
        });
        return fragment;
    }

    /**
     * The views are found before initProblemListView, whose callbacks use them, and the progress
     * bar stays visible until the first viewUpdate hides it.
     */
    private void initView() {
        noRltTips = (LinearLayout) findViewById(R.id.no_result_found);
        setTopBarTitle(productCategoryName);
        mProgressBar = (HwProgressBar) findViewById(R.id.ota_progressbar);
        mSwipeRefreshLayout = (HwSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mProgressBar.setVisibility(View.VISIBLE);
        Map componentsConfig = CoreManager.getComponentsConfig();
        // The search fragment is added only when the config holds an enabled "search" entry;
        // otherwise searchFragment stays null. The entry is cast to Function.
        if (componentsConfig.containsKey("search") && ((Function) componentsConfig.get("search")).isEnable()) {
            searchFragment = initSearchViewFragment();
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.ll_search_area_local, searchFragment, "search");
            transaction.commit();
        }
        initProblemListView();
    }

    private void openProblemDetail(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // A position beyond the adapter's current data is ignored.
        if (position >= adapter.getData().size()) {
            return;
        }

        ProblemKnowBean problemKnowBean = mProblemAdapter.getItem(position);
        if (problemKnowBean != null) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", problemKnowBean.getUrl());
            intent.putExtra("titleName",
                    Html.fromHtml(problemKnowBean.getKnowledgeTitle()).toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Starts a request only when no task exists or the last one has finished; otherwise the call
     * does nothing. The device type uses FindDeviceKnowTask and any other type uses
     * FindProblemKnowTask, each asking for 20 items of page curPage.
     */
    private void sendFindProblemKnowRequest() {
        if (task == null || task.getStatus().equals(AsyncTask.Status.FINISHED)) {
            if (TYPE_DEVICE.equals(type)) {
                task = new FindDeviceKnowTask(this, productCategoryCode, Integer.valueOf(20),
                        Boolean.valueOf(true), Integer.valueOf(curPage));
            } else {
                task = new FindProblemKnowTask(this, productCategoryCode, Integer.valueOf(20),
                        Boolean.valueOf(true), Integer.valueOf(curPage));
            }
            task.execute();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenUtil.updateView(newConfig, findViewById(R.id.main_content_view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_list);
        // A failure while reading the extras is only logged and leaves the fields null; a null
        // type then selects the category request.
        try {
            productCategoryCode = this.getIntent().getStringExtra("productCategoryCode");
            productCategoryName = this.getIntent().getStringExtra("productCategoryName");
            type = this.getIntent().getStringExtra("type");
        } catch (Exception e) {
            Log.e("ProblemActivity", "onCreate() Exception : get params from intent error");
        }
        initView();
        ScreenUtil.updateView(this, findViewById(R.id.main_content_view));

        // The counters are reset so that the first request asks for page 1.
        curPage = 1;

        totalPage = 0;

        sendFindProblemKnowRequest();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // The adapter list and the local list are emptied, and a task that is still RUNNING is
        // cancelled with interruption; a pending or finished task is left as it is.
        super.onDestroy();
        mProblemAdapter.setList(null);
        mProblemKnowList.clear();
        curPage = 1;
        totalPage = 0;
        if (task != null && !task.isCancelled() && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Applies the requested visibility to the problems container only.
     */
    @Override
    protected void setChildVisibility(int visibility) {
        findViewById(R.id.problems).setVisibility(visibility);
    }

    /**
     * Receives one page of results from the request task, or null when the request failed.
     */
    @Override
    public void viewUpdate(List list, Class clZz) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }

        // A finished refresh ends the pull indicator whatever the result turns out to be.
        if (isRefresh) {
            isRefresh = false;
            mSwipeRefreshLayout.notifyRefreshStatusEnd();
        }

        if (list == null) {
            // A failed later page is requested again on retry, so the page is stepped back.
            if (curPage > 1) {
                curPage--;
            }
            mProblemAdapter.getLoadMoreModule().loadMoreFail();
            return;
        }

        // Page 1 replaces the adapter contents and restarts sourceData, and later pages append.
        // For example, with getTotalPage returning 3, the call for curPage 3 ends load-more, while
        // an empty page ends it at once.
        if (curPage == 1) {
            mProblemAdapter.setList(list);
            sourceData.clear();
        } else {
            mProblemAdapter.addData(list);
        }
        sourceData.addAll(list);
        if (list.size() == 0 || curPage == task.getTotalPage()) {
            mProblemAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mProblemAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // The no-result tip shows only for an empty first page; any later page, empty or not,
        // hides it.
        if (curPage == 1 && list.size() == 0 && noRltTips != null) {
            noRltTips.setVisibility(View.VISIBLE);
        } else if (noRltTips != null) {
            noRltTips.setVisibility(View.GONE);
        }
    }

}
