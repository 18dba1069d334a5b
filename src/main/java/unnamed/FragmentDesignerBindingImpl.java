/*
 * Binds the designer fragment layout, which holds one recycler view under a FrameLayout root. It
 * keeps only a dirty flag: invalidateAll sets it and requests a rebind, and executeBindings clears
 * it. No view is ever filled from data.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.FlingControllableHwRecyclerview;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.FragmentDesignerBinding;

public class FragmentDesignerBindingImpl extends FragmentDesignerBinding {
  @Nullable
  private static final SparseIntArray sViewIdMap = new SparseIntArray();

  /**
   * Set to -1 in the constructor, so a new binding reports pending work until executeBindings
   * runs.
   */
  private long mDirtyFlags;


  @NonNull
  private final FrameLayout mRootLayout;

  static {
    // This id takes slot 1 in the mapBindings array; slot 0 is the root, which is why the count
    // below is 2.
    sViewIdMap.put(R.id.main_designer_rec, 1);
  }

  public FragmentDesignerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {

    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewIdMap));
  }
  private FragmentDesignerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, ((com.hihonor.android.magicui.view.FlingControllableHwRecyclerview) bindings[1])

  );
    this.mDirtyFlags = -1L;
    this.mRootLayout= ((FrameLayout)bindings[0]);
    this.mRootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }
  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }
  @Override
  protected final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }

  }
  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int event) {
    // No observable fields are bound, so no field change ever triggers a rebind.
    return false;
  }
  @Override
  public boolean setVariable(int variableId,@Nullable Object variable) {
    // Returns true for any id and stores nothing, so callers see every variable as accepted.
    return true;
  }
}
