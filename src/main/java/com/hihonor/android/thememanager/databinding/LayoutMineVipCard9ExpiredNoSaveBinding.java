/*
 * Gives typed access to eleven views of one layout and offers static bind and inflate entry
 * points. The short overloads add DataBindingUtil.getDefaultComponent() and call the deprecated
 * overloads that take a component. Those deprecated overloads are the only callers of
 * ViewDataBinding.bind and inflateInternal here. The protected constructor assigns each final
 * field once.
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

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Abstract; factories return a subclass that the data binding library picks for the layout id,
 * cast to this type.
 */
public abstract class LayoutMineVipCard9ExpiredNoSaveBinding extends ViewDataBinding {
    @NonNull
    public final HwButton vipButton;

    @NonNull
    public final HwImageView coverImage;

    @NonNull
    public final HwImageView badgeImage;

    @NonNull
    public final HwImageView arrowImage;

    @NonNull
    public final HwImageView cardLayout;

    @NonNull
    public final HwTextView titleText;

    @NonNull
    public final HwTextView subtitleText;

    @NonNull
    public final HwTextView priceText;

    @NonNull
    public final HwTextView expiryText;

    @NonNull
    public final View dividerView;

    @NonNull
    public final HwTextView tvVipTitle;

    /**
     * Expects the root of a view tree inflated from this layout, matched through the id used in
     * bind(view, component).
     */
    public static LayoutMineVipCard9ExpiredNoSaveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMineVipCard9ExpiredNoSaveBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMineVipCard9ExpiredNoSaveBinding bind(@NonNull View view, @Nullable Object component) {
        // Layout id literal; it must stay identical to the one in both inflateInternal calls
        // below.
        return (LayoutMineVipCard9ExpiredNoSaveBinding) ViewDataBinding.bind(component, view, 2131559308);
    }

    /**
     * The root is added to viewGroup only when attachToRoot is true. Otherwise viewGroup just
     * supplies layout params and the caller adds the root later.
     */
    @Deprecated
    @NonNull
    public static LayoutMineVipCard9ExpiredNoSaveBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (LayoutMineVipCard9ExpiredNoSaveBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559308, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static LayoutMineVipCard9ExpiredNoSaveBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root's layout params stay unresolved until it is
        // attached.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutMineVipCard9ExpiredNoSaveBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (LayoutMineVipCard9ExpiredNoSaveBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559308, null, false, component);
    }

    /**
     * Fields are filled by parameter position, so swapping two same-typed arguments, such as the
     * four HwImageView ones, would mislabel views without an error. The 0 passed to super means no
     * observable variables are tracked.
     */
    protected LayoutMineVipCard9ExpiredNoSaveBinding(Object component, View view, HwButton hwButton, HwImageView hwImageView, HwImageView hwImageView2, HwImageView hwImageView3, HwImageView constraintLayout, HwTextView hwTextView, HwTextView hwTextView2, HwTextView hwTextView3, HwTextView hwTextView4, View view2, HwTextView tvVipTitle) {
        super(component, view, 0);
        this.vipButton = hwButton;
        this.coverImage = hwImageView;
        this.badgeImage = hwImageView2;
        this.arrowImage = hwImageView3;
        this.cardLayout = constraintLayout;
        this.titleText = hwTextView;
        this.subtitleText = hwTextView2;
        this.priceText = hwTextView3;
        this.expiryText = hwTextView4;
        this.dividerView = view2;
        this.tvVipTitle = tvVipTitle;
    }
}
