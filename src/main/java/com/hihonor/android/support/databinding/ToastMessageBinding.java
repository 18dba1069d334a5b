/*
 * Gives typed access to the single text view in the toast message layout. inflate builds the
 * layout and passes its root to bind. bind requires the child with ID message to be an HwTextView
 * and the root to be a LinearLayout, and if the child is missing it throws a NullPointerException
 * naming the ID.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToastMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HwTextView message;

    /**
     * Private; instances come only from bind after message has been checked for null.
     */
    private ToastMessageBinding(LinearLayout rootView, HwTextView message) {
        this.rootView = rootView;
        this.message = message;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * binding
     *
     * @param inflater inflater
     * @return ToastMessageBinding
     */
    @NonNull
    public static ToastMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * binding
     *
     * @param inflater inflater
     * @param parent parent
     * @param attachToParent attach
     * @return ToastMessageBinding
     */
    @NonNull
    public static ToastMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflated detached and attached with addView only on request, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.toast_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * binding
     *
     * @param rootView rootView
     * @return ToastMessageBinding
     */
    @NonNull
    public static ToastMessageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.message;
            HwTextView message = (HwTextView) ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so the passed view itself must be the
            // LinearLayout.
            return new ToastMessageBinding((LinearLayout) rootView, message);
        }

        // Reached only when the message child was not found. The resource name of its ID makes the
        // exception text readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
