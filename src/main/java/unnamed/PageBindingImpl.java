/*
 * Data binding for a page layout that maps twenty view ids plus the root frame into a bindings
 * array and hands twelve of those views to the AcPageBinding superclass. The binding declares no
 * variables and observes no fields, so executing bindings only clears the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.AcPageBinding;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class PageBindingImpl extends AcPageBinding {
    /**
     * Maps each view's resource id to its slot in the bindings array; slots run from 1 to 20, with
     * slot 0 left for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131361861, 1);
        sparseIntArray.put(2131361862, 2);
        sparseIntArray.put(2131361840, 3);
        sparseIntArray.put(2131361864, 4);
        sparseIntArray.put(2131361863, 5);
        sparseIntArray.put(2131361866, 6);
        sparseIntArray.put(2131361865, 7);
        sparseIntArray.put(2131361859, 8);
        sparseIntArray.put(2131364110, 9);
        sparseIntArray.put(2131361860, 10);
        sparseIntArray.put(2131361835, 11);
        sparseIntArray.put(2131363100, 12);
        sparseIntArray.put(2131363112, 13);
        sparseIntArray.put(2131363107, 14);
        sparseIntArray.put(2131363102, 15);
        sparseIntArray.put(2131363260, 16);
        sparseIntArray.put(2131363259, 17);
        sparseIntArray.put(2131363261, 18);
        sparseIntArray.put(2131363258, 19);
        sparseIntArray.put(2131362241, 20);
    }

    public PageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Allocates 21 slots, one per table entry plus the root, and fills them by walking the
        // view tree with no include layouts.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 21, null, sViewsWithIds));
    }

    private PageBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each cast must match the view type in the layout for that slot, and the argument order
        // must match the superclass constructor; a mismatch fails here with a ClassCastException
        // or binds the wrong field.
        super(bindingComponent, view, (View) bindings[8], (ConstraintLayout) bindings[1], (HwImageView) bindings[5], (HwTextView) bindings[4], (HwTextView) bindings[7], (HwImageView) bindings[6], (ImageView) bindings[20], (FrameLayout) bindings[12], (ConstraintLayout) bindings[15], (FrameLayout) bindings[14], (FrameLayout) bindings[13], (LinearLayout) bindings[9]);
        this.mDirtyFlags = -1;
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.mboundView0 = frameLayout;
        // Clears the root frame's binding tag before setRootTag ties the view to this binding
        // instance.
        frameLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the single dirty bit; executeBindings resets it to 0, which ends the pending
            // state.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }
}
