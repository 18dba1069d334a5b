package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Largest binding here, with twenty-four views. Several share a type, so nothing in the compiler
 * stops two same-typed views from being wired to each other's fields.
 */
public abstract class ActivityAiCloudTourThemeCreateBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout firstLinearLayout;

    @NonNull
    public final FrameLayout firstFrameLayout;

    @NonNull
    public final View firstView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final View secondView;

    @NonNull
    public final FrameLayout secondFrameLayout;

    @NonNull
    public final FrameLayout thirdFrameLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * hwImageView is the HwImageView and imageView the plain ImageView. These names follow the
     * type, not the role.
     */
    @NonNull
    public final HwImageView hwImageView;

    @NonNull
    public final HwButton button;

    @NonNull
    public final LinearLayout secondLinearLayout;

    @NonNull
    public final LinearLayout thirdLinearLayout;

    @NonNull
    public final LinearLayout fourthLinearLayout;

    @NonNull
    public final LinearLayout fifthLinearLayout;

    @NonNull
    public final ConstraintLayout secondConstraintLayout;

    @NonNull
    public final FrameLayout fourthFrameLayout;

    @NonNull
    public final RecyclerView firstRecyclerView;

    @NonNull
    public final RecyclerView secondRecyclerView;

    @NonNull
    public final HwBottomSheet bottomSheet;

    @NonNull
    public final ThemeToolBar toolBar;

    @NonNull
    public final HwTextView firstTextView;

    @NonNull
    public final HwTextView secondTextView;

    @NonNull
    public final View thirdView;

    /**
     * Default-component shortcut into the deprecated bind.
     */
    public static ActivityAiCloudTourThemeCreateBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAiCloudTourThemeCreateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAiCloudTourThemeCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAiCloudTourThemeCreateBinding bind(@NonNull View root, @Nullable Object component) {
        // 2131558447 is shared by the three deprecated methods and must stay the same in each. A
        // returned object of another type fails the cast with ClassCastException.
        return (ActivityAiCloudTourThemeCreateBinding) ViewDataBinding.bind(component, root, 2131558447);
    }

    @Deprecated
    @NonNull
    public static ActivityAiCloudTourThemeCreateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (ActivityAiCloudTourThemeCreateBinding) ViewDataBinding.inflateInternal(inflater, 2131558447, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static ActivityAiCloudTourThemeCreateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ActivityAiCloudTourThemeCreateBinding) ViewDataBinding.inflateInternal(inflater, 2131558447, null, false, component);
    }

    /**
     * Twenty-four positional views: five LinearLayouts, four FrameLayouts, three Views, two
     * ConstraintLayouts, two RecyclerViews and two HwTextViews. Reordering within any of those
     * groups still compiles, so this order has to match every caller.
     */
    protected ActivityAiCloudTourThemeCreateBinding(Object component, View root, LinearLayout firstLinearLayout,
            FrameLayout firstFrameLayout, View firstView, ConstraintLayout constraintLayout, View secondView, FrameLayout secondFrameLayout,
            FrameLayout thirdFrameLayout, ImageView imageView, ProgressBar progressBar, HwImageView hwImageView, HwButton button,
            LinearLayout secondLinearLayout, LinearLayout thirdLinearLayout, LinearLayout fourthLinearLayout, LinearLayout fifthLinearLayout,
            ConstraintLayout secondConstraintLayout, FrameLayout fourthFrameLayout, RecyclerView firstRecyclerView, RecyclerView secondRecyclerView,
            HwBottomSheet bottomSheet, ThemeToolBar toolBar, HwTextView firstTextView, HwTextView secondTextView, View thirdView) {
        // Each field below is set exactly once, and being final, none can be rebound after
        // construction.
        super(component, root, 0);
        this.firstLinearLayout = firstLinearLayout;
        this.firstFrameLayout = firstFrameLayout;
        this.firstView = firstView;
        this.constraintLayout = constraintLayout;
        this.secondView = secondView;
        this.secondFrameLayout = secondFrameLayout;
        this.thirdFrameLayout = thirdFrameLayout;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.hwImageView = hwImageView;
        this.button = button;
        this.secondLinearLayout = secondLinearLayout;
        this.thirdLinearLayout = thirdLinearLayout;
        this.fourthLinearLayout = fourthLinearLayout;
        this.fifthLinearLayout = fifthLinearLayout;
        this.secondConstraintLayout = secondConstraintLayout;
        this.fourthFrameLayout = fourthFrameLayout;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.bottomSheet = bottomSheet;
        this.toolBar = toolBar;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdView = thirdView;
    }
}
