/*
 * Data binding for a fragment layout with a loading view, a content area inside a swipe-refresh
 * layout and a no-network view, all driven by a BaseRecommendModel set through setVm. Change
 * callbacks and setters mark bits in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings later reads the model's isVisible field and netShow LiveData and toggles
 * visibility. The three included bindings receive the same lifecycle owner, invalidation, pending
 * checks and binding passes.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.hihonor.android.magicui.view.LinkMaxHeightRVLayout;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel;
import com.hihonor.android.thememanager.databinding.BaseLayoutLoadingBinding;
import com.hihonor.android.thememanager.databinding.BottomFloatingLayoutNewBinding;
import com.hihonor.android.thememanager.databinding.FragmentNewWallpaperRecommendTabBinding;
import com.hihonor.android.thememanager.databinding.LayoutNoNetworkStateBinding;
import com.hihonor.android.thememanager.systemsetting.bindingAdapter.ViewBindingAdapters;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

public class FragmentNewWallpaperRecommendTabBindingImpl extends FragmentNewWallpaperRecommendTabBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  @NonNull
  private final FrameLayout mboundView0;
  
  private long mDirtyFlags;
  
  static {
    // The three included layouts land in binding slots 2, 3 and 4 of the root; the array size of
    // six matches the count passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, new String[] {"bottom_floating_layout_new", "base_layout_loading", "layout_no_network_state"}, new int[] {2, 3, 4}, new int[] {2131558562, 2131558555, 2131559310});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131363939, 5);
  }
  
  public FragmentNewWallpaperRecommendTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  
  private FragmentNewWallpaperRecommendTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (BottomFloatingLayoutNewBinding)bindings[2], (LinkMaxHeightRVLayout)bindings[5], (BaseLayoutLoadingBinding)bindings[3], (HwSwipeRefreshLayout)bindings[1], (LayoutNoNetworkStateBinding)bindings[4]);
    // Every bit is set here until invalidateAll below replaces them with the full-rebind bit 0x40.
    this.mDirtyFlags = -1L;
    setContainedBinding(this.bottomFloatingLayout);
    setContainedBinding(this.loadingLayout);
    this.mboundView0 = (FrameLayout)bindings[0];
    this.mboundView0.setTag(null);
    this.swipeRefreshLayout.setTag(null);
    setContainedBinding(this.noNetworkLayout);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids match the registration slots: 0 is isVisible (updateRegistration below), 4
    // is the netShow LiveData, and 1 to 3 are the included bindings. Any other id reports no
    // change.
    switch (localFieldId) {
      default:
        return false;
      case 4:
        return onChangeVmNetShow((LiveData)object, fieldId);
      case 3:
        return onChangeIncludeBottomButtonContainer((BottomFloatingLayoutNewBinding)object, fieldId);
      case 2:
        return onChangeLoaddingView((BaseLayoutLoadingBinding)object, fieldId);
      case 1:
        return onChangeViewStubNoNetwork((LayoutNoNetworkStateBinding)object, fieldId);
      case 0:
        break;
    } 
    return onChangeVmIsVisible((ObservableField)object, fieldId);
  }
  
  private boolean onChangeIncludeBottomButtonContainer(BottomFloatingLayoutNewBinding IncludeBottomButtonContainer, int fieldId) {
    // Only fieldId 0, a whole-object change, counts; any other fieldId returns false and marks
    // nothing dirty.
    if (fieldId != 0)
      return false; 
    synchronized (this) {
      // Bits 0x2, 0x4 and 0x8 from the included bindings are set, but no mask in executeBindings
      // tests them; those layouts rebind through executeBindingsOn instead.
      this.mDirtyFlags |= 0x8L;
      return true;
    } 
  }
  
  private boolean onChangeLoaddingView(BaseLayoutLoadingBinding LoaddingView, int fieldId) {
    if (fieldId != 0)
      return false; 
    synchronized (this) {
      this.mDirtyFlags |= 0x4L;
      return true;
    } 
  }
  
  private boolean onChangeViewStubNoNetwork(LayoutNoNetworkStateBinding ViewStubNoNetwork, int fieldId) {
    if (fieldId != 0)
      return false; 
    synchronized (this) {
      this.mDirtyFlags |= 0x2L;
      return true;
    } 
  }
  
  private boolean onChangeVmIsVisible(ObservableField<Boolean> VmIsVisible, int fieldId) {
    if (fieldId != 0)
      return false; 
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
      return true;
    } 
  }
  
  private boolean onChangeVmNetShow(LiveData<Integer> VmNetShow, int fieldId) {
    if (fieldId != 0)
      return false; 
    synchronized (this) {
      this.mDirtyFlags |= 0x10L;
      return true;
    } 
  }
  
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.bottomFloatingLayout.setLifecycleOwner(lifecycleOwner);
    this.loadingLayout.setLifecycleOwner(lifecycleOwner);
    this.noNetworkLayout.setLifecycleOwner(lifecycleOwner);
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // This binding's own bits are checked first under the lock, then each included binding is
      // asked, so a pending change in any one of them also returns true.
      if (this.mDirtyFlags != 0L)
        return true; 
    } 
    if (this.bottomFloatingLayout.hasPendingBindings())
      return true; 
    if (this.loadingLayout.hasPendingBindings())
      return true; 
    if (this.noNetworkLayout.hasPendingBindings())
      return true; 
    return false;
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x40 is part of both the 0x61 and the 0x70 mask, so a full invalidation re-evaluates every
      // expression.
      this.mDirtyFlags = 64L;
    } 
    this.bottomFloatingLayout.invalidateAll();
    this.loadingLayout.invalidateAll();
    this.noNetworkLayout.invalidateAll();
    requestRebind();
  }
  
  @Override
  protected final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      // Flags are copied and cleared under the lock, so a change that arrives mid-pass sets fresh
      // bits and schedules another pass.
      this.mDirtyFlags = 0L;
    } 
    BaseRecommendModel vm = this.vm;
    Integer vmNetShowGetValue = null;
    Boolean VmIsVisibleGet = null;
    boolean showContent = false;
    boolean showNoNetwork = false;
    // 0x71 is the union of the two masks below: vm 0x20, full rebind 0x40, isVisible 0x1 and
    // netShow 0x10.
    if ((0x71L & dirtyFlags) != 0L) {
      if ((dirtyFlags & 0x61L) != 0L) {
        ObservableField<Boolean> VmIsVisible = null;
        if (vm != null)
          VmIsVisible = vm.get_isVisible(); 
        // Re-registering slot 0 moves the observer to the current model's field, or drops it when
        // vm or the field is null.
        updateRegistration(0, VmIsVisible);
        if (VmIsVisible != null)
          VmIsVisibleGet = VmIsVisible.get(); 
      } 
      if ((dirtyFlags & 0x70L) != 0L) {
        LiveData<Integer> VmNetShow = null;
        if (vm != null)
          VmNetShow = vm.getNetShow(); 
        updateLiveDataRegistration(4, VmNetShow);
        if (VmNetShow != null)
          vmNetShowGetValue = VmNetShow.getValue(); 
        // safeUnbox turns null into 0, so a missing model or value shows the no-network view.
        // netShow 0 gives showNoNetwork true and showContent false, and any other value, such as
        // 1, gives the reverse.
        int netShow = safeUnbox(vmNetShowGetValue);
        showContent = netShow != 0;
        showNoNetwork = netShow == 0;
      } 
    } 
    if ((0x61L & dirtyFlags) != 0L)
      ViewBindingAdapters.setVisible(this.loadingLayout.getRoot(), VmIsVisibleGet); 
    if ((0x70L & dirtyFlags) != 0L) {
      ViewBindingAdapters.setVisible(this.swipeRefreshLayout, showContent);
      ViewBindingAdapters.setVisible(this.noNetworkLayout.getRoot(), showNoNetwork);
    } 
    // The included bindings run after this binding's own updates on every pass, whichever bits
    // were dirty.
    executeBindingsOn(this.bottomFloatingLayout);
    executeBindingsOn(this.loadingLayout);
    executeBindingsOn(this.noNetworkLayout);
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 5, the vm variable, is accepted; any other id returns false and is ignored.
    if (5 == variableId) {
      setVm((BaseRecommendModel)variable);
    } else {
      variableSet = false;
    } 
    return variableSet;
  }

  @Override
  public void setVm(@Nullable BaseRecommendModel vm) {
    this.vm = vm;
    synchronized (this) {
      // 0x20 marks both visibility expressions dirty, because each reads from vm.
      this.mDirtyFlags |= 0x20L;
    } 
    notifyPropertyChanged(5);
    requestRebind();
  }
}
