/*
 * Shows product categories as a paged menu with a page indicator, filled by an asynchronous query.
 * onCreate prepares a FindCategoryTask over the static mCategoryList and the shared fair
 * read-write lock. initCategoryListView, reached from onCreateView, binds the title, pager and
 * indicator, installs the holder creator and only then runs the task. viewUpdate redraws from
 * mCategoryList, and refresh empties that list and queries again with a separate task. Because the
 * list and lock are static, every instance of this fragment shares them.
 */
package com.hihonor.android.support.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hihonor.android.support.R;
import com.hihonor.android.support.bean.CategoryBean;
import com.hihonor.android.support.pagemenu.PageMenuLayout;
import com.hihonor.android.support.pagemenu.holder.PageMenuViewHolderCreator;
import com.hihonor.android.support.task.basic.FindCategoryTask;
import com.hihonor.android.support.view.IndicatorView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 找产品 分类
 * 点击分类查询问题类型
 */
@NBSInstrumented
public class CategoryFragment extends UpdatableFragment<CategoryBean> {
    /**
     * 产品标签列表
     */
    private static List<CategoryBean> mCategoryList = new ArrayList<>();

    /**
     * 产品标签异步查询锁
     */
    private static ReadWriteLock categoryReadWriteLock = new ReentrantReadWriteLock(true);

    private PageMenuLayout mPageMenuLayout;

    private PageMenuViewHolderCreator mPageMenuViewHolderCreator;

    private IndicatorView entranceIndicatorView;

    private View categoryTitle;

    /**
     * Read only while the view is built, so it must be set before onCreateView to change the
     * title.
     */
    private boolean isDeviceCategoryEnable;

    /**
     * 按产品分类列表重新加载轮播器与指示器
     *
     * @param categoryBeans CategoryBean
     */
    @Override
    public void viewUpdate(List<CategoryBean> categoryBeans) {
        // viewUpdate reads the static mCategoryList rather than its argument. When the list is
        // empty, the title and indicator are hidden, but the pager is still given the empty list
        // so no old pages remain.
        if (mCategoryList.size() == 0) {
            categoryTitle.setVisibility(View.GONE);
            mPageMenuLayout.setPageDatas(mCategoryList, mPageMenuViewHolderCreator);
            entranceIndicatorView.setVisibility(View.GONE);
        } else {
            categoryTitle.setVisibility(View.VISIBLE);
            mPageMenuLayout.setPageDatas(mCategoryList, mPageMenuViewHolderCreator);
            // The indicator appears only for more than one page. For example, with 2 pages it
            // shows 2 dots and selects the first, matching the pager's reset data.
            if (mPageMenuLayout.getPageCount() > 1) {
                entranceIndicatorView.setVisibility(View.VISIBLE);
                entranceIndicatorView.setIndicatorCount(mPageMenuLayout.getPageCount());
                entranceIndicatorView.setCurrentIndicator(0);
            } else {
                entranceIndicatorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only created here, not run; execution is left to initCategoryListView so results cannot
        // arrive before the views they update exist.
        requestTask =
                new FindCategoryTask(getActivity(), categoryReadWriteLock, mCategoryList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this,container);
        // Inflate the layout for this fragment
        View returnView =
                inflater.inflate(R.layout.fragment_category, container, false);
        initCategoryListView(returnView);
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

    private void initCategoryListView(View view) {
        categoryTitle = view.findViewById(R.id.category_title);
        // When enabled, the title text and its accessibility description both switch to the
        // app-problem string.
        if (isDeviceCategoryEnable) {
            TextView textView = view.findViewById(R.id.tv_category_title);
            textView.setText(getResources().getString(R.string.app_problem_title));
            LinearLayout llTitleLayout = view.findViewById(R.id.category_title);
            llTitleLayout.setContentDescription(getString(R.string.app_problem_title));
        }
        entranceIndicatorView = view.findViewById(R.id.main_home_entrance_indicator);
        mPageMenuLayout = view.findViewById(R.id.pagemenu);
        // Keeps the indicator's selected dot in step with the page the user swipes to.
        mPageMenuLayout.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                entranceIndicatorView.setCurrentIndicator(position);
            }
        });
        // A new holder creator is made for each view setup, and viewUpdate passes it to the pager.
        mPageMenuViewHolderCreator = new CategoryFragment$2(this);

        // The category query starts only once the title, pager and indicator fields are bound.
        // An AsyncTask can be executed only once, so a view setup after the first needs a new task.
        if (requestTask.getStatus() != AsyncTask.Status.PENDING) {
            requestTask = new FindCategoryTask(getActivity(), categoryReadWriteLock, mCategoryList);
        }
        requestTask.execute();
    }

    @Override
    public void preload() {

    }

    @Override
    public void refresh() {
        // Cleared first so the new task starts from an empty shared list. Any other instance that
        // reads mCategoryList sees it empty until the task refills it.
        mCategoryList.clear();
        // Uses refreshTask rather than requestTask, so a refresh does not touch the task tracked
        // by initCategoryListView.
        refreshTask = new FindCategoryTask(getActivity(),
                categoryReadWriteLock, mCategoryList);
        refreshTask.execute();
    }

    /**
     * 设置是否启用设备分类，启用时标题显示为应用问题标题
     * @param deviceCategoryEnable 是否启用
     */
    public void setDeviceCategoryEnable(boolean deviceCategoryEnable) {
        // Only takes effect for views built after the call, since initCategoryListView is the sole
        // reader.
        isDeviceCategoryEnable = deviceCategoryEnable;
    }

}
