/*
 * Data binding for the coupon tab layout. It binds six views into the generated base class and has
 * no variables, so a rebind only clears its dirty flag. The constructor maps the views, clears the
 * root tag and invalidates all, which requests the first rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.thememanager.databinding.FmCouponTabBinding;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

public class CouponTabBindingImpl extends FmCouponTabBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  /**
   * Starts as -1 so every bit counts as dirty. invalidateAll sets it to 1 and executeBindings
   * resets it to 0, which is the value hasPendingBindings tests.
   */
  private long dirtyFlags = -1L;

  static {
    // Keys are view ids and values are slots in the array that mapBindings fills. Slot 0 has no
    // entry because the root view fills it.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131363301, 1);
    sViewsWithIds.put(2131363931, 2);
    sViewsWithIds.put(2131363033, 3);
    sViewsWithIds.put(2131363134, 4);
    sViewsWithIds.put(2131363133, 5);
  }

  public CouponTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View rootComponent) {
    this(bindingComponent, rootComponent, ViewDataBinding.mapBindings(bindingComponent, rootComponent, 6, null, sViewsWithIds));
  }

  private CouponTabBindingImpl(DataBindingComponent bindingComponent, View rootComponent, Object[] attrs) {
    super(bindingComponent, rootComponent, (HwSearchView)attrs[3], (ViewPager2)attrs[5], (HwSubTabWidget)attrs[4], (HnBlurBasePattern)attrs[0], (HnBlurTopContainer)attrs[1], (LinearLayout)attrs[2]);
    this.blurBasePattern.setTag(null);
    setRootTag(rootComponent);
    invalidateAll();
  }

  @Override
  protected final void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return this.dirtyFlags != 0L;
    }
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    return true;
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1L;
    }
    this.requestRebind();
  }
  @Override
  protected final boolean onFieldChange(int localFieldId, Object dirty, int mask) {
    return false;
  }
}
