/*
 * Wraps the device item layout, a LinearLayout root with an icon and a title, as typed fields.
 * Both inflate overloads inflate the layout and hand the root to bind. bind resolves the icon and
 * then the title, and only builds the instance through the private constructor when both exist. It
 * throws otherwise, so a returned binding never has an absent child.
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

public final class ActivityDeviceItemBinding implements ViewBinding {
    /**
     * Holds the same LinearLayout as rlMainItem; bind passes the root view for both arguments.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView deviceIvIcon;

    @NonNull
    public final TextView deviceTvTitle;

    @NonNull
    public final LinearLayout rlMainItem;

    /**
     * inflate and return ActivityDeviceItemBinding by layoutInflater input
     *
     * @param inflater LayoutInflater
     * @return ActivityDeviceItemBinding
     */
    @NonNull
    public static ActivityDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the view gets no parent layout params.
        return inflate(inflater, null, false);
    }

    /**
     * inflate and return ActivityDeviceItemBinding by layoutInflater, viewGroup and boolean.
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent boolean
     * @return ActivityDeviceItemBinding
     */
    @NonNull
    public static ActivityDeviceItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so the inflater does not attach; with attachToParent true
        // the explicit addView needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_device_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private ActivityDeviceItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView deviceIvIcon,
            @NonNull TextView deviceTvTitle,
            @NonNull LinearLayout rlMainItem) {
        this.rootView = rootView;
        this.deviceIvIcon = deviceIvIcon;
        this.deviceTvTitle = deviceTvTitle;
        this.rlMainItem = rlMainItem;
    }

    /**
     * bind view and return ActivityDeviceItemBinding
     *
     * @param rootView View
     * @return ActivityDeviceItemBinding
     */
    @NonNull
    public static ActivityDeviceItemBinding bind(@NonNull View rootView) {
        // rootView R.id.device_iv_icon
        int id = R.id.device_iv_icon;
        ImageView deviceIvIcon = ViewBindings.findChildViewById(rootView, id);
        if (deviceIvIcon != null) {
            // rootView R.id.device_tv_title
            id = R.id.device_tv_title;
            TextView deviceTvTitle = ViewBindings.findChildViewById(rootView, id);
            if (deviceTvTitle != null) {
                // The cast happens only after both children were found, so a missing child is
                // reported before a wrong root type would be.
                LinearLayout rlMainItem = (LinearLayout) rootView;

                return new ActivityDeviceItemBinding(rlMainItem, deviceIvIcon, deviceTvTitle, rlMainItem);
            }
        }
        // The message uses whichever ID was assigned last: if device_iv_icon is missing, the
        // second assignment never ran, so it names device_iv_icon. If only device_tv_title is
        // missing, it names that one.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
