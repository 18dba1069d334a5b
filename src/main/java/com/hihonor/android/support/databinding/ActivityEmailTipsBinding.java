/*
 * Wraps the email tips layout, a RelativeLayout root with an HwTextView and a LinearLayout content
 * container. Both inflate overloads produce the root view and pass it to bind. bind looks the
 * children up in a fixed order, email then main_content_view, and constructs the binding only when
 * both are present. Otherwise it throws a NullPointerException naming the first child not found.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityEmailTipsBinding implements ViewBinding {
    /**
     * The same RelativeLayout as emailTips, because bind passes the root twice.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final HwTextView email;

    @NonNull
    public final RelativeLayout emailTips;

    @NonNull
    public final LinearLayout mainContentView;

    /**
     * inflate and return ActivityEmailTipsBinding by layoutInflater input
     *
     * @param inflater LayoutInflater
     * @return ActivityEmailTipsBinding
     */
    @NonNull
    public static ActivityEmailTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the layout's root params are not resolved against a
        // parent.
        return inflate(inflater, null, false);
    }

    /**
     * inflate and return ActivityEmailTipsBinding by layoutInflater, viewGroup and boolean.
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent boolean
     * @return ActivityEmailTipsBinding
     */
    @NonNull
    public static ActivityEmailTipsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done by addView, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_email_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    private ActivityEmailTipsBinding(
            @NonNull RelativeLayout rootView,
            @NonNull HwTextView email,
            @NonNull RelativeLayout emailTips,
            @NonNull LinearLayout mainContentView) {
        this.rootView = rootView;
        this.email = email;
        this.emailTips = emailTips;
        this.mainContentView = mainContentView;
    }

    /**
     * bind view and return ActivityEmailTipsBinding
     *
     * @param rootView View
     * @return ActivityEmailTipsBinding
     */
    @NonNull
    public static ActivityEmailTipsBinding bind(@NonNull View rootView) {
        // rootView R.id.email
        int id = R.id.email;
        HwTextView email = ViewBindings.findChildViewById(rootView, id);
        if (email != null) {
            // The cast sits between the two lookups: when email exists but the root is not a
            // RelativeLayout, ClassCastException is thrown before main_content_view is checked.
            RelativeLayout emailTips = (RelativeLayout) rootView;

            // rootView R.id.main_content_view
            id = R.id.main_content_view;
            // The generic lookup result is cast to LinearLayout on assignment, so a view of
            // another type with this ID throws ClassCastException rather than being treated as
            // missing.
            LinearLayout mainContentView = ViewBindings.findChildViewById(rootView, id);
            if (mainContentView != null) {
                return new ActivityEmailTipsBinding(emailTips, email, emailTips, mainContentView);
            }
        }
        // id holds the ID of the failed lookup, for example R.id.main_content_view when email was
        // found but the container was not.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
