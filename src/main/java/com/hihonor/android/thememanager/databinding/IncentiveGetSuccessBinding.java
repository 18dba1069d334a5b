/*
 * Wraps a layout containing two HwButtons, a RoundedImageView from the app's entity package and an
 * HwTextView, each reachable as a final field. The static factories call ViewDataBinding with one
 * layout id and cast the result. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.entity.RoundedImageView;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class IncentiveGetSuccessBinding extends ViewDataBinding {

    @NonNull
    public final HwButton confirmButton;
    @NonNull
    public final HwButton cancelButton;
    @NonNull
    public final RoundedImageView roundedImage;
    @NonNull
    public final HwTextView messageText;


    /**
     * Stores the four views as given; passing 0 to the superclass registers no observable fields.
     */
    protected IncentiveGetSuccessBinding(Object component, View view, HwButton confirmButton2, HwButton cancelButton2, RoundedImageView roundedImage2, HwTextView messageText2) {
        super(component, view, 0);
        this.confirmButton = confirmButton2;
        this.cancelButton = cancelButton2;
        this.roundedImage = roundedImage2;
        this.messageText = messageText2;
    }

    public static IncentiveGetSuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncentiveGetSuccessBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncentiveGetSuccessBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps views already in the hierarchy instead of inflating new ones, looking them up
        // under the same layout id the inflate methods use.
        return (IncentiveGetSuccessBinding) ViewDataBinding.bind(component, view, 2131559213);
    }

    @NonNull
    public static IncentiveGetSuccessBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static IncentiveGetSuccessBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Passing null and false inflates a detached tree, so the caller adds getRoot() to a
        // container when the layout should be shown.
        return (IncentiveGetSuccessBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559213, null, false, component);
    }

    @Deprecated
    @NonNull
    public static IncentiveGetSuccessBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // Forwards the caller's parent and attach flag unchanged, along with the component.
        return (IncentiveGetSuccessBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559213, viewGroup, attachToRoot, component);
    }
}
