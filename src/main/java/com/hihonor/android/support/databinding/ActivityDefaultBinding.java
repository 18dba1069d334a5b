/*
 * Wraps the default layout, a ConstraintLayout root holding a single image, as a typed binding.
 * Both inflate overloads create the view and delegate to bind, which checks the one required child
 * before the private constructor stores the references.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.support.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityDefaultBinding implements ViewBinding {
    /**
     * The same object as defaultActivity, since bind passes the root view for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout defaultActivity;

    @NonNull
    public final ImageView noCountryImage;

    /**
     * inflate and return ActivityDefaultBinding by layoutInflater input
     *
     * @param layoutInflater LayoutInflater
     * @return ActivityDefaultBinding
     */
    @NonNull
    public static ActivityDefaultBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent with false gives no parent layout params and leaves the view detached.
        return inflate(layoutInflater, null, false);
    }

    /**
     * inflate and return ActivityDefaultBinding by layoutInflater, viewGroup and boolean.
     *
     * @param layoutInflater LayoutInflater
     * @param viewGroup ViewGroup
     * @param isAttach boolean
     * @return ActivityDefaultBinding
     */
    @NonNull
    public static ActivityDefaultBinding inflate(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup,
            boolean isAttach) {
        // The view is inflated detached, with the parent only providing layout params; when
        // isAttach is true it is added explicitly, which needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.activity_default, viewGroup, false);
        if (isAttach) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private ActivityDefaultBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout defaultActivity,
            @NonNull ImageView noCountryImage) {
        this.rootView = rootView;
        this.defaultActivity = defaultActivity;
        this.noCountryImage = noCountryImage;
    }

    /**
     * bind view and return ActivityDefaultBinding
     *
     * @param view View
     * @return ActivityDefaultBinding
     */
    @NonNull
    public static ActivityDefaultBinding bind(@NonNull View view) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even if the image exists.
        ConstraintLayout defaultActivity = (ConstraintLayout) view;

        // view R.id.no_country_image
        int no_country_image = R.id.no_country_image;
        ImageView noCountryImage = ViewBindings.findChildViewById(view, no_country_image);
        // A missing image is reported by its resource name in a NullPointerException instead of
        // producing a partial binding.
        if (noCountryImage == null) {
            String resourceName = view.getResources().getResourceName(no_country_image);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        return new ActivityDefaultBinding(defaultActivity, defaultActivity, noCountryImage);
    }
}
