/*
 * Binds the local theme screen. It holds an app bar with a nested user info binding, coordinator
 * and constraint roots, a toolbar, several text views, three RecyclerViews, a MyListView, a VIP
 * card and spacing views. Every view reference is a final field set once by the constructor, and
 * only emptyLayout may be null, so code that touches it must check first. The static factories
 * bind an existing root or inflate a new one under a fixed integer id. They pass either an
 * explicit binding component or DataBindingUtil's default.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.common.RTLSupportImage;
import com.hihonor.android.thememanager.entity.MyListView;
import com.hihonor.android.thememanager.entity.ThemeImage;
import com.hihonor.android.thememanager.logic.mine.fm.MineAppbarLayout;
import com.hihonor.android.thememanager.logic.mine.widget.MineVipCardView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class LocalThemeFragmentBinding extends ViewDataBinding {
    @NonNull
    public final MineAppbarLayout appbarLayout;

    @NonNull
    public final LinearLayoutCompat tabLayout;

    @NonNull
    public final RTLSupportImage rtlImage;

    @NonNull
    public final HwTextView titleText;

    /**
     * This is the only field here whose annotation allows null, unlike every other field in the
     * binding, so test it before use.
     */
    @Nullable
    public final RelativeLayout emptyLayout;

    @NonNull
    public final MineVipCardView vipCard;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final ConstraintLayout constraintRoot;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ThemeImage themeImage;

    @NonNull
    public final View divider;

    @NonNull
    public final Space spaceTop;

    @NonNull
    public final Space spaceBottom;

    @NonNull
    public final HwImageView headerImage;

    @NonNull
    public final NestedScrollView scrollContainer;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final HwTextView leftText;

    @NonNull
    public final HwTextView rightText;

    @NonNull
    public final RecyclerView firstRecycler;

    @NonNull
    public final RecyclerView secondRecycler;

    @NonNull
    public final RecyclerView thirdRecycler;

    /**
     * Typed as the app's MyListView even though the constructor parameter that fills it is named
     * recyclerView. It is not one of the three RecyclerView fields.
     */
    @NonNull
    public final MyListView themeList;

    @NonNull
    public final HwTextView subtitleText;

    /**
     * Nested binding for the user info section; its widgets, such as avatar and nameText, are
     * reached through its own fields.
     */
    @NonNull
    public final LocalMineUserInfoBinding mineUserInfo;

    @NonNull
    public final HwTextView localThemeUpdatePoint;

    /**
     * The twenty-five view arguments are positional, and several share a type: five HwTextViews,
     * three RecyclerViews and two Spaces. A reordering therefore compiles but silently swaps
     * views. The assignments below fix the mapping, for example hwTextView to leftText and
     * hwTextView2 to rightText.
     */
    protected LocalThemeFragmentBinding(Object component, View root, LocalMineUserInfoBinding localMineUserInfoBinding, MineAppbarLayout mineAppbarLayout, CoordinatorLayout coordinatorLayout, FrameLayout frameLayout, HwImageView hwImageView, LinearLayoutCompat tabLayout, RTLSupportImage rtlImage, HwTextView titleText, RelativeLayout relativeLayout, ThemeImage themeImage, HwTextView subtitleText, MyListView recyclerView, MineVipCardView mineVipCardView, RecyclerView firstRecycler, RecyclerView secondRecycler, RecyclerView thirdRecycler, NestedScrollView scrollContainer, ConstraintLayout constraintLayout, Space topSpace, Space bottomSpace, Toolbar toolbar, HwTextView hwTextView, HwTextView hwTextView2, View view, HwTextView localThemeUpdatePoint) {
        // Passes one local field, as LocalMineUserInfoBinding does; the bindings here without a
        // nested binding pass zero.
        super(component, root, 1);
        this.mineUserInfo = localMineUserInfoBinding;
        this.appbarLayout = mineAppbarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.contentFrame = frameLayout;
        this.headerImage = hwImageView;
        this.tabLayout = tabLayout;
        this.rtlImage = rtlImage;
        this.titleText = titleText;
        // Assigned as-is, so a null from the caller stays null in emptyLayout.
        this.emptyLayout = relativeLayout;
        this.themeImage = themeImage;
        this.subtitleText = subtitleText;
        this.themeList = recyclerView;
        this.vipCard = mineVipCardView;
        this.firstRecycler = firstRecycler;
        this.secondRecycler = secondRecycler;
        this.thirdRecycler = thirdRecycler;
        this.scrollContainer = scrollContainer;
        this.constraintRoot = constraintLayout;
        this.spaceTop = topSpace;
        this.spaceBottom = bottomSpace;
        this.toolbar = toolbar;
        this.leftText = hwTextView;
        this.rightText = hwTextView2;
        this.divider = view;
        this.localThemeUpdatePoint = localThemeUpdatePoint;
    }

    /**
     * Uses DataBindingUtil's default component, which may be null if the app never set one.
     */
    public static LocalThemeFragmentBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LocalThemeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attached) {
        return inflate(inflater, parent, attached, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LocalThemeFragmentBinding bind(@NonNull View root, @Nullable Object component) {
        return (LocalThemeFragmentBinding) ViewDataBinding.bind(component, root, 2131559360);
    }

    @Deprecated
    @NonNull
    public static LocalThemeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attached, @Nullable Object component) {
        // The cast assumes the integer id resolves to this binding class. attached decides whether
        // the root is added to parent now.
        return (LocalThemeFragmentBinding) ViewDataBinding.inflateInternal(inflater, 2131559360, parent, attached, component);
    }

    @NonNull
    public static LocalThemeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LocalThemeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attached false, the root comes back detached and without container
        // layout params.
        return (LocalThemeFragmentBinding) ViewDataBinding.inflateInternal(inflater, 2131559360, null, false, component);
    }
}
