/*
 * Gives typed access to the thirteen views of R.layout.mt_coupon. Creation goes through bind or
 * inflate, and each path hands this layout id and a DataBindingComponent to ViewDataBinding. The
 * result is cast to this class. The protected constructor takes every view in a fixed order and
 * copies each into its final field, so the views stay fixed for the binding's life.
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
import com.hihonor.android.magicui.view.coupon.CouponBgView;
import com.hihonor.android.magicui.view.coupon.EllipsisTextView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;


/**
 * Typed holder for R.layout.mt_coupon, with thirteen views: a background, nine numbered
 * HwTextViews, an image, a plain-View divider and an ellipsis text view.
 */
public abstract class MtCouponBinding extends ViewDataBinding {
    /**
     * Typed as CouponBgView rather than a plain View, so its own methods can be called without a
     * cast.
     */
    @NonNull
    public final CouponBgView couponBackground;
    /**
     * The numbered text fields are not in layout order by number alone: couponImage and
     * couponDivider sit between couponText3 and couponText4 in the constructor.
     */
    @NonNull
    public final HwTextView couponText1;
    @NonNull
    public final HwTextView couponText2;
    @NonNull
    public final HwTextView couponText3;
    @NonNull
    public final HwImageView couponImage;
    /**
     * Declared as a plain View, so only View methods such as visibility or background can be used
     * through this field.
     */
    @NonNull
    public final View couponDivider;
    @NonNull
    public final HwTextView couponText4;
    @NonNull
    public final HwTextView couponText5;
    /**
     * Typed as EllipsisTextView, not HwTextView; it sits between couponText5 and couponText6 in
     * the argument list.
     */
    @NonNull
    public final EllipsisTextView couponEllipsisText;
    @NonNull
    public final HwTextView couponText6;
    @NonNull
    public final HwTextView couponText7;
    @NonNull
    public final HwTextView couponText8;
    @NonNull
    public final HwTextView couponText9;

    /**
     * For a root view inflated from mt_coupon; the default component is read from DataBindingUtil
     * at call time.
     */
    public static MtCouponBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing a parent with attachToParent false lets the coupon measure with the parent's layout
     * params while the caller adds it later.
     */
    @NonNull
    public static MtCouponBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MtCouponBinding bind(@NonNull View view, @Nullable Object component) {
        // Unchecked cast; a different binding class for this view would raise ClassCastException.
        return (MtCouponBinding) ViewDataBinding.bind(component, view, R.layout.mt_coupon);
    }

    @Deprecated
    @NonNull
    public static MtCouponBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent, @Nullable Object component) {
        // Every inflation path with a parent ends here with this layout id.
        return (MtCouponBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_coupon, viewGroup, attachToParent, component);
    }

    @NonNull
    public static MtCouponBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so the coupon root is detached.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MtCouponBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Null parent and no attaching, matching the parentless overload.
        return (MtCouponBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_coupon, null, false, component);
    }

    /**
     * Nine arguments share the type HwTextView, so swapping any two still compiles but puts the
     * wrong view in a field; each argument must match the order of the field assignments below.
     */
    protected MtCouponBinding(Object dataBindingComponent, View view, CouponBgView couponBackground,
            HwTextView couponText1, HwTextView couponText2, HwTextView couponText3, HwImageView couponImage,
            View couponDivider, HwTextView couponText4, HwTextView couponText5, EllipsisTextView couponEllipsisText,
            HwTextView couponText6, HwTextView couponText7, HwTextView couponText8, HwTextView couponText9) {
        // Zero means the base class observes no local fields.
        super(dataBindingComponent, view, 0);
        this.couponBackground = couponBackground;
        this.couponText1 = couponText1;
        this.couponText2 = couponText2;
        this.couponText3 = couponText3;
        this.couponImage = couponImage;
        this.couponDivider = couponDivider;
        this.couponText4 = couponText4;
        this.couponText5 = couponText5;
        this.couponEllipsisText = couponEllipsisText;
        this.couponText6 = couponText6;
        this.couponText7 = couponText7;
        this.couponText8 = couponText8;
        this.couponText9 = couponText9;
    }
}
