/*
 * Binds the progress-bar layout without any variables. The view tree is scanned once into a
 * four-slot array, and slot 1 becomes the DetailProgress view and slot 2 the HwButton handed to
 * the superclass. A single dirty bit tracks whether a rebind is pending: invalidateAll sets it and
 * asks for a rebind, and executeBindings only clears it, since nothing is bound.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.ProgressbarViewBinding;
import com.hihonor.android.thememanager.entity.DetailProgress;
import com.hihonor.uikit.hwbutton.widget.HwButton;

public class DetailProgressBindingImpl extends ProgressbarViewBinding
{
    /**
     * Maps layout view ids to slots of the array that mapBindings fills; the constructor reads
     * slot 0 as the root ConstraintLayout.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS;
    private long dirtyFlags;
    
    static {
        (VIEW_IDS = new SparseIntArray()).put(2131364592, 1);
        // The content view lands in slot 2, which the constructor casts to HwButton.
        DetailProgressBindingImpl.VIEW_IDS.put(R.id.content, 2);
        DetailProgressBindingImpl.VIEW_IDS.put(2131363032, 3);
    }
    
    public DetailProgressBindingImpl(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, DetailProgressBindingImpl.VIEW_IDS));
    }
    
    private DetailProgressBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        super(dataBindingComponent, view, (HwButton)array[2], (DetailProgress)array[1]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout)array[0]).setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            return dirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // From here until executeBindings runs, hasPendingBindings reports true.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    protected final boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        return true;
    }
}
