/*
 * Holds typed references to one row of the log_upload_device_item layout: a device icon, a
 * selection image and a device name text inside a RelativeLayout root. inflate builds the row
 * detached, optionally attaches it, then calls bind. bind resolves the three children by ID and
 * either returns the binding or throws naming the first absent view.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LogUploadDeviceItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final HwImageView ivDeviceIcon;

    @NonNull
    public final HwImageView ivSelect;

    @NonNull
    public final HwTextView tvDeviceName;

    /**
     * Private; bind is the only creator, so every field is set and non-null.
     */
    private LogUploadDeviceItemBinding(@NonNull RelativeLayout rootView, @NonNull HwImageView ivDeviceIcon,
            @NonNull HwImageView ivSelect, @NonNull HwTextView tvDeviceName) {
        this.rootView = rootView;
        this.ivDeviceIcon = ivDeviceIcon;
        this.ivSelect = ivSelect;
        this.tvDeviceName = tvDeviceName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LogUploadDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done by addView rather than by the inflater, so bind always gets the row
        // root; asking to attach with a null parent is not supported.
        View root = inflater.inflate(R.layout.log_upload_device_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LogUploadDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LogUploadDeviceItemBinding bind(@NonNull View rootView) {
        int id_iv_device_icon = R.id.iv_device_icon;
        int id_iv_select = R.id.iv_select;
        int id_tv_device_name = R.id.tv_device_name;
        // Order is device icon, select image, device name; id_iv_device_icon is reused to hold the
        // failing ID.
        View view = ViewBindings.findChildViewById(rootView, id_iv_device_icon);
        if (view != null) {
            HwImageView ivDeviceIcon = (HwImageView) view;
            HwImageView ivSelect = (HwImageView) ViewBindings.findChildViewById(rootView, id_iv_select);
            if (ivSelect != null) {
                HwTextView tvDeviceName = (HwTextView) ViewBindings.findChildViewById(rootView, id_tv_device_name);
                if (tvDeviceName != null) {
                    // The root is cast to RelativeLayout only here, after all children are found,
                    // so a wrong root type surfaces as ClassCastException at this point.
                    return new LogUploadDeviceItemBinding((RelativeLayout) rootView, ivDeviceIcon,
                            ivSelect, tvDeviceName);
                }
                // Example: icon and select found but tv_device_name missing gives a message naming
                // tv_device_name.
                id_iv_device_icon = id_tv_device_name;
            } else {
                id_iv_device_icon = id_iv_select;
            }
        }
        // getResourceName yields text of the form package:id/entry for the exception.
        String missingId = rootView.getResources().getResourceName(id_iv_device_icon);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
