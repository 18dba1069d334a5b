/*
 * Binds the progress layout to typed view references. inflate loads the layout resource and passes
 * its root to bind. bind finds the progress bar child by id and wraps the root, which is itself
 * the loading constraint layout, in a new binding that getRoot returns. If the child is missing,
 * binding fails with an exception naming the resource.
 */
package com.hihonor.hm.msgcenterview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.hm.msgcenterview.R;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutHmProgressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private LayoutHmProgressBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull HwProgressBar progressBar, @NonNull ConstraintLayout loadingLayout) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHmProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHmProgressBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout params; attaching,
        // when asked, happens through the explicit addView below.
        View root = inflater.inflate(R.layout.layout_hm_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHmProgressBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a failed lookup break out to the shared error path while id
        // still holds the id that was not found.
        missingId:
        {
            id = R.id.progressBar;
            HwProgressBar progressBar = (HwProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root is cast directly because the layout's root is the loading container, so
            // both layout constructor arguments get the same object.
            ConstraintLayout loadingLayout = (ConstraintLayout) rootView;

            return new LayoutHmProgressBinding(loadingLayout, progressBar, loadingLayout);
        }
        // Turns the numeric id into its resource name so the exception text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
