/*
 * Holds typed references to the views of the include_device_info layout: a title row, a "more"
 * row, a device name, a "more" label and a recycler list. The inflate overloads inflate the
 * layout, optionally attach it to a parent, then call bind. bind resolves each view by ID and
 * throws if any is absent. The feedbackDeviceInfo field is the root ConstraintLayout itself, not a
 * separate child.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.support.R;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludeDeviceInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout deviceMore;

    @NonNull
    public final ConstraintLayout feedbackDeviceInfo;

    @NonNull
    public final LinearLayout llDeviceTitle;

    @NonNull
    public final HwRecyclerView rvDevices;

    @NonNull
    public final HwTextView tvDeviceName;

    @NonNull
    public final HwTextView tvMore;

    private IncludeDeviceInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout deviceMore,
            @NonNull ConstraintLayout feedbackDeviceInfo,
            @NonNull LinearLayout llDeviceTitle,
            @NonNull HwRecyclerView rvDevices,
            @NonNull HwTextView tvDeviceName,
            @NonNull HwTextView tvMore) {
        this.rootView = rootView;
        this.deviceMore = deviceMore;
        this.feedbackDeviceInfo = feedbackDeviceInfo;
        this.llDeviceTitle = llDeviceTitle;
        this.rvDevices = rvDevices;
        this.tvDeviceName = tvDeviceName;
        this.tvMore = tvMore;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attaching, so the root carries no
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below. When attachToParent is true, parent must be non-null
        // or that call throws.
        View root = inflater.inflate(R.layout.include_device_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeDeviceInfoBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives one exit for every missing view. The last value stored in id
        // decides which resource name the exception carries.
        missingId: {
            id = R.id.device_more;
            // The view found under device_more must be a LinearLayout; any other class throws
            // ClassCastException instead of the missing-view exception.
            LinearLayout deviceMore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (deviceMore == null) {
                break missingId;
            }

            // Cast before the remaining lookups, so a root that is not a ConstraintLayout fails
            // here, even if later children are missing.
            ConstraintLayout feedbackDeviceInfo = (ConstraintLayout) rootView;

            id = R.id.ll_device_title;
            LinearLayout llDeviceTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDeviceTitle == null) {
                break missingId;
            }

            id = R.id.rv_devices;
            // The list is cast to its recycler subclass, so a plain RecyclerView under rv_devices
            // would not satisfy this cast.
            HwRecyclerView rvDevices = (HwRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvDevices == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            HwTextView tvDeviceName = (HwTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_more;
            HwTextView tvMore = (HwTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            // rootView and feedbackDeviceInfo are passed the same object, once as the private root
            // and once as a public field.
            return new IncludeDeviceInfoBinding((ConstraintLayout) rootView, deviceMore,
                    feedbackDeviceInfo, llDeviceTitle, rvDevices, tvDeviceName, tvMore);
        }
        // If tv_more alone is missing, id is R.id.tv_more at this point, and the message names
        // that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
