/*
 * Binds an inflated ad banner layout to a generated superclass without binding any variables. The
 * static table maps nineteen view resource ids to slots 1 to 19 of a 20-slot array. The private
 * constructor hands those views, cast to their types, to the superclass, with the root in slot 0.
 * The only state is a dirty flag: invalidateAll raises it and requests a rebind, and
 * executeBindings only clears it. The public constructor ends with invalidateAll, so a rebind is
 * requested once all views are in place.
 */
package unnamed;

import com.hihonor.android.thememanager.R;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.adsdk.oversea.picturetextad.PictureTextRootView;
import com.hihonor.android.thememanager.databinding.AppOverseaCpadBannerViewBinding;

public class AdBannerBinding extends AppOverseaCpadBannerViewBinding {
    @Nullable
    private static final SparseIntArray viewIndexes = new SparseIntArray();
    /**
     * Starts at -1, so a new binding reports pending work until the first executeBindings sets it
     * to 0; invalidateAll uses 1, and any nonzero value counts as pending.
     */
    private long dirtyFlags = -1;

    // Maps view ids to their index in the bindings array.
    static {
        viewIndexes.put(2131362078, 1);
        viewIndexes.put(2131362077, 2);
        viewIndexes.put(2131362047, 3);
        viewIndexes.put(2131362049, 4);
        viewIndexes.put(2131362132, 5);
        viewIndexes.put(com.hihonor.adsdk.lite.R.id.ad_label, 6);
        viewIndexes.put(2131363674, 7);
        viewIndexes.put(2131362014, 8);
        viewIndexes.put(2131361999, 9);
        viewIndexes.put(2131362099, 10);
        viewIndexes.put(2131362249, 11);
        viewIndexes.put(2131362000, 12);
        viewIndexes.put(com.hihonor.adsdk.oversea.lite.R.id.ad_app_name, 13);
        viewIndexes.put(2131362832, 14);
        viewIndexes.put(2131362093, 15);
        viewIndexes.put(2131362092, 16);
        viewIndexes.put(2131362089, 17);
        viewIndexes.put(2131362003, 18);
        viewIndexes.put(2131362039, 19);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true for every variable id without storing the value, so any variable is
        // accepted yet nothing reaches the views.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change notification ever marks the binding dirty.
        return false;
    }

    public AdBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The array size of 20 is slot 0 for the root plus the 19 mapped ids, and it must exceed
        // the highest index in the table; null means the layout has no includes.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 20, null, viewIndexes));
    }

    private AdBannerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each cast must match the view at that slot in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, view, (TextView) bindings[9], (ImageView) bindings[12], (TextView) bindings[18], (TextView) bindings[13], (ConstraintLayout) bindings[8], (TextView) bindings[19], (ImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[6], (FrameLayout) bindings[2], (ImageView) bindings[1], (TextView) bindings[17], (RatingBar) bindings[16], (TextView) bindings[15], (LottieAnimationView) bindings[10], (PictureTextRootView) bindings[0], (TextView) bindings[5], (View) bindings[14]);
        this.adView.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            // Nothing is written to views; the method only marks the binding clean, which makes
            // hasPendingBindings false.
            this.dirtyFlags = 0;
        }
    }
}
