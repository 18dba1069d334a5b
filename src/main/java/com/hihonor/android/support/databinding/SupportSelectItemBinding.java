/*
 * Gives typed access to the views of the selection item layout: a RelativeLayout header row with a
 * title and an ImageView, plus a RecyclerView for nested entries. inflate builds the layout and
 * passes its root to bind. bind looks up the four children by ID in order and constructs the
 * binding only if all are found; otherwise it throws with the name of the first missing ID.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 自定义选择项布局
 */
public final class SupportSelectItemBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed view rather than looking it up, so the layout's
     * root element must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout firstItem;

    @NonNull
    public final ImageView itemExpand;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final RecyclerView secondItem;

    private SupportSelectItemBinding(LinearLayout rootView, RelativeLayout firstItem, ImageView itemExpand,
        TextView itemTitle, RecyclerView secondItem) {
        this.rootView = rootView;
        this.firstItem = firstItem;
        this.itemExpand = itemExpand;
        this.itemTitle = itemTitle;
        this.secondItem = secondItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * binding
     *
     * @param inflater inflater
     * @return SupportSelectItemBinding
     */
    @NonNull
    public static SupportSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the root detached for the caller to add.
        return inflate(inflater, null, false);
    }

    /**
     * binding
     *
     * @param inflater inflater
     * @param parent parent
     * @param attachToParent attach
     * @return SupportSelectItemBinding
     */
    @NonNull
    public static SupportSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing false keeps the returned view as the layout's own root, which bind needs.
        // Attaching happens through addView below and then requires a non-null parent.
        View root = inflater.inflate(R.layout.support_select_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * binding
     *
     * @param rootView rootView
     * @return SupportSelectItemBinding
     */
    @NonNull
    public static SupportSelectItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its ID before searching. For example, if second_item is absent, the
        // first three lookups succeed and the exception names second_item.
        missingId: {
            id = R.id.first_item;
            RelativeLayout firstItem = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstItem == null) {
                break missingId;
            }

            id = R.id.item_Expand;
            ImageView itemExpand = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (itemExpand == null) {
                break missingId;
            }

            id = R.id.item_title;
            TextView itemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            id = R.id.second_item;
            RecyclerView secondItem = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (secondItem == null) {
                break missingId;
            }

            return new SupportSelectItemBinding((LinearLayout) rootView, firstItem, itemExpand,
                itemTitle, secondItem);
        }

        // Reached only through a break, with id still holding the missing view's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
