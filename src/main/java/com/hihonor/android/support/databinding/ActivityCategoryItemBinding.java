/*
 * Wraps the inflated category item layout, a LinearLayout root holding an icon and a title, so
 * callers get typed view references instead of repeated lookups. Both inflate overloads end in
 * bind, which finds the two required children and builds the instance through the private
 * constructor. bind can also be called alone to wrap a view inflated elsewhere, as long as it is
 * the root of this layout.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCategoryItemBinding implements ViewBinding {
    /**
     * rootView and rlMainItem always hold the same LinearLayout, because bind passes the root view
     * for both constructor arguments.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final LinearLayout rlMainItem;

    @NonNull
    public final TextView tvTitle;

    /**
     * inflate and return ActivityCategoryItemBinding by layoutInflater input
     *
     * @param layoutInflater LayoutInflater
     * @return ActivityCategoryItemBinding
     */
    @NonNull
    public static ActivityCategoryItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent with false creates the view without parent layout params and leaves it
        // detached.
        return inflate(layoutInflater, null, false);
    }

    /**
     * inflate and return ActivityCategoryItemBinding by layoutInflater, viewGroup and boolean.
     *
     * @param layoutInflater LayoutInflater
     * @param viewGroup ViewGroup
     * @param isAttach boolean
     * @return ActivityCategoryItemBinding
     */
    @NonNull
    public static ActivityCategoryItemBinding inflate(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup,
            boolean isAttach) {
        // attachToRoot is always false, so the parent only supplies layout params; addView below
        // does the attaching, which means isAttach true requires a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.activity_category_item, viewGroup, false);
        if (isAttach) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private ActivityCategoryItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView ivIcon,
            @NonNull LinearLayout rlMainItem,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.rlMainItem = rlMainItem;
        this.tvTitle = tvTitle;
    }

    /**
     * bind view and return ActivityCategoryItemBinding
     *
     * @param view View
     * @return ActivityCategoryItemBinding
     */
    @NonNull
    public static ActivityCategoryItemBinding bind(@NonNull View view) {
        // view R.id.iv_icon
        int id = R.id.iv_icon;
        ImageView ivIcon = ViewBindings.findChildViewById(view, id);
        if (ivIcon != null) {
            // The cast assumes the passed view is this layout's LinearLayout root; any other type
            // throws ClassCastException once the icon has been found.
            LinearLayout rlMainItem = (LinearLayout) view;

            // view R.id.tv_title
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle != null) {
                return new ActivityCategoryItemBinding(rlMainItem, ivIcon, rlMainItem, tvTitle);
            }
        }
        // id still holds the last ID tried, so the message names the child that was missing: if
        // iv_icon was found but tv_title was not, it reports R.id.tv_title.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
