/*
 * Binds one message-group card, whose root is a card view. bind checks seven child ids in a fixed
 * nested order and builds the binding from them. Only the divider is exposed, together with the
 * root from getRoot. The inflate overloads create the card from its layout and then call bind, so
 * a card that lacks any of the seven children fails with a NullPointerException naming that child
 * instead of producing a binding.
 */
package com.hihonor.hm.msgcenterview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.hm.msgcenterview.R;
import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardHmMsgGroupBinding implements ViewBinding {
    @NonNull
    private final HwCardView rootCard;

    /**
     * The divider is found under groupListDivider and kept as a plain View, so the layout may use
     * any view type for it.
     */
    @NonNull
    public final View dividerView;

    /**
     * Only the root card and the divider are stored. The title, icon, unread count and layout
     * arguments have to exist for bind to succeed, but they are not kept.
     */
    private CardHmMsgGroupBinding(@NonNull HwCardView rootCard, @NonNull View dividerView,
                                  @NonNull ConstraintLayout contentLayout, @NonNull HwImageView groupIcon,
                                  @NonNull ConstraintLayout contentRow, @NonNull HwTextView groupTitle,
                                  @NonNull ConstraintLayout titleLayout, @NonNull HwTextView unreadMessageCount) {
        this.rootCard = rootCard;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public HwCardView getRoot() {
        return rootCard;
    }

    @NonNull
    public static CardHmMsgGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardHmMsgGroupBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflates against parent without attaching, so a list can supply layout params while it
        // keeps control of when the card is added. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.card_hm_msg_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardHmMsgGroupBinding bind(@NonNull View rootView) {
        // Order: groupListDivider, msgGroupContentLayout, msgGroupIcon, msgGroupRow,
        // msgGroupTitle, msgGroupTitleLayout, unreadMsgCount. id always holds the id of the lookup
        // currently being checked.
        int id = R.id.groupListDivider;
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView != null) {
            id = R.id.msgGroupContentLayout;
            ConstraintLayout layoutContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutContent != null) {
                id = R.id.msgGroupIcon;
                HwImageView htvIcon = (HwImageView) ViewBindings.findChildViewById(rootView, id);
                if (htvIcon != null) {
                    id = R.id.msgGroupRow;
                    ConstraintLayout viewRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (viewRow != null) {
                        id = R.id.msgGroupTitle;
                        // The title and the unread count below are both cast to HwTextView, so a
                        // plain TextView in the layout would fail with ClassCastException, not
                        // with the missing-view error.
                        HwTextView htvTitle = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                        if (htvTitle != null) {
                            id = R.id.msgGroupTitleLayout;
                            ConstraintLayout layoutTitle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (layoutTitle != null) {
                                id = R.id.unreadMsgCount;
                                HwTextView htvUnreadMsgCount = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                                if (htvUnreadMsgCount != null) {
                                    // The root must be an HwCardView for this cast to succeed. The
                                    // seven children are passed in the same order in which they
                                    // were found.
                                    return new CardHmMsgGroupBinding((HwCardView) rootView, dividerView, layoutContent,
                                            htvIcon, viewRow, htvTitle, layoutTitle, htvUnreadMsgCount);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the seven lookups returns null. For example, a card without
        // unreadMsgCount reaches this line with id set to that resource, and the message ends with
        // its entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
