/*
 * Gives typed access to the views of the official-theme screen layout and holds the
 * OfficialRecommendThemeModel that the layout binds against. Callers get an instance only through
 * the static inflate and bind factories. The non-deprecated factories add the default binding
 * component and delegate to the deprecated overloads, which call ViewDataBinding with one fixed
 * layout id and cast the result to this type. The constructor just stores what it is given. Three
 * of the fields are nested bindings rather than views, so the floating bar, loading and no-network
 * sublayouts are reached through their own binding objects.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.LinkMaxHeightRVLayout;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.settingspersonalization.models.OfficialRecommendThemeModel;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public abstract class ActivityOfficialThemeBinding extends ViewDataBinding {
    @NonNull
    public final BottomFloatingLayoutNewBinding bottomFloating;
    @NonNull
    public final FrameLayout extraFrame;
    @NonNull
    public final FrameLayout content;
    @NonNull
    public final BaseLayoutLoadingBinding loadingLayout;
    @NonNull
    public final LayoutNoNetworkStateBinding noNetworkState;
    @NonNull
    public final HnTransFrameLayout transparencyContainer;
    @NonNull
    public final LinkMaxHeightRVLayout fmRecommendLink;
    @NonNull
    public final HwSwipeRefreshLayout fmRecommendSwipe;
    @NonNull
    public final ThemeToolBar hwtoolbar;
    @NonNull
    public final HnTransFrameLayout bottomViewNav;
    /**
     * Only subclasses write this field, through their setVm. It stays null until then, and getVm
     * returns that null.
     */
    @Bindable
    protected OfficialRecommendThemeModel vm;

    public abstract void setVm(@Nullable OfficialRecommendThemeModel officialRecommendThemeModel);

    /**
     * Arguments are matched by position. Two FrameLayout and two HnTransFrameLayout parameters
     * share types, so swapping content/extraFrame or bottomViewNav/transparencyContainer still compiles but
     * binds the wrong view.
     */
    protected ActivityOfficialThemeBinding(Object dataBindingComponent, View view, HnTransFrameLayout hnTransFrameLayout, FrameLayout frameLayout, LinkMaxHeightRVLayout linkMaxHeightRVLayout, HwSwipeRefreshLayout hwSwipeRefreshLayout, ThemeToolBar themeToolBar, BottomFloatingLayoutNewBinding bottomFloatingLayoutNewBinding, BaseLayoutLoadingBinding baseLayoutLoadingBinding, FrameLayout frameLayout2, HnTransFrameLayout hnTransFrameLayout2, LayoutNoNetworkStateBinding layoutNoNetworkStateBinding) {
        // The third argument sets how many observed local fields the binding tracks. Any index a
        // subclass registers must stay below 5.
        super(dataBindingComponent, view, 5);
        this.bottomViewNav = hnTransFrameLayout;
        this.content = frameLayout;
        this.fmRecommendLink = linkMaxHeightRVLayout;
        this.fmRecommendSwipe = hwSwipeRefreshLayout;
        this.hwtoolbar = themeToolBar;
        this.bottomFloating = bottomFloatingLayoutNewBinding;
        this.loadingLayout = baseLayoutLoadingBinding;
        this.extraFrame = frameLayout2;
        this.transparencyContainer = hnTransFrameLayout2;
        this.noNetworkState = layoutNoNetworkStateBinding;
    }

    @Nullable
    public OfficialRecommendThemeModel getVm() {
        return this.vm;
    }

    @NonNull
    public static ActivityOfficialThemeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // This overload adds the default component so callers need not supply one. The deprecated
        // overload below does the inflation.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityOfficialThemeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // Keep this layout id equal to the one in the other inflate and in bind. Views inflated
        // here can then be bound again later through bind.
        return (ActivityOfficialThemeBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558483, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static ActivityOfficialThemeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityOfficialThemeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // The parent is null and attach is false, so the root is returned detached. Per
        // LayoutInflater, the root's XML layout params are not resolved against any container.
        return (ActivityOfficialThemeBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558483, null, false, component);
    }

    public static ActivityOfficialThemeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOfficialThemeBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for a view that is already inflated. The view must come from the
        // layout with this id, and the cast assumes the binding returned is of this type.
        return (ActivityOfficialThemeBinding) ViewDataBinding.bind(component, view, 2131558483);
    }
}
