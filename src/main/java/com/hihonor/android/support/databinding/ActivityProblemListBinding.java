/*
 * Binds the activity_problem_list layout: the RelativeLayout root plus a search container, a
 * content area, a progress bar, a RecyclerView and an HwSwipeRefreshLayout, each found by id.
 * Either inflate overload builds the tree and calls bind, which looks the views up in a fixed
 * order and passes them to the private constructor. A missing id ends binding with a
 * NullPointerException naming it, so no partly filled binding exists.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ProblemList
 */
public final class ActivityProblemListBinding implements ViewBinding {
    /**
     * 搜索
     */
    @NonNull
    public final LinearLayout llSearchAreaLocal;

    /**
     * main_view
     */
    @NonNull
    public final RelativeLayout mainContentView;

    /**
     * 进度条
     */
    @NonNull
    public final HwProgressBar otaProgressbar;

    /**
     * Not a child lookup: bind casts the root into this field, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final RelativeLayout problems;

    /**
     * 列表
     */
    @NonNull
    public final RecyclerView rvProblemList;

    /**
     * Found by R.id.swipeRefreshLayout, the last id checked, so it is searched only once all
     * earlier views have been found.
     */
    @NonNull
    public final HwSwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Only bind calls this, after every view has been found, so no null checks are repeated here.
     */
    private ActivityProblemListBinding(@NonNull RelativeLayout rootView,
        @NonNull LinearLayout llSearchAreaLocal, @NonNull RelativeLayout mainContentView,
        @NonNull HwProgressBar otaProgressbar, @NonNull RelativeLayout problems,
        @NonNull RecyclerView rvProblemList, @NonNull HwSwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.llSearchAreaLocal = llSearchAreaLocal;
        this.mainContentView = mainContentView;
        this.otaProgressbar = otaProgressbar;
        this.problems = problems;
        this.rvProblemList = rvProblemList;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * inflate
     *
     * @param inflater  界面加载类
     *
     * @return ActivityProblemListBinding
     */
    @NonNull
    public static ActivityProblemListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflate
     *
     * @param inflater  界面加载类
     * @param parent   父布局
     * @param attachToParent   是否关联父布局
     *
     * @return ActivityProblemListBinding
     */
    @NonNull
    public static ActivityProblemListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout params of the parent's type without
        // attaching it. The addView below attaches it when asked, and the binding is still built
        // from the root.
        View root = inflater.inflate(R.layout.activity_problem_list, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws here, before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 获取根布局
     *
     * @return 根布局
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * 绑定id
     *
     * @param rootView   根布局
     *
     * @return ActivityProblemListBinding
     */
    @NonNull
    public static ActivityProblemListBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, and the nesting stops at the first null, so id still
        // names that view when control reaches the error code. If rv_problem_list were missing,
        // swipeRefreshLayout would never be looked up and the message would name rv_problem_list.
        int id;
        id = R.id.ll_search_area_local;
        LinearLayout llSearchAreaLocal = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (llSearchAreaLocal != null) {
            id = R.id.main_content_view;
            RelativeLayout mainContentView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (mainContentView != null) {
                id = R.id.ota_progressbar;
                HwProgressBar otaProgressbar = (HwProgressBar) ViewBindings.findChildViewById(rootView, id);
                if (otaProgressbar != null) {
                    // Taken from the root by cast once the progress bar has been found. It cannot
                    // be missing, only of the wrong class.
                    RelativeLayout problems = (RelativeLayout) rootView;
                    id = R.id.rv_problem_list;
                    RecyclerView rvProblemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (rvProblemList != null) {
                        id = R.id.swipeRefreshLayout;
                        HwSwipeRefreshLayout swipeRefreshLayout =
                            (HwSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                        if (swipeRefreshLayout != null) {
                            return new ActivityProblemListBinding((RelativeLayout) rootView,
                                llSearchAreaLocal, mainContentView, otaProgressbar, problems,
                                    rvProblemList, swipeRefreshLayout);
                        }
                    }
                }
            }
        }
        // getResourceName gives the readable package:type/name of the failing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
