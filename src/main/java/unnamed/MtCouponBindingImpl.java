/*
 * Puts the coupon layout's thirteen mapped views (background, image, divider, ellipsis text and
 * text fields) into the base binding's fields and keeps one dirty flag that says whether a rebind
 * is pending. The constructor maps views by id, clears the tag on the root, sets the root tag and
 * then marks itself dirty. executeBindings writes nothing to the views and only resets the flag,
 * so the views keep whatever the layout or other code sets on them.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.R;
import com.hihonor.android.magicui.databinding.MtCouponBinding;
import com.hihonor.android.magicui.view.coupon.CouponBgView;
import com.hihonor.android.magicui.view.coupon.EllipsisTextView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * The binding of R.layout.mt_coupon, as the data binding compiler makes it: its views are found by
 * id (slot 0 is the root) and handed to MtCouponBinding's fields. The layout binds no expressions.
 */
public class MtCouponBindingImpl extends MtCouponBinding {
    @Nullable
    private static final SparseIntArray ID_VIEW_MAP = new SparseIntArray();

    static {
        // The numbers 1 to 13 are indexes into the bindings array and must line up with the casts
        // in the private constructor; for example slot 9 is cast to EllipsisTextView and slot 6 to
        // a plain View, so swapping two ids here fails with ClassCastException or hands the wrong
        // view to a field.
        ID_VIEW_MAP.put(R.id.coupon_background, 1);
        ID_VIEW_MAP.put(R.id.coupon_text1, 2);
        ID_VIEW_MAP.put(R.id.coupon_text2, 3);
        ID_VIEW_MAP.put(R.id.coupon_text3, 4);
        ID_VIEW_MAP.put(R.id.coupon_image, 5);
        ID_VIEW_MAP.put(R.id.coupon_divider, 6);
        ID_VIEW_MAP.put(R.id.coupon_text4, 7);
        ID_VIEW_MAP.put(R.id.coupon_text5, 8);
        ID_VIEW_MAP.put(R.id.coupon_ellipsis_text, 9);
        ID_VIEW_MAP.put(R.id.coupon_text6, 10);
        ID_VIEW_MAP.put(R.id.coupon_text7, 11);
        ID_VIEW_MAP.put(R.id.coupon_text8, 12);
        ID_VIEW_MAP.put(R.id.coupon_text9, 13);
    }

    private long dirtyFlags;

    public MtCouponBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 14 is slot 0 for the root plus the 13 mapped ids; it must grow with the map, or reading
        // the last slot goes past the array.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, null, ID_VIEW_MAP));
    }

    private MtCouponBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The argument order follows the base binding's constructor, not the id names, so text
        // fields 1 to 9 are interleaved with the image, divider and ellipsis view.
        super(bindingComponent, view, (CouponBgView) bindings[1], (HwTextView) bindings[2], (HwTextView) bindings[3], (HwTextView) bindings[4], (HwImageView) bindings[5], (View) bindings[6], (HwTextView) bindings[7], (HwTextView) bindings[8], (EllipsisTextView) bindings[9], (HwTextView) bindings[10], (HwTextView) bindings[11], (HwTextView) bindings[12], (HwTextView) bindings[13]);
        // Every bit starts set; invalidateAll below narrows this to the single bit 1.
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout uses no variables, so any id is taken, its value ignored, and true returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
