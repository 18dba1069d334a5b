/*
 * Gives typed access to three views of one layout, an HwButton and two HwTextViews, held in final
 * fields. Factories without a component argument resolve DataBindingUtil.getDefaultComponent() and
 * delegate to deprecated overloads. Those overloads hand the layout id to ViewDataBinding, which
 * either inflates or binds.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class IncentiveMeidouBinding extends ViewDataBinding {

    @NonNull
    public final HwButton confirmButton;
    @NonNull
    public final HwTextView amountText;
    @NonNull
    public final HwTextView hintText;


    /**
     * Views are assigned once from the arguments. The 0 given to the superclass means no
     * observable local fields are tracked.
     */
    protected IncentiveMeidouBinding(Object component, View view, HwButton confirmButton2, HwTextView amountText2, HwTextView hintText2) {
        super(component, view, 0);
        this.confirmButton = confirmButton2;
        this.amountText = amountText2;
        this.hintText = hintText2;
    }

    public static IncentiveMeidouBinding bind(@NonNull View view) {
        // Binds rather than inflates: the existing view tree is wrapped, so no new views are
        // created.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncentiveMeidouBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncentiveMeidouBinding bind(@NonNull View view, @Nullable Object component) {
        return (IncentiveMeidouBinding) ViewDataBinding.bind(component, view, 2131559214);
    }

    @NonNull
    public static IncentiveMeidouBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Forwards to the four-argument overload; attachToRoot true adds the inflated layout to a
        // non-null viewGroup.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncentiveMeidouBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (IncentiveMeidouBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559214, null, false, component);
    }
    @Deprecated
    @NonNull
    public static IncentiveMeidouBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // This is the last step of the three-argument inflate, passing its parent and flag
        // through.
        return (IncentiveMeidouBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559214, viewGroup, attachToRoot, component);
    }
}
