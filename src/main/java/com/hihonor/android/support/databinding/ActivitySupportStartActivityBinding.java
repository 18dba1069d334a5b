/*
 * Binds the activity_support_start_activity layout, which has a single child to resolve: a
 * progress bar. The root is exposed both through getRoot and as startPage. inflate builds the
 * layout and calls bind, which throws with the id's resource name if the progress bar is absent.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySupportStartActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HwProgressBar otaProgressbarLoadingConfig;

    /**
     * This is the same object as rootView; bind casts the root into both.
     */
    @NonNull
    public final LinearLayout startPage;

    private ActivitySupportStartActivityBinding(@NonNull LinearLayout rootView,
            @NonNull HwProgressBar otaProgressbarLoadingConfig, @NonNull LinearLayout startPage) {
        this.rootView = rootView;
        this.otaProgressbarLoadingConfig = otaProgressbarLoadingConfig;
        this.startPage = startPage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySupportStartActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySupportStartActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; attachment happens below, so attachToParent
        // set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_support_start_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySupportStartActivityBinding bind(@NonNull View rootView) {
        // With only one lookup there is nothing to break out of, so the check and the throw are
        // written inline instead of using a labeled block.
        int id = R.id.ota_progressbar_loading_config;
        HwProgressBar otaProgressbarLoadingConfig = ViewBindings.findChildViewById(rootView, id);
        if (otaProgressbarLoadingConfig == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // startPage is the root cast to LinearLayout, not a child found by id, so startPage and
        // getRoot() return the same view.
        LinearLayout startPage = (LinearLayout) rootView;

        return new ActivitySupportStartActivityBinding((LinearLayout) rootView, otaProgressbarLoadingConfig, startPage);
    }
}
