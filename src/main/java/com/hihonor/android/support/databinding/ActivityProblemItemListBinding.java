/*
 * Binds the activity_problem_item_list layout, whose RelativeLayout root holds one required
 * TextView found by R.id.tv_title. inflate builds the tree and passes its root to bind. bind casts
 * the root, looks up the title, and either builds the binding or throws an exception naming the
 * missing id.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ProblemList单个类目
 */
public final class ActivityProblemItemListBinding implements ViewBinding {
    /**
     * 主区域
     */
    @NonNull
    public final RelativeLayout rlMainItem;

    /**
     * Non-null after construction, because bind throws before creating a binding when
     * R.id.tv_title is not found under the root.
     */
    @NonNull
    public final TextView tvTitle;
    /**
     * The same object as rlMainItem, since bind casts the one root view into both.
     */
    @NonNull
    private final RelativeLayout rootView;

    private ActivityProblemItemListBinding(@NonNull RelativeLayout rootView,
        @NonNull RelativeLayout rlMainItem, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.rlMainItem = rlMainItem;
        this.tvTitle = tvTitle;
    }

    /**
     * inflate
     *
     * @param inflater  界面加载类
     *
     * @return ActivityProblemItemListBinding
     */
    @NonNull
    public static ActivityProblemItemListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflate
     *
     * @param inflater  界面加载类
     * @param parent   父布局
     * @param attachToParent   是否关联父布局
     *
     * @return ActivityProblemItemListBinding
     */
    @NonNull
    public static ActivityProblemItemListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. When attachToParent is true it must be
        // non-null, because addView is called on it directly.
        View root = inflater.inflate(R.layout.activity_problem_item_list, parent, false);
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
     * @return ActivityProblemItemListBinding
     */
    @NonNull
    public static ActivityProblemItemListBinding bind(@NonNull View rootView) {
        int id;
        // The root itself serves as the main item, so it is cast rather than looked up and has no
        // missing-id check.
        RelativeLayout rlMainItem = (RelativeLayout) rootView;

        id = R.id.tv_title;
        TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        // The title is the only lookup, so when this check fails, id can only be R.id.tv_title.
        if (tvTitle != null) {
            return new ActivityProblemItemListBinding((RelativeLayout) rootView, rlMainItem,
                tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
