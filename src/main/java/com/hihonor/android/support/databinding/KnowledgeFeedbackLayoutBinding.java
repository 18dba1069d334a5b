/*
 * Binds the knowledge_feedback_layout tree: a resolved option and a not-resolved option, each with
 * an icon, a text and a container layout. It also covers a tips text, an online-service area with
 * its button, a feedback area and a blank spacer view. inflate creates the detached tree and may
 * attach it to a parent before calling bind. bind checks eleven child IDs one after another and
 * throws on the first missing one. The root LinearLayout is returned by getRoot and also exposed
 * as supportKnowledgeFeedback.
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

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KnowledgeFeedbackLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed only as View, so bind accepts any widget class under the blank ID without a cast.
     */
    @NonNull
    public final View blank;

    @NonNull
    public final RelativeLayout feedbackArea;

    /**
     * Field and ID keep the spelling knoledge as it appears in the layout resource; renaming
     * either side alone would break the lookup.
     */
    @NonNull
    public final HwButton knoledgeBtnOnline;

    @NonNull
    public final ImageView knowledgeFeedbackNotSolved;

    @NonNull
    public final TextView knowledgeFeedbackNotSolvedText;

    @NonNull
    public final LinearLayout knowledgeFeedbackOnlineService;

    @NonNull
    public final ImageView knowledgeFeedbackResolved;

    @NonNull
    public final TextView knowledgeFeedbackResolvedText;

    @NonNull
    public final TextView knowledgeFeedbackTips;

    @NonNull
    public final LinearLayout layoutNotResolve;

    @NonNull
    public final LinearLayout layoutResolved;

    /**
     * Not found by ID; it is the root itself, cast to LinearLayout, so it and getRoot refer to the
     * same view.
     */
    @NonNull
    public final LinearLayout supportKnowledgeFeedback;

    /**
     * Private, so only bind creates instances; its argument order must match the order bind passes
     * views in.
     */
    private KnowledgeFeedbackLayoutBinding(@NonNull LinearLayout rootView, @NonNull View blank,
            @NonNull RelativeLayout feedbackArea, @NonNull HwButton knoledgeBtnOnline,
            @NonNull ImageView knowledgeFeedbackNotSolved,
            @NonNull TextView knowledgeFeedbackNotSolvedText,
            @NonNull LinearLayout knowledgeFeedbackOnlineService,
            @NonNull ImageView knowledgeFeedbackResolved,
            @NonNull TextView knowledgeFeedbackResolvedText, @NonNull TextView knowledgeFeedbackTips,
            @NonNull LinearLayout layoutNotResolve, @NonNull LinearLayout layoutResolved,
            @NonNull LinearLayout supportKnowledgeFeedback) {
        this.rootView = rootView;
        this.blank = blank;
        this.feedbackArea = feedbackArea;
        this.knoledgeBtnOnline = knoledgeBtnOnline;
        this.knowledgeFeedbackNotSolved = knowledgeFeedbackNotSolved;
        this.knowledgeFeedbackNotSolvedText = knowledgeFeedbackNotSolvedText;
        this.knowledgeFeedbackOnlineService = knowledgeFeedbackOnlineService;
        this.knowledgeFeedbackResolved = knowledgeFeedbackResolved;
        this.knowledgeFeedbackResolvedText = knowledgeFeedbackResolvedText;
        this.knowledgeFeedbackTips = knowledgeFeedbackTips;
        this.layoutNotResolve = layoutNotResolve;
        this.layoutResolved = layoutResolved;
        this.supportKnowledgeFeedback = supportKnowledgeFeedback;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated unattached, and addView runs only when asked, so bind sees
        // the layout root, and a true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.knowledge_feedback_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload for callers that add the view themselves; the root's layout_
        // attributes are not applied without a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeFeedbackLayoutBinding bind(@NonNull View rootView) {
        // IDs are copied to locals first; id_blank is later overwritten to carry the ID of the
        // first missing view to the single throw at the end.
        int id_blank = R.id.blank;
        int id_feedback_area = R.id.feedback_area;
        int id_knoledge_btn_online = R.id.knoledge_btn_online;
        int id_knowledge_feedback_not_solved = R.id.knowledge_feedback_not_solved;
        int id_knowledge_feedback_not_solved_text = R.id.knowledge_feedback_not_solved_text;
        int id_knowledge_feedback_online_service = R.id.knowledge_feedback_online_service;
        int id_knowledge_feedback_resolved = R.id.knowledge_feedback_resolved;
        int id_knowledge_feedback_resolved_text = R.id.knowledge_feedback_resolved_text;
        int id_knowledge_feedback_tips = R.id.knowledge_feedback_tips;
        int id_layout_not_resolve = R.id.layout_not_resolve;
        int id_layout_resolved = R.id.layout_resolved;
        // Lookups run in the order blank, feedback_area, knoledge_btn_online, then the not-solved
        // icon and text, the online service layout, the resolved icon and text, tips, and finally
        // the two option layouts; each nested if depends on every earlier success.
        View view = ViewBindings.findChildViewById(rootView, id_blank);
        if (view != null) {
            // A view that exists under this ID but is not a RelativeLayout fails the cast with
            // ClassCastException instead of reaching the missing-view path; the same holds for
            // every later cast.
            RelativeLayout feedbackArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id_feedback_area);
            if (feedbackArea != null) {
                HwButton knoledgeBtnOnline = (HwButton) ViewBindings.findChildViewById(rootView, id_knoledge_btn_online);
                if (knoledgeBtnOnline != null) {
                    ImageView knowledgeFeedbackNotSolved =
                            (ImageView) ViewBindings.findChildViewById(rootView, id_knowledge_feedback_not_solved);
                    if (knowledgeFeedbackNotSolved != null) {
                        TextView knowledgeFeedbackNotSolvedText =
                                (TextView) ViewBindings.findChildViewById(rootView,
                                        id_knowledge_feedback_not_solved_text);
                        if (knowledgeFeedbackNotSolvedText != null) {
                            LinearLayout knowledgeFeedbackOnlineService =
                                    (LinearLayout) ViewBindings.findChildViewById(rootView,
                                            id_knowledge_feedback_online_service);
                            if (knowledgeFeedbackOnlineService != null) {
                                ImageView knowledgeFeedbackResolved =
                                        (ImageView) ViewBindings.findChildViewById(rootView,
                                                id_knowledge_feedback_resolved);
                                if (knowledgeFeedbackResolved != null) {
                                    TextView knowledgeFeedbackResolvedText =
                                            (TextView) ViewBindings.findChildViewById(rootView,
                                                    id_knowledge_feedback_resolved_text);
                                    if (knowledgeFeedbackResolvedText != null) {
                                        TextView knowledgeFeedbackTips =
                                                (TextView) ViewBindings.findChildViewById(rootView,
                                                        id_knowledge_feedback_tips);
                                        if (knowledgeFeedbackTips != null) {
                                            LinearLayout layoutNotResolve =
                                                    (LinearLayout) ViewBindings.findChildViewById(rootView,
                                                            id_layout_not_resolve);
                                            if (layoutNotResolve != null) {
                                                LinearLayout layoutResolved =
                                                        (LinearLayout) ViewBindings.findChildViewById(rootView,
                                                                id_layout_resolved);
                                                if (layoutResolved != null) {
                                                    // Only after all eleven children are found is the
                                                    // root cast; a root that is not a LinearLayout then
                                                    // throws ClassCastException.
                                                    LinearLayout supportKnowledgeFeedback =
                                                            (LinearLayout) rootView;
                                                    // The root is passed twice, as rootView and as
                                                    // supportKnowledgeFeedback, and view is the blank
                                                    // spacer found first.
                                                    return new KnowledgeFeedbackLayoutBinding(
                                                            (LinearLayout) rootView, view, feedbackArea,
                                                            knoledgeBtnOnline, knowledgeFeedbackNotSolved,
                                                            knowledgeFeedbackNotSolvedText,
                                                            knowledgeFeedbackOnlineService,
                                                            knowledgeFeedbackResolved,
                                                            knowledgeFeedbackResolvedText,
                                                            knowledgeFeedbackTips,
                                                            layoutNotResolve, layoutResolved,
                                                            supportKnowledgeFeedback);
                                                }
                                                // Each else branch records the ID of the view whose
                                                // lookup just returned null. For example, if every
                                                // view through layout_not_resolve is found but
                                                // layout_resolved is not, id_blank becomes
                                                // layout_resolved's ID. If blank itself is missing,
                                                // no branch runs and id_blank keeps its original
                                                // value.
                                                id_blank = id_layout_resolved;
                                            } else {
                                                id_blank = id_layout_not_resolve;
                                            }
                                        } else {
                                            id_blank = id_knowledge_feedback_tips;
                                        }
                                    } else {
                                        id_blank = id_knowledge_feedback_resolved_text;
                                    }
                                } else {
                                    id_blank = id_knowledge_feedback_resolved;
                                }
                            } else {
                                id_blank = id_knowledge_feedback_online_service;
                            }
                        } else {
                            id_blank = id_knowledge_feedback_not_solved_text;
                        }
                    } else {
                        id_blank = id_knowledge_feedback_not_solved;
                    }
                } else {
                    id_blank = id_knoledge_btn_online;
                }
            } else {
                id_blank = id_feedback_area;
            }
        }
        // The resolved resource name, like package:id/layout_resolved, makes the failing view
        // identifiable in the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id_blank);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
