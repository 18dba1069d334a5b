/*
 * Data binding class for a local theme fragment layout that includes one child binding,
 * mineUserInfo. The constructor maps 26 view slots and passes them to the base class.
 * Invalidation, pending checks, executeBindings and the lifecycle owner all cascade to that child.
 * In mDirtyFlags, bit 0 marks a change reported by the child and bit 1 a full invalidation.
 * executeBindings only clears them and rebinds the child, since nothing is bound here directly.
 */
package unnamed;

import com.hihonor.android.thememanager.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hihonor.android.thememanager.common.RTLSupportImage;
import com.hihonor.android.thememanager.databinding.LocalMineUserInfoBinding;
import com.hihonor.android.thememanager.databinding.LocalThemeFragmentBinding;
import com.hihonor.android.thememanager.entity.MyListView;
import com.hihonor.android.thememanager.entity.ThemeImage;
import com.hihonor.android.thememanager.logic.mine.fm.MineAppbarLayout;
import com.hihonor.android.thememanager.logic.mine.widget.MineVipCardView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class LocalThemeFragmentBindingImpl2 extends LocalThemeFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // The view in slot 1 hosts the include, and its binding goes to slot 2; the constructor
        // reads that slot as LocalMineUserInfoBinding.
        sIncludes.setIncludes(1, new String[]{"local_mine_user_info"}, new int[]{2}, new int[]{2131559346});
        // View ids take slots 3 to 25. Slot 0 is the root FrameLayout and slots 1 and 2 belong to
        // the include, so all 26 slots are filled.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362679, 3);
        sparseIntArray.put(2131363618, 4);
        sparseIntArray.put(2131364777, 5);
        sparseIntArray.put(2131363987, 6);
        sparseIntArray.put(2131364198, 7);
        sparseIntArray.put(2131364751, 8);
        sparseIntArray.put(2131364746, 9);
        sparseIntArray.put(2131364745, 10);
        sparseIntArray.put(2131365321, 11);
        sparseIntArray.put(2131364749, 12);
        sparseIntArray.put(2131365420, 13);
        sparseIntArray.put(2131364095, 14);
        sparseIntArray.put(2131365610, 15);
        sparseIntArray.put(2131362252, 16);
        sparseIntArray.put(2131364912, 17);
        sparseIntArray.put(2131364917, 18);
        sparseIntArray.put(2131365220, 19);
        sparseIntArray.put(2131364850, 20);
        sparseIntArray.put(2131364068, 21);
        sparseIntArray.put(2131364070, 22);
        sparseIntArray.put(2131364055, 23);
        sparseIntArray.put(2131364056, 24);
        sparseIntArray.put(R.id.local_theme_update_point, 25);
    }

    public LocalThemeFragmentBindingImpl2(@Nullable DataBindingComponent wrapped, @NonNull View view) {
        this(wrapped, view, ViewDataBinding.mapBindings(wrapped, view, 26, sIncludes, sViewsWithIds));
    }
    private LocalThemeFragmentBindingImpl2(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Each index here must match the slot numbers set in the static block, or casts fail or
        // the wrong views are bound. One base-class view argument is passed null. objects[1] is
        // not handed to the base class; it is only used below to clear its tag.
        super(bindingComponent, view, (LocalMineUserInfoBinding) objects[2], (MineAppbarLayout) objects[16], (CoordinatorLayout) objects[3], (FrameLayout) objects[0], (HwImageView) objects[4], (LinearLayoutCompat) objects[6], (RTLSupportImage) objects[23], (HwTextView) objects[24], null, (ThemeImage) objects[21], (HwTextView) objects[22], (MyListView) objects[14], (MineVipCardView) objects[7], (RecyclerView) objects[9], (RecyclerView) objects[12], (RecyclerView) objects[8], (NestedScrollView) objects[5], (ConstraintLayout) objects[20], (Space) objects[17], (Space) objects[18], (Toolbar) objects[19], (HwTextView) objects[11], (HwTextView) objects[13], (View) objects[15], (HwTextView) objects[25]);
        // All bits set, so a first executeBindings counts as pending even before invalidateAll
        // narrows the value to 2.
        this.mDirtyFlags = -1L;
        // Registers mineUserInfo as a contained child of this binding.
        setContainedBinding(this.mineUserInfo);
        this.contentFrame.setTag(null);
        ((CollapsingToolbarLayout) objects[1]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Reached from onFieldChange when the included binding reports a change. Only field id 0 sets
     * bit 0 and returns true, so a rebind is requested; other field ids return false and leave the
     * flags alone.
     */
    private boolean onChangeAccountCard(LocalMineUserInfoBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding has dirty bits or the child still has pending bindings. The
            // child is asked outside the lock.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.mineUserInfo.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1 alone, dropping any earlier bit 0. The child is then invalidated as well,
            // so both are rebound on the next pass.
            this.mDirtyFlags = 2L;
        }
        this.mineUserInfo.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the child's bindings run. With nothing bound locally, that
            // cascade is the only work done.
            this.mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.mineUserInfo);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included mineUserInfo binding; changes from any other local field
        // are reported as not handled.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeAccountCard((LocalMineUserInfoBinding) object, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        // Passes the same owner on to the child, so both bindings use one lifecycle.
        super.setLifecycleOwner(owner);
        this.mineUserInfo.setLifecycleOwner(owner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }
}
