/*
 * Data binding for a layout with no variables and no observed fields. It maps the root and five
 * views with ids into six slots passed to the superclass, and its binding pass only clears the
 * single dirty bit that invalidateAll sets.
 */
package unnamed;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.thememanager.databinding.LayoutVipPackagesOpenBinding;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public class VipPackagesOpenBindingImpl2 extends LayoutVipPackagesOpenBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  
  private long mDirtyFlags;
  
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131363305, 1);
    sViewsWithIds.put(2131363899, 2);
    sViewsWithIds.put(2131363716, 3);
    sViewsWithIds.put(2131365657, 4);
    sViewsWithIds.put(2131365654, 5);
  }
  
  public VipPackagesOpenBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // There are no included layouts, so the include table is null; the six slots are the root at 0
    // plus the five ids above at 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }
  
  private VipPackagesOpenBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (HnTransFrameLayout)bindings[1], (HwCheckBox)bindings[3], (FrameLayout)bindings[2], (ConstraintLayout)bindings[0], (HwButton)bindings[5], (HwTextView)bindings[4]);
    this.mDirtyFlags = -1L;
    this.layoutVipBuyLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is registered for observation, so every field change reports false.
    return false;
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A single bit is enough because executeBindings has no expressions to choose between.
      this.mDirtyFlags = 1L;
    } 
    requestRebind();
  }
  
  @Override
  protected final void executeBindings() {
    synchronized (this) {
      // With no expressions to evaluate, binding only clears the flags so that hasPendingBindings
      // returns false.
      this.mDirtyFlags = 0L;
    } 
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any variable id reports success, though nothing is stored.
    return true;
  }
}
