/*
 * Holds the HwImageView and HwTextView of R.layout.mt_banner_item in a typed binding. It is made
 * either by binding an existing view or by inflating the layout, and both paths pass this layout
 * id to ViewDataBinding and cast the result. The short overloads use DataBindingUtil's default
 * component.
 */
package com.hihonor.android.magicui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;


/**
 * Typed holder for R.layout.mt_banner_item, holding one image view and one text view.
 */
public abstract class MtBannerItemBinding extends ViewDataBinding {
    /**
     * Final image view reference; content such as a picture has to be set by the caller.
     */
    @NonNull
    public final HwImageView mtBannerItemPic;
    /**
     * Text view for the item, assigned right after the image in the constructor.
     */
    @NonNull
    public final HwTextView mtBannerItemText;

    /**
     * Binds a view that already came from mt_banner_item, which suits recycled item views that
     * were inflated earlier.
     */
    public static MtBannerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inside an adapter, pass the parent with attachToParent false so the item gets the parent's
     * layout params without being added twice.
     */
    @NonNull
    public static MtBannerItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MtBannerItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Unchecked cast of whatever ViewDataBinding returns for this layout id.
        return (MtBannerItemBinding) ViewDataBinding.bind(component, view, R.layout.mt_banner_item);
    }

    @Deprecated
    @NonNull
    public static MtBannerItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent, @Nullable Object component) {
        // Path that honours a caller-supplied component; the shorter overloads pass the default
        // one here.
        return (MtBannerItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_banner_item, viewGroup, attachToParent, component);
    }

    @NonNull
    public static MtBannerItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent; the item root is left detached.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MtBannerItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Same as the four-argument form with null and false for parent and attaching.
        return (MtBannerItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_banner_item, null, false, component);
    }

    protected MtBannerItemBinding(Object dataBindingComponent, View view, HwImageView hwImageView,
            HwTextView hwTextView) {
        // Zero observed local fields.
        super(dataBindingComponent, view, 0);
        // The image argument comes before the text argument; their types differ, so a swap would
        // not compile.
        this.mtBannerItemPic = hwImageView;
        this.mtBannerItemText = hwTextView;
    }
}
