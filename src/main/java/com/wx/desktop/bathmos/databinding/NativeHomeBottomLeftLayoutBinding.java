/*
 * View binding for native_home_bottom_left_layout: bind checks that three required child views
 * exist under a root and fails with the name of the first missing one, and inflate adds the layout
 * to a parent and binds against that parent. The child views are looked up but not stored, so the
 * binding holds only the root view.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wx.desktop.bathmos.R;

public final class NativeHomeBottomLeftLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private NativeHomeBottomLeftLayoutBinding(@NonNull View rootView, @NonNull ImageView ivTask,
        @NonNull TextView tvCompleteTask, @NonNull TextView tvTaskRed) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NativeHomeBottomLeftLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.iv_task;
        ImageView ivTask = ViewBindings.findChildViewById(rootView, id);
        if (ivTask != null) {
            id = R.id.tv_complete_task;
            TextView tvCompleteTask = ViewBindings.findChildViewById(rootView, id);
            if (tvCompleteTask != null) {
                id = R.id.tv_task_red;
                TextView tvTaskRed = ViewBindings.findChildViewById(rootView, id);
                if (tvTaskRed != null) {
                    return new NativeHomeBottomLeftLayoutBinding(rootView, ivTask, tvCompleteTask, tvTaskRed);
                }
            }
        }
        // id still holds the last ID tried, so the message names the first missing view; if
        // iv_task exists but tv_complete_task does not, tv_complete_task is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static NativeHomeBottomLeftLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime, so a null parent is rejected here explicitly.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflating into a non-null parent attaches the layout to it, so the binding's root is
        // parent, not the layout's own top view.
        inflater.inflate(R.layout.native_home_bottom_left_layout, parent);
        return bind(parent);
    }
}
