/*
 * Data-binding implementation for a side-tab item layout whose root is a LinearLayout with three
 * inner views. No variables or observed fields exist, so binding only tracks a dirty flag.
 * invalidateAll sets the flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.R;
import com.hihonor.android.magicui.databinding.LayoutSideTabItemNewBinding;

public  class SideTabItemNewBindingImpl extends LayoutSideTabItemNewBinding  {


  private  static final ViewDataBinding.IncludedLayouts sIncludes
      = null;
  @Nullable
  private  static final SparseIntArray sViewsWithIds;
  static {
                // The three ids fill slots 1 to 3 after the root in slot 0, hence mapBindings is
                // sized 4.
                sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_line, 1);
        sViewsWithIds.put(R.id.tv_line, 2);
        sViewsWithIds.put(R.id.tv_item, 3);
    }

  public SideTabItemNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private SideTabItemNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Only the root LinearLayout is passed on, exposed as tabItemNewLayout; the inner views are
    // located but not kept.
    super(bindingComponent, root
        , (LinearLayout) bindings[0]
        );

        // mapBindings has already found the root, so its tag is cleared before setRootTag links
        // this binding to the root.
        this.tabItemNewLayout.setTag(null);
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
                // Replaces the all-ones initial value with one bit, so a pass is pending until
                // executeBindings clears it.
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
            // Returns true for any id while storing nothing, since the layout has no variables.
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
