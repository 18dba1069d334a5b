/*
 * Binds the landing page layout to its views and an included bottom floating layout, with no
 * variables of its own. The constructor maps the inflated tree into sixteen slots, passes them to
 * the parent binding, and marks everything dirty. Rebinds clear this binding's dirty bits and then
 * run the included binding's pending bindings. Changes in the included binding set a dirty bit
 * here, so hasPendingBindings reports them too.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.hihonor.android.magicui.view.ForbiddenCoordinatorLayout;
import com.hihonor.android.magicui.view.MaxHeightRecyclerView;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.ActivityLandingPageBinding;
import com.hihonor.android.thememanager.databinding.BottomFloatingLayoutBinding;
import com.hihonor.uikit.hnblurtoppattern.widget.HnBlurHeaderFrameLayout;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public class LandingPageBindingImpl extends ActivityLandingPageBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(16);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the binding counts as pending until the first rebind. The
     * constructor's invalidateAll then sets it to 2.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 1, the blur header, holds the included "bottom_floating_layout", whose binding
        // takes slot 2.
        sIncludes.setIncludes(1, new String[]{"bottom_floating_layout"}, new int[]{2}, new int[]{2131558561});
        sViewsWithIds = new SparseIntArray();
        // Each view id maps to its slot index, from 3 up to 15.
        sViewsWithIds.put(2131363149, 3);
        sViewsWithIds.put(2131362677, 4);
        sViewsWithIds.put(2131364301, 5);
        sViewsWithIds.put(2131362377, 6);
        sViewsWithIds.put(2131365063, 7);
        sViewsWithIds.put(2131365598, 8);
        sViewsWithIds.put(2131364082, 9);
        sViewsWithIds.put(2131364084, 10);
        sViewsWithIds.put(2131365279, 11);
        sViewsWithIds.put(2131362349, 12);
        sViewsWithIds.put(2131365223, 13);
        sViewsWithIds.put(2131365221, 14);
        sViewsWithIds.put(2131362369, 15);
    }

    public LandingPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills an array of sixteen entries, using the include
        // table and the id-to-slot map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private LandingPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the view type the parent binding expects. The order of the
        // arguments must match the parent constructor, not the slot numbers.
        super(bindingComponent, root, (FrameLayout) bindings[12], (LinearLayout) bindings[6], (HnTransFrameLayout) bindings[15], (ForbiddenCoordinatorLayout) bindings[4], (BottomFloatingLayoutBinding) bindings[2], (HwSwipeRefreshLayout) bindings[3], (FrameLayout) bindings[0], (FrameLayout) bindings[9], (LottieAnimationView) bindings[10], (MaxHeightRecyclerView) bindings[5], (TabLayout) bindings[7], (ThemeToolBar) bindings[14], (FrameLayout) bindings[13], (HnTransFrameLayout) bindings[11], (ViewPager2) bindings[8]);
        // Registers the included binding as contained in this one, so that its rebinds go through
        // this binding.
        setContainedBinding(this.bottomFloatingLayout);
        this.topFrame.setTag(null);
        ((HnBlurHeaderFrameLayout) bindings[1]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the "everything invalid" bit. It replaces any earlier bits rather than
            // adding to them.
            this.mDirtyFlags = 2L;
        }
        // The included binding is invalidated too, so that a full rebind reaches it.
        this.bottomFloatingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding is pending when any of its own bits are set or when the included
            // binding still has work.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.bottomFloatingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding. Changes from any other field are ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeFmRecommendMoveBox((BottomFloatingLayoutBinding) object, fieldId);
    }

    private boolean onChangeFmRecommendMoveBox(BottomFloatingLayoutBinding fmRecommendMoveBox, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 records that field 0 of the included binding changed, and it is cleared on the
            // next executeBindings.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is passed down so that the included binding observes the same
        // lifecycle.
        this.bottomFloatingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the child runs, so a change that arrives
            // during the child's rebind sets a fresh bit.
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.bottomFloatingLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id, yet stores nothing, since this layout declares no
        // variables.
        return true;
    }
}
