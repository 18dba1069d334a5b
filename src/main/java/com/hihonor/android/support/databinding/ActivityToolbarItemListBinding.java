/*
 * Binds the activity_toolbar_item_list layout: an icon and a title found among the root's
 * children, plus the root itself, exposed both through getRoot and as rlMainItem. bind resolves
 * the two children in order and throws with the resource name of the first one missing. The fields
 * are final and set once by the private constructor.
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

public final class ActivityToolbarItemListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the same object as rootView, because bind assigns the cast root to both.
     */
    @NonNull
    public final LinearLayout rlMainItem;

    /**
     * A platform ImageView. A view of another class under tv_icon makes the assignment in bind
     * throw ClassCastException.
     */
    @NonNull
    public final ImageView tvIcon;

    @NonNull
    public final TextView tvTitle;

    private ActivityToolbarItemListBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout rlMainItem, @NonNull ImageView tvIcon,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.rlMainItem = rlMainItem;
        this.tvIcon = tvIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityToolbarItemListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is neither given container layout params nor
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityToolbarItemListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attachment is done by hand below, so
        // attachToParent set to true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_toolbar_item_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityToolbarItemListBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported.
        int id;
        missingId: {
            // This cast sets no id, which is allowed because every break below follows an id
            // assignment, so the read of id after the block always sees a value. A new break
            // placed before any id assignment would not compile.
            LinearLayout rlMainItem = (LinearLayout) rootView;

            id = R.id.tv_icon;
            // The lookup searches only the root's children, and the generic result is cast to
            // ImageView on assignment.
            ImageView tvIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvIcon == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // This line is reached only when both lookups have succeeded; the root is passed as
            // rootView and again as rlMainItem.
            return new ActivityToolbarItemListBinding((LinearLayout) rootView, rlMainItem, tvIcon,
                    tvTitle);
        }
        // Reached only through a break; for example, if tv_icon exists but tv_title does not, id
        // is R.id.tv_title here, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
