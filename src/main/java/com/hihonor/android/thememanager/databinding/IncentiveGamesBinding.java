/*
 * Exposes five views of one layout through final fields: two LinearLayouts, a RecyclerView and two
 * HwTextViews. The static factories either inflate the layout or bind an existing view, and all of
 * them give ViewDataBinding the same layout id. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() before delegating.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class IncentiveGamesBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout gamesLayout;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final RecyclerView gamesRecyclerView;
    @NonNull
    public final HwTextView titleText;
    @NonNull
    public final HwTextView subtitleText;


    /**
     * Fields are set in argument order and never changed afterwards. The 0 passed up tells
     * ViewDataBinding there are no observable local fields to register.
     */
    protected IncentiveGamesBinding(Object component, View view, LinearLayout gamesLayout2, LinearLayout headerLayout2, RecyclerView gamesRecyclerView2, HwTextView titleText2, HwTextView subtitleText2) {
        super(component, view, 0);
        this.gamesLayout = gamesLayout2;
        this.headerLayout = headerLayout2;
        this.gamesRecyclerView = gamesRecyclerView2;
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
    }

    public static IncentiveGamesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncentiveGamesBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent by going through the component overload, so the returned
        // binding's root is not attached anywhere.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncentiveGamesBinding bind(@NonNull View view, @Nullable Object component) {
        return (IncentiveGamesBinding) ViewDataBinding.bind(component, view, 2131559212);
    }

    @NonNull
    public static IncentiveGamesBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncentiveGamesBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (IncentiveGamesBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559212, null, false, component);
    }
    @Deprecated
    @NonNull
    public static IncentiveGamesBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // The parent and attach flag come straight from the caller; when attachToRoot is true and
        // viewGroup is non-null, the new layout becomes its child.
        return (IncentiveGamesBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559212, viewGroup, attachToRoot, component);
    }
}
