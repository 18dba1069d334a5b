/*
 * Runs a knowledge search and lists the matching hits with their matched words highlighted,
 * opening a tapped hit in WebViewActivity. onCreate reads the query, category and offering codes
 * from the Intent, sets a default search API base URL from resources when none is set, then builds
 * the search fragment and the list and starts a SearchTask. Its results come back through
 * viewUpdate. A new query submitted in the fragment replaces q and reruns the search on this same
 * screen, while cancelling the fragment finishes the activity.
 */
package com.hihonor.android.support.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.R;
import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.hihonor.android.support.bean.HitItem;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.task.search.SearchTask;
import com.hihonor.android.support.ui.fragment.SearchFragment;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.android.support.view.CustomDecoration;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SearchResultActivity extends BaseActivity {
    private static final String TAG = "SearchResultActivity";

    // 查询参数！
    private static final String EMPTY_STRING = "";

    /**
     * Intent extra keys: callers put the query under q and either a category under c or offering
     * codes under o.
     */
    public static final String QUERY_PARAM_KEY_Q = "q";

    public static final String QUERY_PARAM_KEY_CATEGORY = "c";

    public static final String QUERY_PARAM_KEY_OFFERING_CODES = "o";

    private String q;

    private String category;

    private String offerings;

    private BaseQuickAdapter<HitItem, BaseViewHolder> searchResultAdapter;

    private RecyclerView searchResultRecyclerView;

    private SearchTask searchTask;

    private LinearLayout noResultLayout;

    private SearchFragment searchFragment;

    private long startTime;

    /**
     * Empties the visible hits first, then starts a new SearchTask with the current q, category
     * and offerings; results arrive through viewUpdate.
     */
    private void doSearch() {
        searchResultAdapter.setList(new ArrayList<HitItem>());
        searchResultAdapter.notifyDataSetChanged();
        searchTask = new SearchTask(this, this.q, this.category, this.offerings);
        searchTask.execute();
    }

    private void initSearchViewFragment() {
        // A second call does nothing, so the listeners and the fragment transaction are set up
        // only once.
        if (null != searchFragment) {
            //already created.
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is created with the current query, so onCreate has to read q before calling
        // this.
        searchFragment = SearchFragment.newInstance(q, true, this);

        searchFragment.setHostViewOperator(new SearchFragment.HostViewOperator() {

            @Override
            public void hideHostViewOnHistPanelShow() {
                // While the history panel covers the results, the list is hidden and a visible
                // no-result tip is set INVISIBLE, so the matching callback restores only that tip.
                searchResultRecyclerView.setVisibility(View.GONE);
                if (noResultLayout.getVisibility() == View.VISIBLE) {
                    noResultLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void showHostViewOnHistPanelGone() {
                searchResultRecyclerView.setVisibility(View.VISIBLE);
                if (noResultLayout.getVisibility() == View.INVISIBLE) {
                    noResultLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        searchFragment.setCustomCancelOperator(new SearchFragment.CustomCancelOperator() {

            @Override
            public void onSearchCancel() {
                // Cancelling the search box leaves the result screen altogether.
                SearchResultActivity.this.finish();
            }
        });
        searchFragment.setSearchSubmitListener(new SearchFragment.SearchSubmitListener() {
            @Override
            public boolean doSearch(String query) {
                // The new query is stored and pushed back into the fragment before doSearch reads
                // this.q.
                SearchResultActivity.this.q = query;
                if (searchFragment != null) {
                    searchFragment.setQuery(SearchResultActivity.this.q);
                }
                SearchResultActivity.this.doSearch();
                return true;
            }
        });
        transaction.replace(R.id.ll_search_area, searchFragment, "search_view");
        transaction.commit();
    }

    private void initView() {
        noResultLayout = (LinearLayout) findViewById(R.id.no_result_found);
        setTopBarTitle(getString(R.string.support_search_res_title));
        searchResultRecyclerView = (RecyclerView) findViewById(R.id.rv_search_result_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SearchResultActivity.this);
        searchResultRecyclerView.setLayoutManager(layoutManager);

        CustomDecoration decor = new CustomDecoration(this, 1, false);
        decor.setDrawable(ContextCompat.getDrawable(SearchResultActivity.this, R.color.magic_support_color_divider_horizontal));
        searchResultRecyclerView.addItemDecoration(decor);

        searchResultAdapter =
                new BaseQuickAdapter<HitItem, BaseViewHolder>(R.layout.activity_problem_item_list) {

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    protected void convert(BaseViewHolder helper, HitItem item) {
                        // Hits whose title contains an em mark show the title, and all others show
                        // the content. Each em pair becomes a font tag carrying the functional
                        // blue colour integer from getColor, which needs API 23, so Html.fromHtml
                        // draws the matched words in that colour.
                        String col = item.getHighlightTitle().contains("<em>") ? item.getHighlightTitle() : item.getHighlightContent();
                        col = col.replace("<em>", "<font color='" + SearchResultActivity.this.getColor(R.color.magic_functional_blue) + "'>")
                                .replace("</em>", "</font>");
                        helper.setText(R.id.tv_title, Html.fromHtml(col));
                    }
                };
        searchResultAdapter.setOnItemClickListener((adapter, view, position) -> openSearchResult(adapter, view, position));
        searchResultRecyclerView.setAdapter(searchResultAdapter);
    }

    private void openSearchResult(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Positions at or past the adapter's item count are ignored.
        if (position >= searchResultAdapter.getItemCount()) {
            return;
        }

        HitItem data = searchResultAdapter.getItem(position);
        if (data != null) {
            Intent intent = new Intent(SearchResultActivity.this, WebViewActivity.class);
            // The detail URL is the base URL resource followed by the hit's id.
            String url = getString(R.string.support_knowledge_details_base_url);
            intent.putExtra("url", url + data.get_id());
            intent.putExtra("titleName",
                    Html.fromHtml(data.getHighlightTitle()).toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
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
        ScreenUtil.updateView(this, findViewById(R.id.main_content_view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        Log.i(TAG, "SEARCH_RESULT_VIEW_ON_CREATE");
        startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        try {
            Intent intent = this.getIntent();
            this.q = intent.getStringExtra(QUERY_PARAM_KEY_Q);
            this.category = intent.getStringExtra(QUERY_PARAM_KEY_CATEGORY);
            this.offerings = intent.getStringExtra(QUERY_PARAM_KEY_OFFERING_CODES);
        } catch (Exception e) {
            // When the extras cannot be read, only the query gets a fallback value, while category
            // and offerings keep their defaults.
            Log.e(TAG, "获取待查询参数失败 " + e.getMessage());
            this.q = EMPTY_STRING;
        }

        // The base URL is filled in from resources only while it is still null, so a value already
        // set on CoreManager is kept.
        if (CoreManager.searchApiBaseUrl == null) {
            CoreManager.searchApiBaseUrl = getString(R.string.support_search_base_url);
        }
        // The fragment is set up first; initView must run before doSearch because doSearch uses
        // the adapter that initView creates.
        initSearchViewFragment();
        initView();
        ScreenUtil.updateView(this, findViewById(R.id.main_content_view));
        Log.i(TAG, "SEARCH_START");
        doSearch();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void setChildVisibility(int visibility) {
        // Applies the requested visibility to the search result container only.
        findViewById(R.id.fl_search_result).setVisibility(visibility);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The search task is cancelled with interruption whatever its state.
        if (searchTask != null) {
            searchTask.cancel(true);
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
    public void onResume() {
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

    @Override
    public void viewUpdate(List list, Class clZz) {
        // Each result replaces the whole list, and a null or empty list shows the no-result tip.
        searchResultAdapter.setList(list);
        searchResultAdapter.notifyDataSetChanged();
        if (list == null || list.isEmpty()) {
            noResultLayout.setVisibility(View.VISIBLE);
        } else {
            noResultLayout.setVisibility(View.GONE);
        }
        Log.i(TAG, "SEARCH_FINISH");
    }
}
