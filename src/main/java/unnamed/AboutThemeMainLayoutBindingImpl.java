/*
 * Data-binding implementation for a layout with a RelativeLayout root. At construction it resolves
 * 28 view slots from the inflated hierarchy, hands three of them to the base binding class, clears
 * the root's tag and stores itself on the root. It binds no variables and observes no fields. Its
 * dirty flag moves only between 1, set by invalidateAll, and 0, cleared by executeBindings. The
 * rebind pass does no view work, so the flag is the only state a rebind changes.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.common.RTLSupportImage;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.AboutThemeMainLayoutBinding;
import com.hihonor.uikit.hnblurtoppattern.R;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurBottomContainer;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hntransparentpattern.widget.HnTransparentPattern;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * 此类提供了关于主题应用的主布局
 */
public class AboutThemeMainLayoutBindingImpl extends AboutThemeMainLayoutBinding {
  /**
   * Maps a view id to its slot in the bindings array. Slot 0 is the root and has no entry here, so
   * the entries use slots 1 to 27.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Three entries use named resource ids and the rest use numeric literals. Each slot value must
    // be unique and below 28, the array size passed to mapBindings.
    sViewsWithIds.put(R.id.hn_blur_pattern, 1);
    sViewsWithIds.put(2131364777, 2);
    sViewsWithIds.put(2131361832, 3);
    sViewsWithIds.put(2131362246, 4);
    sViewsWithIds.put(2131362251, 5);
    sViewsWithIds.put(2131365183, 6);
    sViewsWithIds.put(2131365580, 7);
    sViewsWithIds.put(2131362377, 8);
    sViewsWithIds.put(2131364465, 9);
    sViewsWithIds.put(2131364466, 10);
    sViewsWithIds.put(2131362836, 11);
    sViewsWithIds.put(2131364981, 12);
    sViewsWithIds.put(2131364982, 13);
    sViewsWithIds.put(2131362837, 14);
    sViewsWithIds.put(2131365176, 15);
    sViewsWithIds.put(2131365177, 16);
    sViewsWithIds.put(2131362838, 17);
    sViewsWithIds.put(2131362520, 18);
    sViewsWithIds.put(2131362521, 19);
    sViewsWithIds.put(R.id.hn_blur_top_container, 20);
    sViewsWithIds.put(2131363563, 21);
    sViewsWithIds.put(R.id.hn_blur_bottom_container, 22);
    sViewsWithIds.put(2131362384, 23);
    sViewsWithIds.put(2131362595, 24);
    sViewsWithIds.put(2131365409, 25);
    sViewsWithIds.put(2131363636, 26);
    sViewsWithIds.put(2131365346, 27);
  }

  /**
   * Starts at -1, with all bits set, so hasPendingBindings reports true even before the
   * constructor's invalidateAll runs.
   */
  private long mDirtyFlags = -1;

  public AboutThemeMainLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root and fills a 28-element array, putting each view whose id is in
    // sViewsWithIds at its mapped index. The private constructor then reads from that array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
  }

  // CHECKSTYLE:OFF
  private AboutThemeMainLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots 11, 14 and 17 are the views the base class keeps, and their order here must match the
    // parameter order of its constructor.
    super(bindingComponent, root, (View) bindings[11] ,
            (View) bindings[14] ,
            (View) bindings[17]);
    // CHECKSTYLE:ON
    final RelativeLayout aboutThemeContentChangelogLog = (RelativeLayout) bindings[3];
    // These casts only check types: a view in a slot whose class differs from the one named here
    // throws ClassCastException during construction.
    final ImageView homeIconRTLIv = (ImageView) bindings[4];
    final TextView floatPagesDescripe = (TextView) bindings[5];
    final RelativeLayout aboutThemeContentAgree = (RelativeLayout) bindings[8];
    final LinearLayout agreeFontStyle = (LinearLayout) bindings[23];
    final RelativeLayout agreeAgreement = (RelativeLayout) bindings[18];
    final TextView agreeAgreementTv = (TextView) bindings[19];
    final ConstraintLayout aboutThemeContentForbidFontPtivacy = (ConstraintLayout) bindings[24];
    final HnGradientBlurBottomContainer hnBlurBottomContainer = (HnGradientBlurBottomContainer) bindings[22];
    final HnTransparentPattern hnBlurPattern = (HnTransparentPattern) bindings[1];
    final HnGradientBlurTopContainer hnBlurTopContainer = (HnGradientBlurTopContainer) bindings[20];
    final ThemeToolBar themeToolbar = (ThemeToolBar) bindings[21];
    final RTLSupportImage themeToolbarNavBtnView = (RTLSupportImage) bindings[26];
    final RelativeLayout toolbarMainTitleId = (RelativeLayout) bindings[9];
    final TextView toolbarMainTitleTv = (TextView) bindings[10];
    final HwScrollView aboutThemeRoot = (HwScrollView) bindings[2];
    final RelativeLayout toolbarTitleId = (RelativeLayout) bindings[12];
    final TextView toolbarTitleTv = (TextView) bindings[13];
    final RelativeLayout versionTitleTv = (RelativeLayout) bindings[15];
    final TextView versionTitleTvTv = (TextView) bindings[16];
    final TextView yourSignatureTitle = (TextView) bindings[6];
    final TextView yourSignatureTitleTv = (TextView) bindings[27];
    final HwTextView yourSignatureTv = (HwTextView) bindings[25];
    final TextView yourVersionTitle = (TextView) bindings[7];
    ((RelativeLayout) bindings[0]).setTag(null);
    // Stores this binding on the root view so it can later be looked up from that view.
    setRootTag(root);
    // Runs after setRootTag, so the binding is attached to its root before a rebind is requested.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the flags under the same lock that invalidateAll and executeBindings use to write
    // them.
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Called outside the lock; it asks the data binding framework to schedule executeBindings.
    requestRebind();
  }

  @Override
  protected final void executeBindings() {
    synchronized(this) {
        // Only clears the flag: the layout binds no variables or expressions, so nothing is pushed
        // into views.
        mDirtyFlags = 0;
    }
  }
  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int index) {
    // No observable fields are registered, so every change notification is reported as not
    // handled.
    return false;
  }

  @Override
  public boolean setVariable(int v, @Nullable Object o) {
    // Accepts any variable id and value and stores nothing; the result is always true.
    boolean variableSet = true;
    return variableSet;
  }
}
