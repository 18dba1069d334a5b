/*
 * Data-binding implementation for a fragment layout holding a RecyclerView and a scroll view. The
 * layout declares no variables or observed fields, so the only state is a dirty flag.
 * invalidateAll sets the flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.FragmentMagazineTabBinding;

public  class MagazineTabBindingImpl extends FragmentMagazineTabBinding  {


  private  static final ViewDataBinding.IncludedLayouts sIncludes
      = null;
  @Nullable
  private  static final SparseIntArray sViewsWithIds;
  static {
                // Slot 0 of the binding array is the root, and these ids fill slots 1 and 2, which
                // is why mapBindings is sized 3.
                sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_shutiao, 1);
        sViewsWithIds.put(R.id.scroll, 2);
    }

  public MagazineTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private MagazineTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Only slot 1, the RecyclerView, is handed to the generated base class; slot 2 is located but
    // not kept.
    super(bindingComponent, root, (RecyclerView) bindings[1]
        );

            ((ConstraintLayout) bindings[0]).setTag(null);
            // Links the binding to its root view before invalidateAll schedules the first pass.
            setRootTag(root);
                invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with a single bit, so hasPendingBindings
                // is true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Accepts every variable id without storing anything, since no variable exists to
            // bind.
            return true;
    }

        @Override
        protected final void executeBindings() {
                synchronized (this) {
                    this.mDirtyFlags = 0;
                }
        }
        // dirty flag
        private  long mDirtyFlags = 0xffffffffffffffffL;
}
