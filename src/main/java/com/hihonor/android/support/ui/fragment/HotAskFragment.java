/*
 * Shows hot questions as a fixed, non-scrolling list; tapping one opens its knowledge page in
 * WebViewActivity. onCreate prepares a FindProblemKnowTask over the static mProblemKnowList and
 * the shared fair read-write lock. initProblemListView, run from onCreateView, sets up the
 * RecyclerView, divider and adapter and then executes the task. viewUpdate toggles the title and
 * pushes the static list into the adapter. refresh runs a separate task over the same list without
 * clearing it first.
 */
package com.hihonor.android.support.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.R;
import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.hihonor.android.support.bean.ProblemKnowBean;
import com.hihonor.android.support.task.basic.FindProblemKnowTask;
import com.hihonor.android.support.ui.WebViewActivity;
import com.hihonor.android.support.view.CustomDecoration;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 热点问题 列表
 */
@NBSInstrumented
public class HotAskFragment extends UpdatableFragment<ProblemKnowBean> {

    /**
     * 热点问题列表对象
     */
    private static List<ProblemKnowBean> mProblemKnowList = new ArrayList<>();
    /**
     * 热点问题读写锁
     */
    private static ReadWriteLock problemKnownReadWriteLock = new ReentrantReadWriteLock(true);
    /**
     * RecyclerView 控件对象
     */
    private RecyclerView mProblemListView;
    /**
     * 热点问题异步任务列表对象
     */
    private AsyncTask problemKnowRequesTask;
    /**
     * 热点问题列表适配器
     */
    private BaseQuickAdapter<ProblemKnowBean, BaseViewHolder> mProblemAdapter = null;

    /**
     * 热点问题查询对象
     */
    private AsyncTask refreshProblemKnowTask;

    /**
     * 热点问题标题对象
     */
    private View problemsTitle;

    /**
     * The task is only created here; initProblemListView executes it once the list view and
     * adapter exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        problemKnowRequesTask =
                new FindProblemKnowTask(getActivity(),
                        problemKnownReadWriteLock, mProblemKnowList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Inflate the layout for this fragment
        View returnView =
                inflater.inflate(R.layout.fragment_hot_ask, container, false);
        initProblemListView(returnView);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return returnView;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * The adapter must be set up before the task runs, because viewUpdate calls mProblemAdapter
     * directly.
     */
    private void initProblemListView(View view) {
        problemsTitle = view.findViewById(R.id.problems_title);
        mProblemListView = view.findViewById(R.id.rv_problem_list);

        // Vertical scrolling is turned off, so the list does not scroll on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mProblemListView.setLayoutManager(linearLayoutManager);
        CustomDecoration itemDecoration = new CustomDecoration(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The divider drawable comes from a colour resource, so each item gets a plain line in
        // that colour.
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.color.magic_support_color_divider_horizontal));
        mProblemListView.addItemDecoration(itemDecoration);

        mProblemAdapter = new BaseQuickAdapter<ProblemKnowBean, BaseViewHolder>(R.layout.activity_problem_item_list) {
            @Override
            protected void convert(BaseViewHolder helper, ProblemKnowBean item) {
                // Titles arrive as HTML; fromHtml turns entities and tags into plain text before
                // display.
                String title = Html.fromHtml(item.getKnowledgeTitle()).toString();
                helper.setText(R.id.tv_title, title);
            }
        };
        mProblemAdapter.setOnItemClickListener(
                (adapter, itemView, position) -> handleItemClick(adapter, itemView, position));
        mProblemListView.setAdapter(mProblemAdapter);
        // With nested scrolling off as well, scroll gestures are not handled by this list.
        mProblemListView.setNestedScrollingEnabled(false);
        // An AsyncTask can be executed only once, so a view setup after the first needs a task
        // freshly created here.
        if (problemKnowRequesTask.getStatus() != AsyncTask.Status.PENDING) {
            problemKnowRequesTask =
                    new FindProblemKnowTask(getActivity(),
                            problemKnownReadWriteLock, mProblemKnowList);
        }
        // Runs either the task from onCreate or the replacement made just above.
        problemKnowRequesTask.execute();
    }

    /**
     * 热点问题ITEM 点击事件
     *
     * @param adapter  adapter
     * @param view     view
     * @param position position
     */
    private void handleItemClick(
            BaseQuickAdapter adapter, View view, int position) {
        // The position is checked against the adapter's data size first, so a click arriving after
        // the list shrank opens nothing.
        int dataSize = adapter.getData().size();
        if (position < dataSize) {
            ProblemKnowBean problemKnowBean = mProblemAdapter.getItem(position);
            if (problemKnowBean != null) {
                // The page URL and the plain-text title go to WebViewActivity as "url" and
                // "titleName".
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", problemKnowBean.getUrl());
                String knowledgeTitle = Html.fromHtml(problemKnowBean.getKnowledgeTitle()).toString();
                intent.putExtra("titleName", knowledgeTitle);
                // FLAG_ACTIVITY_SINGLE_TOP lets a WebViewActivity already on top receive the
                // intent instead of stacking a duplicate.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }

    }

    @Override
    public void preload() {

    }

    @Override
    public void refresh() {
        // Uses a field separate from problemKnowRequesTask, so a refresh never blocks re-running
        // the view-setup task.
        refreshProblemKnowTask =
                new FindProblemKnowTask(getActivity(),
                        problemKnownReadWriteLock, mProblemKnowList);
        refreshProblemKnowTask.execute();
    }

    @Override
    public void viewUpdate(List<ProblemKnowBean> list) {
        // viewUpdate reads the static list rather than list, and hides the title when that list is
        // null or empty.
        if (mProblemKnowList == null || mProblemKnowList.size() == 0) {
            problemsTitle.setVisibility(View.GONE);
        } else {
            problemsTitle.setVisibility(View.VISIBLE);
        }
        // The adapter is handed the shared static list and then told that all its rows changed.
        mProblemAdapter.setList(mProblemKnowList);
        mProblemAdapter.notifyDataSetChanged();
    }
}
