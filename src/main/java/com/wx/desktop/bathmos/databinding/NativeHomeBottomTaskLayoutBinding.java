/*
 * Binds a bottom task layout that is inflated directly into a caller's parent, so the parent
 * itself becomes the binding's root. The single inflate overload adds the layout's views to the
 * parent and then runs bind on the parent. bind requires iv_task, iv_task_bg, lav_task,
 * layout_task and tv_complete_task, and exposes only ivTask. A missing child raises a
 * NullPointerException with its resource name.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NativeHomeBottomTaskLayoutBinding implements ViewBinding {
    /**
     * Typed as plain View because the root is whatever container the caller supplied.
     */
    @NonNull
    private final View root;

    /**
     * Held as plain View, so any view type carrying iv_task is accepted.
     */
    @NonNull
    public final View ivTask;

    private NativeHomeBottomTaskLayoutBinding(@NonNull View rootView, @NonNull View ivTask, @NonNull ImageView ivTaskBg, @NonNull LottieAnimationView lavTask, @NonNull ConstraintLayout layoutTask,
                                              @NonNull TextView tvCompleteTask) {
        this.root = rootView;
        this.ivTask = ivTask;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static NativeHomeBottomTaskLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked explicitly because the views are attached into parent and bind then searches it;
        // without a parent there is nothing to bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attachToRoot argument, LayoutInflater attaches the inflated
        // views to parent.
        inflater.inflate(R.layout.native_home_bottom_task_layout, parent);
        // Binds the parent, not the inflated return value, so lookups search all of the parent's
        // children.
        return bind(parent);
    }

    @NonNull
    public static NativeHomeBottomTaskLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_task;
            View ivTask = ViewBindings.findChildViewById(rootView, id);
            if (ivTask != null) {
                id = R.id.iv_task_bg;
                ImageView ivTaskBg = ViewBindings.findChildViewById(rootView, id);
                if (ivTaskBg != null) {
                    id = R.id.lav_task;
                    LottieAnimationView lavTask = ViewBindings.findChildViewById(rootView, id);
                    if (lavTask != null) {
                        id = R.id.layout_task;
                        ConstraintLayout layoutTask = ViewBindings.findChildViewById(rootView, id);
                        if (layoutTask != null) {
                            id = R.id.tv_complete_task;
                            TextView tvCompleteTask = ViewBindings.findChildViewById(rootView, id);
                            if (tvCompleteTask != null) {
                                // Unlike the other bindings, rootView is not cast here, so any
                                // View can serve as the root.
                                return new NativeHomeBottomTaskLayoutBinding(rootView, ivTask, ivTaskBg, lavTask, layoutTask, tvCompleteTask);
                            }
                        }
                    }
                }
            }
        }
        // For example, a missing lav_task yields a message ending in ":id/lav_task", and
        // layout_task and tv_complete_task are not searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
