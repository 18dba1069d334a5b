/*
 * Binds the activity_search_result layout: the RelativeLayout root plus a search container, a
 * content area, a progress bar and a result RecyclerView. inflate builds the tree and hands the
 * root to bind. bind looks up each child by id in a fixed order and builds the binding only if all
 * four are found. The first missing id stops the lookups and is reported in a
 * NullPointerException.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 搜索结果界面
 */
public final class ActivitySearchResultBinding implements ViewBinding {
    /**
     * 整体搜索页面
     */
    @NonNull
    public final RelativeLayout flSearchResult;

    /**
     * 搜索bar
     */
    @NonNull
    public final LinearLayout llSearchArea;

    /**
     * 主界面
     */
    @NonNull
    public final RelativeLayout mainContentView;

    /**
     * 进度条
     */
    @NonNull
    public final HwProgressBar otaProgressbar;

    /**
     * 搜索列表
     */
    @NonNull
    public final RecyclerView rvSearchResultList;
    /**
     * The same object as flSearchResult, since both come from casting the view given to bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Reached only from bind, with every view already checked non-null; the arguments are stored
     * as given.
     */
    private ActivitySearchResultBinding(@NonNull RelativeLayout rootView,
        @NonNull RelativeLayout flSearchResult, @NonNull LinearLayout llSearchArea,
        @NonNull RelativeLayout mainContentView, @NonNull HwProgressBar otaProgressbar,
            @NonNull RecyclerView rvSearchResultList) {
        this.rootView = rootView;
        this.flSearchResult = flSearchResult;
        this.llSearchArea = llSearchArea;
        this.mainContentView = mainContentView;
        this.otaProgressbar = otaProgressbar;
        this.rvSearchResultList = rvSearchResultList;
    }

    /**
     * inflate
     *
     * @param inflater  界面加载类
     *
     * @return ActivitySearchResultBinding
     */
    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflate
     *
     * @param inflater  界面加载类
     * @param parent   父布局
     * @param attachToParent   是否关联父布局
     *
     * @return ActivitySearchResultBinding
     */
    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params. Attaching, when asked, is done afterwards with
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_search_result, parent, false);
        if (attachToParent) {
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
     * @return ActivitySearchResultBinding
     */
    @NonNull
    public static ActivitySearchResultBinding bind(@NonNull View rootView) {
        int id;
        // The root is the whole search page, so it is cast rather than searched for and needs no
        // missing-id check. A root that is not a RelativeLayout fails here with a
        // ClassCastException.
        RelativeLayout flSearchResult = (RelativeLayout) rootView;

        // id is updated before each lookup, so when a nested check fails the error code reports
        // exactly the view that was not found. For example, it reports R.id.main_content_view when
        // only the search bar exists.
        id = R.id.ll_search_area;
        LinearLayout llSearchArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (llSearchArea != null) {
            id = R.id.main_content_view;
            RelativeLayout mainContentView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (mainContentView != null) {
                id = R.id.ota_progressbar;
                HwProgressBar otaProgressbar = (HwProgressBar) ViewBindings.findChildViewById(rootView, id);
                if (otaProgressbar != null) {
                    id = R.id.rv_search_result_list;
                    RecyclerView rvSearchResultList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (rvSearchResultList != null) {
                        return new ActivitySearchResultBinding((RelativeLayout) rootView,
                            flSearchResult, llSearchArea, mainContentView, otaProgressbar,
                                rvSearchResultList);
                    }
                }
            }
        }
        // Resolves the failing id to its resource name, so the exception says which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
