/*
 * Wraps an inflated skeleton layout and hands out typed references to its fifteen public child
 * views. Callers either inflate the layout through one of the two inflate overloads or pass an
 * already inflated root to bind. Both paths end in bind, which looks up each required child id in
 * a fixed order and only then calls the private constructor. If any child is absent, bind throws a
 * NullPointerException naming that resource, so a returned binding only ever holds non-null
 * references.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 首页骨架屏
 */
public final class LayoutHomeSkeletonBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed view to ConstraintLayout just before
     * construction, so a root of any other type fails with ClassCastException and this field is
     * never set.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Each public view field is assigned once in the constructor from a lookup that bind has
     * already checked for null, so callers can use them without null checks.
     */
    @NonNull
    public final View bigRectBottom;

    @NonNull
    public final View pillBottom1;

    @NonNull
    public final View pillBottom2;

    @NonNull
    public final View pillTopRight1;

    @NonNull
    public final View pillTopRight2;

    @NonNull
    public final View sqBottomRight1;

    @NonNull
    public final View sqBottomRight2;

    @NonNull
    public final View sqLeft1;

    @NonNull
    public final View sqLeft2;

    @NonNull
    public final View sqLeft3;

    @NonNull
    public final View sqRight1;

    @NonNull
    public final View sqRight2;

    @NonNull
    public final View sqRight3;

    @NonNull
    public final View sqRight4;

    @NonNull
    public final View sqTopLeft;

    /**
     * Receives every view bind found, in the same order bind looks them up; the body copies the
     * root and the fifteen public views into final fields.
     */
    private LayoutHomeSkeletonBinding(@NonNull ConstraintLayout rootView, @NonNull View bigRectBottom,
                                      @NonNull ConstraintLayout layoutSkeletonTop, @NonNull View pillBottom1, @NonNull View pillBottom2, @NonNull View pillTopRight1, @NonNull View pillTopRight2, @NonNull View sqBottomRight1, @NonNull View sqBottomRight2, @NonNull View sqLeft1, @NonNull View sqLeft2,
                                      @NonNull View sqLeft3, @NonNull View sqRight1, @NonNull View sqRight2, @NonNull View sqRight3, @NonNull View sqRight4, @NonNull View sqTopLeft) {
        this.root = rootView;
        this.bigRectBottom = bigRectBottom;
        this.pillBottom1 = pillBottom1;
        this.pillBottom2 = pillBottom2;
        this.pillTopRight1 = pillTopRight1;
        this.pillTopRight2 = pillTopRight2;
        this.sqBottomRight1 = sqBottomRight1;
        this.sqBottomRight2 = sqBottomRight2;
        this.sqLeft1 = sqLeft1;
        this.sqLeft2 = sqLeft2;
        this.sqLeft3 = sqLeft3;
        this.sqRight1 = sqRight1;
        this.sqRight2 = sqRight2;
        this.sqRight3 = sqRight3;
        this.sqRight4 = sqRight4;
        this.sqTopLeft = sqTopLeft;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Shortcut for inflating with no parent and no attachment, so no parent is available to build
     * layout params for the root and the caller must add it to a container itself.
     */
    @NonNull
    public static LayoutHomeSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHomeSkeletonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent only supplies layout params and the
        // returned view is the layout root. With attachToRoot true, inflate would return the
        // parent, and bind would then search the wrong view.
        View root = inflater.inflate(R.layout.layout_home_skeleton, parent, false);
        // attachToParent true requires a non-null parent, because parent.addView is called
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds to an existing view tree, for example one inflated elsewhere; rootView must be the
     * ConstraintLayout root of this layout.
     */
    @NonNull
    public static LayoutHomeSkeletonBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is never left with break. Each failed null check falls through to the
        // end of the block, leaving id set to the resource that was not found.
        missingId:
        {
            // Lookups run in a fixed order and stop at the first absent view. For example, if
            // big_rect_bottom exists but layout_skeleton_top does not, id ends as
            // R.id.layout_skeleton_top and nothing after it is searched.
            id = R.id.big_rect_bottom;
            View bigRectBottom = ViewBindings.findChildViewById(rootView, id);
            if (bigRectBottom != null) {
                // Must resolve to a ConstraintLayout. The generic lookup casts on assignment, so a
                // view of another type with this id throws ClassCastException instead of the
                // missing-id error.
                id = R.id.layout_skeleton_top;
                ConstraintLayout layoutSkeletonTop = ViewBindings.findChildViewById(rootView, id);
                if (layoutSkeletonTop != null) {
                    id = R.id.pill_bottom_1;
                    View pillBottom1 = ViewBindings.findChildViewById(rootView, id);
                    if (pillBottom1 != null) {
                        id = R.id.pill_bottom_2;
                        View pillBottom2 = ViewBindings.findChildViewById(rootView, id);
                        if (pillBottom2 != null) {
                            id = R.id.pill_top_right_1;
                            View pillTopRight1 = ViewBindings.findChildViewById(rootView, id);
                            if (pillTopRight1 != null) {
                                id = R.id.pill_top_right_2;
                                View pillTopRight2 = ViewBindings.findChildViewById(rootView, id);
                                if (pillTopRight2 != null) {
                                    id = R.id.sq_bottom_right_1;
                                    View sqBottomRight1 = ViewBindings.findChildViewById(rootView, id);
                                    if (sqBottomRight1 != null) {
                                        id = R.id.sq_bottom_right_2;
                                        View sqBottomRight2 = ViewBindings.findChildViewById(rootView, id);
                                        if (sqBottomRight2 != null) {
                                            id = R.id.sq_left_1;
                                            View sqLeft1 = ViewBindings.findChildViewById(rootView, id);
                                            if (sqLeft1 != null) {
                                                id = R.id.sq_left_2;
                                                View sqLeft2 = ViewBindings.findChildViewById(rootView, id);
                                                if (sqLeft2 != null) {
                                                    id = R.id.sq_left_3;
                                                    View sqLeft3 = ViewBindings.findChildViewById(rootView, id);
                                                    if (sqLeft3 != null) {
                                                        id = R.id.sq_right_1;
                                                        View sqRight1 = ViewBindings.findChildViewById(rootView, id);
                                                        if (sqRight1 != null) {
                                                            id = R.id.sq_right_2;
                                                            View sqRight2 = ViewBindings.findChildViewById(rootView, id);
                                                            if (sqRight2 != null) {
                                                                id = R.id.sq_right_3;
                                                                View sqRight3 = ViewBindings.findChildViewById(rootView, id);
                                                                if (sqRight3 != null) {
                                                                    id = R.id.sq_right_4;
                                                                    View sqRight4 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (sqRight4 != null) {
                                                                        id = R.id.sq_top_left;
                                                                        View sqTopLeft = ViewBindings.findChildViewById(rootView, id);
                                                                        if (sqTopLeft != null) {
                                                                            // Reached only when all sixteen lookups returned
                                                                            // non-null. The root cast happens here, so a wrong
                                                                            // root type is reported as ClassCastException, not
                                                                            // as a missing id.
                                                                            return new LayoutHomeSkeletonBinding((ConstraintLayout) rootView, bigRectBottom, layoutSkeletonTop, pillBottom1, pillBottom2, pillTopRight1, pillTopRight2, sqBottomRight1, sqBottomRight2, sqLeft1, sqLeft2, sqLeft3, sqRight1, sqRight2, sqRight3, sqRight4, sqTopLeft);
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
        // getResourceName turns the numeric id into package:type/entry form, so a missing
        // pill_bottom_2 gives a message ending in ":id/pill_bottom_2".
        String missingId = rootView.getResources().getResourceName(id);
        // A layout lacking a required view fails here at bind time, not later when a field is
        // first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
