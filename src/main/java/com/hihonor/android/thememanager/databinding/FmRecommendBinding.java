/*
 * Holds typed references to twenty-two members of a single layout, image views, nested layouts, a
 * coordinator, swipe refresh, blur header, Lottie animation, recycler, TabLayout, ViewPager2 and
 * two ViewStubProxy slots among them, so that code can reach them without lookups. The constructor
 * copies each argument into a final field in one pass; static bind and inflate methods produce
 * instances either from an existing root or by inflating the layout with a fixed resource ID.
 * Overloads without a component argument fetch DataBindingUtil's default and forward to the
 * deprecated ones.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.hihonor.android.magicui.view.ForbiddenCoordinatorLayout;
import com.hihonor.android.magicui.view.MaxHeightRecyclerView;
import com.hihonor.uikit.hnblurtoppattern.widget.HnBlurHeaderFrameLayout;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public abstract class FmRecommendBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final HwImageView imageOne;
    @NonNull
    public final HwImageView imageTwo;
    @NonNull
    public final LinearLayout firstLayout;
    @NonNull
    public final ForbiddenCoordinatorLayout coordinator;
    /**
     * Until the stub is inflated, only the proxy exists; callers reach the inflated root and any
     * nested binding through it.
     */
    @NonNull
    public final ViewStubProxy viewStubOne;
    @NonNull
    public final HwSwipeRefreshLayout refreshLayout;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final HnBlurHeaderFrameLayout headerLayout;
    @NonNull
    public final ViewStubProxy viewStubTwo;
    /**
     * Typed as plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final MaxHeightRecyclerView recyclerView;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final HwImageView imageThree;
    @NonNull
    public final HwImageView imageFour;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final FrameLayout secondFrameLayout;
    @NonNull
    public final HnTransFrameLayout transFrame;
    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final View topBarBg;

    /**
     * Arguments of the same type map by position: the four HwImageView arguments go in order to
     * imageOne, imageTwo, imageThree and imageFour, and the three LinearLayout arguments to
     * firstLayout, emptyLayout and bottomLayout. Reordering parameters without updating the
     * assignments would silently swap views of the same type.
     */
    protected FmRecommendBinding(Object dataBindingComponent, View view, RelativeLayout relativeLayout,
        HwImageView hwImageView, HwImageView hwImageView2, LinearLayout linearLayout,
        ForbiddenCoordinatorLayout forbiddenCoordinatorLayout, ViewStubProxy viewStubProxy,
        HwSwipeRefreshLayout hwSwipeRefreshLayout, LinearLayout linearLayout2,
        HnBlurHeaderFrameLayout hnBlurHeaderFrameLayout, ViewStubProxy viewStubProxy2, View view2,
        FrameLayout frameLayout,
        LottieAnimationView lottieAnimationView, MaxHeightRecyclerView maxHeightRecyclerView,
        LinearLayout linearLayout3, HwImageView hwImageView3, HwImageView hwImageView4, TabLayout tabLayout,
        FrameLayout frameLayout2, HnTransFrameLayout hnTransFrameLayout, ViewPager2 viewPager2, View topBarBg) {
        // The binding observes no variables, so the base class gets a count of zero.
        super(dataBindingComponent, view, 0);
        this.rootLayout = relativeLayout;
        this.imageOne = hwImageView;
        this.imageTwo = hwImageView2;
        this.firstLayout = linearLayout;
        this.coordinator = forbiddenCoordinatorLayout;
        this.viewStubOne = viewStubProxy;
        this.refreshLayout = hwSwipeRefreshLayout;
        this.emptyLayout = linearLayout2;
        this.headerLayout = hnBlurHeaderFrameLayout;
        this.viewStubTwo = viewStubProxy2;
        // view2 is the second View argument; the first is the root passed to super.
        this.divider = view2;
        this.frameLayout = frameLayout;
        this.animationView = lottieAnimationView;
        this.recyclerView = maxHeightRecyclerView;
        this.bottomLayout = linearLayout3;
        this.imageThree = hwImageView3;
        this.imageFour = hwImageView4;
        this.tabLayout = tabLayout;
        this.secondFrameLayout = frameLayout2;
        this.transFrame = hnTransFrameLayout;
        this.viewPager = viewPager2;
        this.topBarBg = topBarBg;
    }

    public static FmRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FmRecommendBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FmRecommendBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing root without creating views; the cast assumes that root was inflated
        // from this layout.
        return (FmRecommendBinding) ViewDataBinding.bind(component, view, 2131558716);
    }

    @Deprecated
    @NonNull
    public static FmRecommendBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        boolean attachToParent, @Nullable Object component) {
        // If attachToParent is false, viewGroup still supplies layout parameters for the root but
        // the root is not added.
        return (FmRecommendBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558716, viewGroup, attachToParent, component);
    }

    @NonNull
    public static FmRecommendBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FmRecommendBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // With a null parent the root's XML layout parameters are not resolved; the caller sets
        // them when adding the root to a container.
        return (FmRecommendBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558716, null, false, component);
    }
}
