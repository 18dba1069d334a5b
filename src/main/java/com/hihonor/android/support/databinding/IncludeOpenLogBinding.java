/*
 * Holds typed references to the views of the include_open_log layout: a switch, its title and
 * subtitle text views, and a content row under a RelativeLayout root. inflate builds the tree and
 * hands it to bind. bind casts the root, then finds the four children by ID. The feedbackLog field
 * is the root object itself.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludeOpenLogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout feedbackLog;

    @NonNull
    public final LinearLayout logContentLl;

    @NonNull
    public final HwSwitch switchLog;

    @NonNull
    public final TextView switchLogSubtitle;

    @NonNull
    public final TextView switchLogTitle;

    private IncludeOpenLogBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout feedbackLog, @NonNull LinearLayout logContentLl,
            @NonNull HwSwitch switchLog, @NonNull TextView switchLogSubtitle,
            @NonNull TextView switchLogTitle) {
        this.rootView = rootView;
        this.feedbackLog = feedbackLog;
        this.logContentLl = logContentLl;
        this.switchLog = switchLog;
        this.switchLogSubtitle = switchLogSubtitle;
        this.switchLogTitle = switchLogTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeOpenLogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the caller must place the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeOpenLogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params to the inflater. Real attaching happens through
        // addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.include_open_log, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeOpenLogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast before any ID is stored. A root of another type throws
            // ClassCastException here, not the missing-view exception.
            RelativeLayout feedbackLog = (RelativeLayout) rootView;

            id = R.id.log_content_ll;
            LinearLayout logContentLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (logContentLl == null) {
                break missingId;
            }

            id = R.id.switch_log;
            // The view under switch_log must be that switch subclass. A standard switch with the
            // same ID fails the cast.
            HwSwitch switchLog = (HwSwitch) ViewBindings.findChildViewById(rootView, id);
            if (switchLog == null) {
                break missingId;
            }

            id = R.id.switch_log_subtitle;
            TextView switchLogSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (switchLogSubtitle == null) {
                break missingId;
            }

            // The title is looked up last, so it is named only if the content row, switch and
            // subtitle were all found.
            id = R.id.switch_log_title;
            TextView switchLogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (switchLogTitle == null) {
                break missingId;
            }

            // rootView and feedbackLog are the same RelativeLayout, passed once as the private
            // root and once as a public field.
            return new IncludeOpenLogBinding((RelativeLayout) rootView, feedbackLog, logContentLl,
                    switchLog, switchLogSubtitle, switchLogTitle);
        }
        // Only reached through a break, so id always holds the ID of the first absent child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
