/*
 * Binds one log upload history row, whose root is a SwipeLayout. Inside it are a bottom wrapper
 * with a delete icon, a RelativeLayout item area, and serial and upload-time text views. inflate
 * creates the row detached, may add it to the parent, and calls bind. bind looks up five children
 * in order and throws a NullPointerException naming the first missing ID. The root appears both as
 * the private root and as leftSwipeItem.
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

import com.daimajia.swipe.SwipeLayout;
import com.hihonor.android.support.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LogUploadHistItemBinding implements ViewBinding {
    @NonNull
    private final SwipeLayout rootView;

    @NonNull
    public final LinearLayout bottomWrapper;

    @NonNull
    public final ImageView deleteIcon;

    /**
     * Same object as the root, not a separate child; it is not looked up by ID.
     */
    @NonNull
    public final SwipeLayout leftSwipeItem;

    @NonNull
    public final RelativeLayout logUploadHistItem;

    @NonNull
    public final TextView serial;

    @NonNull
    public final TextView uploadTime;

    /**
     * Only bind calls this, so all six views are non-null when the binding exists.
     */
    private LogUploadHistItemBinding(@NonNull SwipeLayout rootView,
            @NonNull LinearLayout bottomWrapper, @NonNull ImageView deleteIcon,
            @NonNull SwipeLayout leftSwipeItem,
            @NonNull RelativeLayout logUploadHistItem, @NonNull TextView serial,
            @NonNull TextView uploadTime) {
        this.rootView = rootView;
        this.bottomWrapper = bottomWrapper;
        this.deleteIcon = deleteIcon;
        this.leftSwipeItem = leftSwipeItem;
        this.logUploadHistItem = logUploadHistItem;
        this.serial = serial;
        this.uploadTime = uploadTime;
    }

    @Override
    @NonNull
    public SwipeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LogUploadHistItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The row is inflated unattached, so the returned root is the SwipeLayout, not the parent.
        // addView runs only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.log_upload_hist_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LogUploadHistItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LogUploadHistItemBinding bind(@NonNull View rootView) {
        int id_bottom_wrapper = R.id.bottom_wrapper;
        int id_delete_icon = R.id.delete_icon;
        int id_log_upload_hist_item = R.id.log_upload_hist_item;
        int id_serial = R.id.serial;
        int id_upload_time = R.id.upload_time;
        // Lookup order is bottom_wrapper, delete_icon, log_upload_hist_item, serial, upload_time;
        // the first null stops the chain.
        View view = ViewBindings.findChildViewById(rootView, id_bottom_wrapper);
        if (view != null) {
            LinearLayout bottomWrapper = (LinearLayout) view;
            ImageView deleteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id_delete_icon);
            if (deleteIcon != null) {
                // The root is cast to SwipeLayout here, after the first two children are found; a
                // root of another type throws ClassCastException at this line.
                SwipeLayout leftSwipeItem = (SwipeLayout) rootView;
                RelativeLayout logUploadHistItem =
                        (RelativeLayout) ViewBindings.findChildViewById(rootView, id_log_upload_hist_item);
                if (logUploadHistItem != null) {
                    TextView serial = (TextView) ViewBindings.findChildViewById(rootView, id_serial);
                    if (serial != null) {
                        TextView uploadTime = (TextView) ViewBindings.findChildViewById(rootView, id_upload_time);
                        if (uploadTime != null) {
                            // rootView is cast again for the root field; both casts yield the same
                            // object as leftSwipeItem.
                            return new LogUploadHistItemBinding((SwipeLayout) rootView,
                                    bottomWrapper, deleteIcon, leftSwipeItem,
                                    logUploadHistItem, serial, uploadTime);
                        }
                        // Each branch stores the ID that failed. For example, a row missing only
                        // the serial view sets id_bottom_wrapper to serial's ID. If bottom_wrapper
                        // itself is missing, the variable keeps its original ID.
                        id_bottom_wrapper = id_upload_time;
                    } else {
                        id_bottom_wrapper = id_serial;
                    }
                } else {
                    id_bottom_wrapper = id_log_upload_hist_item;
                }
            } else {
                id_bottom_wrapper = id_delete_icon;
            }
        }
        // Converts the failing integer ID to its package:id/entry name for the error text.
        String missingId = rootView.getResources().getResourceName(id_bottom_wrapper);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
