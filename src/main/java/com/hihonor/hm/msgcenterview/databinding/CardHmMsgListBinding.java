/*
 * Binds one message card in the list, rooted at a ConstraintLayout. bind verifies eighteen child
 * ids in a fixed nested order, covering layouts, images, text views and the divider. It then
 * passes them to the private constructor, which keeps only the root and the divider. The inflate
 * overloads create the card from its layout resource and always finish in bind, so each card has
 * to contain every one of those children. When one is missing, a NullPointerException reports the
 * first absent id as a resource name.
 */
package com.hihonor.hm.msgcenterview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.hm.msgcenterview.R;
import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardHmMsgListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The divider is found under msgListDivider and typed as a plain View, so no cast can fail for
     * it.
     */
    @NonNull
    public final View msgListDividerView;

    /**
     * Takes the root plus the eighteen views in the order bind finds them. Only the root and the
     * divider survive construction, so the other views cannot be reached through this binding and
     * have to be found again from getRoot if needed.
     */
    private CardHmMsgListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout viewAnchor,
                                 @NonNull ConstraintLayout layoutBigImage, @NonNull HwCardView msgRootCard,
                                 @NonNull HwImageView htvHeader, @NonNull HwImageView htvMsgBigImage,
                                 @NonNull ImageFilterView htvMsgImage,
                                 @NonNull HwImageView htvMoreDetailRightArrow,
                                 @NonNull LinearLayout viewContentAll, @NonNull LinearLayout layoutMsgContent,
                                 @NonNull LinearLayout layoutViewDetail, @NonNull ConstraintLayout cardViewMsg,
                                 @NonNull HwTextView htvTime,
                                 @NonNull View dividerView, @NonNull HwTextView htvGroupMsgName,
                                 @NonNull HwTextView title,
                                 @NonNull TextView tvLinkUrl, @NonNull HwTextView tvHasReadAll,
                                 @NonNull TextView tvViewDetail) {
        this.rootView = rootView;
        this.msgListDividerView = dividerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardHmMsgListBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached card with no parent layout params, which suits callers that add the
        // card themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardHmMsgListBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // With a list as parent and attach false, the card receives layout params from that
        // parent, while RecyclerView, which adds item views itself, stays responsible for
        // attaching it. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.card_hm_msg_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardHmMsgListBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so the failure path below always reports the exact
        // view whose null check stopped the chain.
        int id = R.id.constraintLayout2;
        ConstraintLayout viewAnchor = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (viewAnchor != null) {
            id = R.id.constraintLayout4;
            // The view under constraintLayout4 is checked second and goes into the constructor's
            // third parameter.
            ConstraintLayout layoutMsgContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutMsgContent != null) {
                id = R.id.hcv_msg_root;
                // The inner card view is a required child, separate from the root. The cast
                // requires the layout to use the card type here.
                HwCardView hcvMsgRoot = (HwCardView) ViewBindings.findChildViewById(rootView, id);
                if (hcvMsgRoot != null) {
                    id = R.id.hiv_header_view;
                    HwImageView htvHeader = (HwImageView) ViewBindings.findChildViewById(rootView, id);
                    if (htvHeader != null) {
                        id = R.id.hiv_msg_big_Image;
                        HwImageView htvMsgBigImage = (HwImageView) ViewBindings.findChildViewById(rootView, id);
                        if (htvMsgBigImage != null) {
                            id = R.id.hiv_msg_Image;
                            // This image is cast to ImageFilterView, not to the image type used by
                            // its siblings, so the layout must declare exactly that class or a
                            // subclass.
                            ImageFilterView htvMsgImage = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
                            if (htvMsgImage != null) {
                                id = R.id.img_more_detail_right_arrow;
                                HwImageView htvMoreDetailRightArrow = (HwImageView) ViewBindings.findChildViewById(rootView, id);
                                if (htvMoreDetailRightArrow != null) {
                                    id = R.id.ll_all_msg_content;
                                    // Three LinearLayouts follow, under ll_all_msg_content,
                                    // ll_msg_content and ll_view_detail. A layout change to
                                    // another container type breaks these casts.
                                    LinearLayout viewContentAll = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (viewContentAll != null) {
                                        id = R.id.ll_msg_content;
                                        LinearLayout viewContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (viewContent != null) {
                                            id = R.id.ll_view_detail;
                                            LinearLayout viewDetail = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (viewDetail != null) {
                                                id = R.id.msgCardView;
                                                // The view under msgCardView is a ConstraintLayout
                                                // nested inside the card. It is required even though
                                                // it is not stored.
                                                ConstraintLayout cardViewMsg = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (cardViewMsg != null) {
                                                    id = R.id.msgDate;
                                                    // The date view under msgDate is required on every
                                                    // card. A card layout without it cannot be bound at
                                                    // all.
                                                    HwTextView htvTime = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (htvTime != null) {
                                                        id = R.id.msgListDivider;
                                                        View dividerView = ViewBindings.findChildViewById(rootView, id);
                                                        if (dividerView != null) {
                                                            id = R.id.msgListGroupName;
                                                            HwTextView htvGroupMsgName = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (htvGroupMsgName != null) {
                                                                id = R.id.msgListTitle;
                                                                HwTextView title = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (title != null) {
                                                                    id = R.id.msgUrlText;
                                                                    // The link text is typed as TextView, so any
                                                                    // TextView subclass passes the cast.
                                                                    TextView tvLinkView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvLinkView != null) {
                                                                        id = R.id.reachBottomText;
                                                                        // reachBottomText has to exist in every card for
                                                                        // binding to succeed, whether or not a given card
                                                                        // ever shows it.
                                                                        HwTextView tvHasReadAll = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvHasReadAll != null) {
                                                                            id = R.id.tv_more_detail;
                                                                            // tv_more_detail is the last required lookup. Its
                                                                            // success is the only path to the constructor call.
                                                                            TextView tvViewDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvViewDetail != null) {
                                                                                // All eighteen children have been found and none is
                                                                                // null. The root is cast to ConstraintLayout, so a
                                                                                // layout with a different root type throws here.
                                                                                return new CardHmMsgListBinding((ConstraintLayout) rootView, viewAnchor, layoutMsgContent,
                                                                                        hcvMsgRoot, htvHeader, htvMsgBigImage, htvMsgImage,
                                                                                        htvMoreDetailRightArrow, viewContentAll, viewContent, viewDetail, cardViewMsg,
                                                                                        htvTime, dividerView, htvGroupMsgName, title, tvLinkView,
                                                                                        tvHasReadAll, tvViewDetail);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any of the eighteen failed checks. For example, if msgUrlText is absent, id
        // equals that id, getResourceName turns it into package:id/msgUrlText, and the message
        // carries that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
