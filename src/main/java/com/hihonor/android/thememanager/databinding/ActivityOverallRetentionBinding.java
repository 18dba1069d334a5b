/*
 * Maps the views of the overall-retention layout to typed fields: three photo slots with labels,
 * badges and shadows, an icon and a logo, three text buttons, and several nested ConstraintLayout
 * containers. It declares no bindable model and passes zero observed fields, so it does not drive
 * views from data; callers set content on the fields directly. The inflate and bind factories all
 * resolve the same layout id through ViewDataBinding and cast the result. The constructor only
 * stores its 22 view arguments.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.overallretentiondialog.ui.BorderRoundImageView;
import com.hihonor.android.thememanager.overallretentiondialog.ui.ShadowView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class ActivityOverallRetentionBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final HwTextView buttonThird;
    @NonNull
    public final ConstraintLayout acRoot;
    @NonNull
    public final HwImageView firstBadgeImage;
    @NonNull
    public final HwTextView firstLabel;
    @NonNull
    public final BorderRoundImageView firstPhoto;
    @NonNull
    public final ShadowView firstShadow;
    @NonNull
    public final HwImageView iconImage;
    @NonNull
    public final ConstraintLayout imageLayout;
    @NonNull
    public final HwImageView logoImage;
    @NonNull
    public final ConstraintLayout middleLayout;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final HwImageView secondBadgeImage;
    @NonNull
    public final HwTextView secondLabel;
    @NonNull
    public final BorderRoundImageView secondPhoto;
    @NonNull
    public final ShadowView secondShadow;
    @NonNull
    public final ConstraintLayout shadowLayout;
    @NonNull
    public final HwTextView buttonSecond;
    @NonNull
    public final HwTextView thirdLabel;
    @NonNull
    public final BorderRoundImageView thirdPhoto;
    @NonNull
    public final HwTextView buttonFirst;
    @NonNull
    public final ConstraintLayout acContainer;

    /**
     * The 22 arguments are matched only by position. Seven are ConstraintLayout, six HwTextView,
     * four HwImageView, three BorderRoundImageView and two ShadowView, and the order is not
     * grouped by type; for example, constraintLayout7 (imageLayout) comes after two image views. A
     * reordering within a type still compiles but sends, say, buttonFirst and firstLabel to the
     * wrong views.
     */
    protected ActivityOverallRetentionBinding(Object dataBindingComponent, View view, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5, ConstraintLayout constraintLayout6, HwTextView hwTextView, HwTextView hwTextView2, HwTextView hwTextView3, HwImageView hwImageView, HwImageView hwImageView2, ConstraintLayout constraintLayout7, BorderRoundImageView borderRoundImageView, BorderRoundImageView borderRoundImageView2, BorderRoundImageView borderRoundImageView3, HwImageView hwImageView3, HwImageView hwImageView4, HwTextView hwTextView4, HwTextView hwTextView5, HwTextView hwTextView6, ShadowView shadowView, ShadowView shadowView2) {
        // Zero observed fields fits this class, which has no @Bindable variable and no setter to
        // register one.
        super(dataBindingComponent, view, 0);
        this.rootLayout = constraintLayout;
        this.acContainer = constraintLayout2;
        this.middleLayout = constraintLayout3;
        this.bottomLayout = constraintLayout4;
        this.acRoot = constraintLayout5;
        this.shadowLayout = constraintLayout6;
        this.buttonFirst = hwTextView;
        this.buttonSecond = hwTextView2;
        this.buttonThird = hwTextView3;
        this.iconImage = hwImageView;
        this.logoImage = hwImageView2;
        this.imageLayout = constraintLayout7;
        this.firstPhoto = borderRoundImageView;
        this.secondPhoto = borderRoundImageView2;
        this.thirdPhoto = borderRoundImageView3;
        this.firstBadgeImage = hwImageView3;
        this.secondBadgeImage = hwImageView4;
        this.firstLabel = hwTextView4;
        this.secondLabel = hwTextView5;
        this.thirdLabel = hwTextView6;
        this.firstShadow = shadowView;
        this.secondShadow = shadowView2;
    }

    @NonNull
    public static ActivityOverallRetentionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Adds the default binding component and delegates, so both overloads inflate the same
        // way.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityOverallRetentionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // Uses the same layout id as the other inflate and bind. These must stay in step, or bind
        // would expect a different hierarchy than inflate creates.
        return (ActivityOverallRetentionBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558488, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static ActivityOverallRetentionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityOverallRetentionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates detached, with no parent. The caller decides where the root view goes, and its
        // XML layout params stay unresolved until it is attached.
        return (ActivityOverallRetentionBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558488, null, false, component);
    }

    public static ActivityOverallRetentionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOverallRetentionBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view. This works only if that view came from the layout with
        // this id, because the result is cast to this class.
        return (ActivityOverallRetentionBinding) ViewDataBinding.bind(component, view, 2131558488);
    }
}
