package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public abstract class TimeLimitedIncentiveSlidingLayoutBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView A;
    @NonNull
    public final HwImageView B;
    @NonNull
    public final LinearLayout C;
    @NonNull
    public final IncentiveDownloadBinding D;
    @NonNull
    public final IncentiveGamesBinding E;
    @NonNull
    public final IncentiveGetSuccessBinding F;
    @NonNull
    public final IncentiveMeidouBinding G;
    @NonNull
    public final IncentiveWatchVideoBinding H;
    @NonNull
    public final TimeLimitedIncentiveSkeletonBinding I;
    @NonNull
    public final LinearLayout J;
    @NonNull
    public final NestedScrollView K;
    @NonNull
    public final HwTextView L;
    @NonNull
    public final HnTransFrameLayout z;

    public static TimeLimitedIncentiveSlidingLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimeLimitedIncentiveSlidingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TimeLimitedIncentiveSlidingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on this layout id mapping to this binding type; if it maps to another
        // type, a ClassCastException is thrown here.
        return (TimeLimitedIncentiveSlidingLayoutBinding) ViewDataBinding.bind(component, view, 2131559700);
    }

    @Deprecated
    @NonNull
    public static TimeLimitedIncentiveSlidingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (TimeLimitedIncentiveSlidingLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559700, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static TimeLimitedIncentiveSlidingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TimeLimitedIncentiveSlidingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The parent is null and attachToRoot is false, so the root comes back detached and the
        // caller is responsible for adding it to a view hierarchy.
        return (TimeLimitedIncentiveSlidingLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559700, null, false, component);
    }

    /**
     * Fields are assigned in the same order as the arguments arrive: hn_base_root goes to z, and
     * the rest go to A through L in turn. A subclass must keep this order, because several
     * arguments share a type, such as the two HwImageViews and the two LinearLayouts, and the
     * compiler would not catch a swap.
     */
    protected TimeLimitedIncentiveSlidingLayoutBinding(Object dataBindingComponent, View view, HnTransFrameLayout hn_base_root, HwImageView background_image, HwImageView close_image, LinearLayout header_layout, IncentiveDownloadBinding layout_incentive_download, IncentiveGamesBinding layout_incentive_games, IncentiveGetSuccessBinding layout_incentive_get_success, IncentiveMeidouBinding layout_incentive_meidou, IncentiveWatchVideoBinding layout_incentive_watch_video, TimeLimitedIncentiveSkeletonBinding skeleton_layout, LinearLayout sliding_layout, NestedScrollView svSlidingScrollview, HwTextView title_text) {
        // The local field count here is 6, which equals the number of nested binding fields, D to
        // I. The other fixed-count constructors in these files hold no nested binding and pass 0.
        super(dataBindingComponent, view, 6);
        this.z = hn_base_root;
        this.A = background_image;
        this.B = close_image;
        this.C = header_layout;
        this.D = layout_incentive_download;
        this.E = layout_incentive_games;
        this.F = layout_incentive_get_success;
        this.G = layout_incentive_meidou;
        this.H = layout_incentive_watch_video;
        this.I = skeleton_layout;
        this.J = sliding_layout;
        this.K = svSlidingScrollview;
        this.L = title_text;
    }
}
