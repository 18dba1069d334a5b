/*
 * Gives typed access to a layout made of a linear container, a recycler list, a nested scroll
 * view, a load-status view and a text view. Binding an existing tree and inflating a new one both
 * end in ViewDataBinding calls with one layout id. The short overloads fill in the default
 * component, and the deprecated ones forward a caller-chosen one.
 */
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
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.theme.goldcoins.LoadDataStatusView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class GoldCoinAdH5BottomSheetBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LoadDataStatusView statusView;

    @NonNull
    public final HwTextView textView;

    /**
     * Works only on a tree already inflated from this layout, because the layout id passed further
     * down is fixed.
     */
    public static GoldCoinAdH5BottomSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GoldCoinAdH5BottomSheetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GoldCoinAdH5BottomSheetBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GoldCoinAdH5BottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
        return (GoldCoinAdH5BottomSheetBinding) ViewDataBinding.bind(component, view, 2131558767);
    }

    @Deprecated
    @NonNull
    public static GoldCoinAdH5BottomSheetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (GoldCoinAdH5BottomSheetBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558767, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static GoldCoinAdH5BottomSheetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (GoldCoinAdH5BottomSheetBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558767, null, false, component);
    }

    /**
     * The arguments come in a different order from the field declarations (container, status view,
     * recycler, scroll view, text view). Each is assigned by name, so the mismatch does not mix up
     * fields. All five references are final and stay fixed for the binding's lifetime. The 0 given
     * to super means no observable fields are tracked.
     */
    protected GoldCoinAdH5BottomSheetBinding(Object dataBindingComponent, View view, LinearLayout linearLayout2, LoadDataStatusView loadDataStatusView, RecyclerView recyclerView2, NestedScrollView nestedScrollView, HwTextView hwTextView) {
        super(dataBindingComponent, view, 0);
        this.linearLayout = linearLayout2;
        this.statusView = loadDataStatusView;
        this.recyclerView = recyclerView2;
        this.scrollView = nestedScrollView;
        this.textView = hwTextView;
    }
}
