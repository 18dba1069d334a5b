/*
 * Binds a view tree whose root FrameLayout holds two included layouts and two plain views, and
 * tracks pending work in a dirty bitmask. Construction maps six view slots, tags the root and
 * calls invalidateAll, which sets the mask and invalidates both child bindings. Changes reported
 * by a child reach onFieldChange and set that child's bit. executeBindings clears the mask and
 * runs both children. hasPendingBindings stays true while the mask or either child has work left.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.android.magicui.view.FlingControllableHwRecyclerview;
import com.hihonor.android.thememanager.databinding.BaseLayoutLoadingBinding;
import com.hihonor.android.thememanager.databinding.FmVipcenterBinding;
import com.hihonor.android.thememanager.databinding.LayoutVipPackagesOpenBinding;

public class FmVipCenterBindingImpl extends FmVipcenterBinding {
  /**
   * Six slots: 0 is the root, 1 the relative layout, 2 and 3 the included bindings, and 4 and 5
   * the views listed in VIEW_IDS.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(6);

  private static final SparseIntArray VIEW_IDS;

  /**
   * Bit 0x1 marks a loading-include change, 0x2 a packages-include change and 0x4 a full
   * invalidation. Starting at -1 sets every bit until the constructor's invalidateAll replaces the
   * mask with 4.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final FrameLayout frameRoot;

  static {
    // The loading layout sits directly in the root (slot 0) and binds into slot 3; the packages
    // layout sits inside slot 1 and binds into slot 2.
    INCLUDES.setIncludes(0, new String[] { "base_layout_loading" }, new int[] { 3 }, new int[] { 2131558555 });
    INCLUDES.setIncludes(1, new String[] { "layout_vip_packages_open" }, new int[] { 2 }, new int[] { 2131559326 });
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(2131363872, 4);
    VIEW_IDS.put(2131363161, 5);
  }

  public FmVipCenterBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
  }

  private FmVipCenterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // These casts must match the slot setup in the static block, or construction fails with a
    // ClassCastException.
    super(bindingComponent, root, (FlingControllableHwRecyclerview)bindings[5], (RelativeLayout)bindings[1], (View)bindings[4], (LayoutVipPackagesOpenBinding)bindings[2], (BaseLayoutLoadingBinding)bindings[3]);
    this.relativeLayout.setTag(null);
    setContainedBinding(this.layoutVipPackagesOpen);
    setContainedBinding(this.baseLayoutLoading);
    this.frameRoot = (FrameLayout)bindings[0];
    this.frameRoot.setTag(null);
    setRootTag(root);
    // Runs after both includes are linked, so invalidating the children reaches real bindings.
    invalidateAll();
  }

  private boolean onChangeLayoutVipBuyContainer(LayoutVipPackagesOpenBinding binding, int fieldId) {
    // Only field id 0 on the child counts as a change. Any other id leaves the mask alone and
    // returns false.
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x2L;
        return true;
      } 
    } 
    return false;
  }

  private boolean onChangeLayoutVipLoad(BaseLayoutLoadingBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
        return true;
      } 
    } 
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
    } 
    if (this.layoutVipPackagesOpen.hasPendingBindings())
      return true; 
    if (this.baseLayoutLoading.hasPendingBindings())
      return true; 
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, so any pending child-change bits are replaced by the
      // full-invalidation bit.
      this.dirtyFlags = 4L;
    } 
    this.layoutVipPackagesOpen.invalidateAll();
    this.baseLayoutLoading.invalidateAll();
    requestRebind();
  }

  @Override
  protected final void executeBindings() {
    synchronized (this) {
      // No expressions of its own are evaluated. Clearing the mask and running the two children is
      // the whole pass.
      this.dirtyFlags = 0L;
    } 
    ViewDataBinding.executeBindingsOn(this.layoutVipPackagesOpen);
    ViewDataBinding.executeBindingsOn(this.baseLayoutLoading);
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local id 0 is the loading include and 1 the packages include. Any other id is ignored.
    if (localFieldId != 0) {
      if (localFieldId != 1)
        return false; 
      return onChangeLayoutVipBuyContainer((LayoutVipPackagesOpenBinding)object, fieldId);
    } 
    return onChangeLayoutVipLoad((BaseLayoutLoadingBinding)object, fieldId);
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.layoutVipPackagesOpen.setLifecycleOwner(lifecycleOwner);
    this.baseLayoutLoading.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
