/*
 * Binds a native home layout whose root is a ConstraintLayout, keeping only that root and the
 * treasurebox_guide_fl frame as fields. Both inflate overloads funnel into bind, which requires
 * nine child ids to resolve in order before constructing the binding. The first missing id ends
 * the lookup and is reported by resource name in a NullPointerException. Some lookups are typed
 * with project view classes such as BathMosMainContainer and HomeTabView, so a child declared with
 * a different class fails with ClassCastException rather than the missing-id error.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wx.desktop.bathmos.R;
import com.wx.desktop.bathmos.ui.view.BathMosMainContainer;
import com.wx.desktop.bathmos.ui.view.HomeBackgroundView;
import com.wx.desktop.bathmos.ui.view.HomeTabView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutNativeViewBinding implements ViewBinding {
    /**
     * Same object as the layoutNativeView value bind passes in, since both come from the cast
     * rootView.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * The one child view this binding exposes; it is assigned only after bind found it non-null.
     */
    @NonNull
    public final FrameLayout treasureboxGuideFl;

    /**
     * Parameter order matches the lookup order in bind, with the root-derived layoutNativeView
     * placed after bathMainContainer.
     */
    private LayoutNativeViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bathHomeTv, @NonNull BathMosMainContainer bathMainContainer, @NonNull ConstraintLayout layoutNativeView, @NonNull ImageView heightView, @NonNull ImageView homeBack, @NonNull HomeBackgroundView homeBackgroundView, @NonNull HomeTabView homeTabView, @NonNull TextView homeUnloginTv, @NonNull ConstraintLayout layoutBack,
                                    @NonNull FrameLayout treasureboxGuideFl) {
        this.root = rootView;
        this.treasureboxGuideFl = treasureboxGuideFl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutNativeViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNativeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root. Attaching happens
        // afterwards when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_native_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNativeViewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.bath_home_tv;
            TextView bathHomeTv = ViewBindings.findChildViewById(rootView, id);
            if (bathHomeTv != null) {
                id = R.id.bath_main_container;
                BathMosMainContainer bathMainContainer = ViewBindings.findChildViewById(rootView, id);
                if (bathMainContainer != null) {
                    // No lookup happens here: the root itself stands for layoutNativeView. This
                    // cast fails at once with ClassCastException if the root is not a
                    // ConstraintLayout, before the remaining children are searched.
                    ConstraintLayout layoutNativeView = (ConstraintLayout) rootView;
                    id = R.id.height_view;
                    ImageView heightView = ViewBindings.findChildViewById(rootView, id);
                    if (heightView != null) {
                        id = R.id.home_back;
                        ImageView homeBack = ViewBindings.findChildViewById(rootView, id);
                        if (homeBack != null) {
                            id = R.id.homeBackgroundView;
                            HomeBackgroundView homeBackgroundView = ViewBindings.findChildViewById(rootView, id);
                            if (homeBackgroundView != null) {
                                id = R.id.home_tab_view;
                                HomeTabView homeTabView = ViewBindings.findChildViewById(rootView, id);
                                if (homeTabView != null) {
                                    id = R.id.home_unlogin_tv;
                                    TextView homeUnloginTv = ViewBindings.findChildViewById(rootView, id);
                                    if (homeUnloginTv != null) {
                                        id = R.id.layout_back;
                                        ConstraintLayout layoutBack = ViewBindings.findChildViewById(rootView, id);
                                        if (layoutBack != null) {
                                            id = R.id.treasurebox_guide_fl;
                                            FrameLayout treasureboxGuideFl = ViewBindings.findChildViewById(rootView, id);
                                            if (treasureboxGuideFl != null) {
                                                // Reached only when all nine children were found.
                                                return new LayoutNativeViewBinding((ConstraintLayout) rootView, bathHomeTv, bathMainContainer, layoutNativeView, heightView, homeBack, homeBackgroundView, homeTabView, homeUnloginTv, layoutBack, treasureboxGuideFl);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id looked up, which is the missing one. For example, a missing
        // home_back yields a message ending in ":id/home_back".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
