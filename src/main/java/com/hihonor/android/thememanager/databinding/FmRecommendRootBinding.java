/*
 * Collects the views of one layout that combines a ViewPager2 with an HnThemeSubTabWidget, a
 * CustomSearchView with its container, a blur pattern, two fragment containers, and four nested
 * bindings: two SearchSlotBinding and two SearchSlotLeftBinding. The constructor assigns each
 * argument to a final field and tells the base class to keep four listener slots. Static bind and
 * inflate methods build instances from an existing root or by inflating the layout with its fixed
 * resource ID, with the short overloads adding DataBindingUtil's default component.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.thememanager.search.view.CustomSearchView;
import com.hihonor.android.thememanager.themeWidget.subtab.HnThemeSubTabWidget;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;

public abstract class FmRecommendRootBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final FrameLayout searchFrame;
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final HnBlurBasePattern blurPattern;
    @NonNull
    public final RelativeLayout searchContainer;
    @NonNull
    public final CustomSearchView searchView;
    /**
     * A nested binding rather than a view: its own fields reach the views inside that slot, and
     * its root is what sits in this layout.
     */
    @NonNull
    public final SearchSlotBinding searchSlot;
    @NonNull
    public final SearchSlotLeftBinding searchSlotLeft;
    @NonNull
    public final FrameLayout slotFrame;
    @NonNull
    public final RelativeLayout slotLayout;
    /**
     * Same types as searchSlot and searchSlotLeft; the constructor receives them as the second
     * pair of slot arguments, after frameLayout3 and relativeLayout2.
     */
    @NonNull
    public final SearchSlotBinding secondSearchSlot;
    @NonNull
    public final SearchSlotLeftBinding secondSearchSlotLeft;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final HnThemeSubTabWidget subTabs;

    @NonNull
    public final FragmentContainerView fmRecommendWait;

    @NonNull
    public final FrameLayout fmRecommendRootLayout;

    /**
     * Argument order is not field order: viewPager2 and hnThemeSubTabWidget come third and fourth
     * but their fields are declared near the end; the two FrameLayout arguments before them fill
     * rootFrame and searchFrame, and frameLayout3 fills slotFrame.
     */
    protected FmRecommendRootBinding(Object dataBindingComponent, View view, FrameLayout frameLayout,
        FrameLayout frameLayout2, ViewPager2 viewPager2, HnThemeSubTabWidget hnThemeSubTabWidget,
        FragmentContainerView fragmentContainerView, ConstraintLayout constraintLayout,
        HnBlurBasePattern hnBlurBasePattern, RelativeLayout relativeLayout, CustomSearchView customSearchView,
        SearchSlotBinding searchSlotBinding, SearchSlotLeftBinding searchSlotLeftBinding, FrameLayout frameLayout3,
        RelativeLayout relativeLayout2, SearchSlotBinding searchSlotBinding2,
        SearchSlotLeftBinding searchSlotLeftBinding2, FragmentContainerView fmRecommendWait, FrameLayout fmRecommendRootLayout) {
        // Four here, where the other bindings pass zero, reserves four local observer slots in the
        // base class for values this binding tracks.
        super(dataBindingComponent, view, 4);
        this.rootFrame = frameLayout;
        this.searchFrame = frameLayout2;
        this.pager = viewPager2;
        this.subTabs = hnThemeSubTabWidget;
        this.fragmentContainer = fragmentContainerView;
        this.constraintLayout = constraintLayout;
        this.blurPattern = hnBlurBasePattern;
        this.searchContainer = relativeLayout;
        this.searchView = customSearchView;
        this.searchSlot = searchSlotBinding;
        this.searchSlotLeft = searchSlotLeftBinding;
        this.slotFrame = frameLayout3;
        this.slotLayout = relativeLayout2;
        this.secondSearchSlot = searchSlotBinding2;
        this.secondSearchSlotLeft = searchSlotLeftBinding2;
        // fmRecommendWait is a second FragmentContainerView alongside fragmentContainer; each can
        // host its own fragment.
        this.fmRecommendWait = fmRecommendWait;
        this.fmRecommendRootLayout = fmRecommendRootLayout;
    }

    public static FmRecommendRootBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FmRecommendRootBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FmRecommendRootBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing root; the cast requires the base call to return this binding type for
        // that layout ID.
        return (FmRecommendRootBinding) ViewDataBinding.bind(component, view, 2131558718);
    }

    @Deprecated
    @NonNull
    public static FmRecommendRootBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        boolean attachToParent, @Nullable Object component) {
        return (FmRecommendRootBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558718, viewGroup, attachToParent, component);
    }

    @NonNull
    public static FmRecommendRootBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FmRecommendRootBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Without a parent, the root's XML layout parameters are not resolved; whoever adds the
        // root supplies them.
        return (FmRecommendRootBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558718, null, false, component);
    }
}
