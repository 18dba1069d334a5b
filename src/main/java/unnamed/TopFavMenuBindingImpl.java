/*
 * Binds the TopFavMenuBinding layout for AndroidX data binding. mapBindings fills a two-slot view
 * array: slot 0 holds the root LinearLayout, which goes to the base class, and slot 1 holds the
 * image view. With no variables or observed fields, the only state is mDirtyFlags, which
 * invalidateAll sets and executeBindings resets.
 */
package unnamed;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.thememanager.databinding.TopFavMenuBinding;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public class TopFavMenuBindingImpl extends TopFavMenuBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 sets every bit, so a new binding reports pending work until its first bind runs.
     */
    private long mDirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The one ID goes to slot 1, because slot 0 is kept for the root view.
        sparseIntArray.put(2131365246, 1);
    }

    public TopFavMenuBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The count 2 covers slots 0 and 1, and null means the layout has no include bindings.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 2,
                null, sViewsWithIds));
    }

    private TopFavMenuBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (LinearLayout) objArr[0]);
        HwImageView hwImageView = (HwImageView) objArr[1];
        // Clears the root view's tag before setRootTag(view) attaches this binding to the view.
        this.z.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The flag is set under the lock before requestRebind() runs, so pending state is visible by then.
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
