/*
 * Data binding for a list fragment layout. The constructor maps the layout's views into a
 * four-slot array and passes three of them to ResListFragmentBinding. A single dirty-flag word
 * tracks pending work. The layout has no binding expressions, so executeBindings only clears the
 * flags. setViewModel stores the model without marking anything dirty.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.ResListFragmentBinding;
import com.hihonor.android.thememanager.designer.widget.ThemeRecyclerView;
import com.hihonor.android.thememanager.mvvm.list.ListViewModel;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public class ListFragmentBindingImpl extends ResListFragmentBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // view ids mapped to their slots in the bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131364668, 1);
        sViewsWithIds.put(2131365623, 2);
        sViewsWithIds.put(2131362347, 3);
    }

    public ListFragmentBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Slot 0 receives the root view, and slots 1 to 3 receive the views listed in
        // sViewsWithIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds));
    }

    private ListFragmentBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (HnTransFrameLayout) bindings[3], (ThemeRecyclerView) bindings[1], (LinearLayout) bindings[2]);
        // This value is replaced right away by invalidateAll, which sets the flags to 2.
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Clearing the root's own tag and then calling setRootTag ties the root view to this
        // binding.
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from invalidateAll until executeBindings sets the flags back to 0.
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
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
    protected final boolean onFieldChange(int localId, Object source, int propertyId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only variable id 4 is accepted. Any other id returns false so that the caller can tell
        // it was not handled.
        if (4 != variableId) {
            return false;
        }
        setViewModel((ListViewModel) value);
        return true;
    }

    @Override
    public void setViewModel(@Nullable ListViewModel listViewModel) {
        // No flag is set and no rebind is requested, so a new model does not schedule
        // executeBindings.
        this.viewModel = listViewModel;
    }
}
