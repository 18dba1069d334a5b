/*
 * Binds a root layout of 20 views that holds four included search-slot bindings and has no
 * variables of its own. Static tables map included layouts and id-bearing views to slots in the
 * bindings array, which the constructor turns into fields. Dirty bits record which included
 * binding changed; executeBindings clears them and runs each included binding, and
 * hasPendingBindings, invalidateAll and setLifecycleOwner forward to all four.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.thememanager.databinding.FmRecommendRootBinding;
import com.hihonor.android.thememanager.databinding.SearchSlotBinding;
import com.hihonor.android.thememanager.databinding.SearchSlotLeftBinding;
import com.hihonor.android.thememanager.entity.HnBlurTopContainerView;
import com.hihonor.android.thememanager.search.view.CustomSearchView;
import com.hihonor.android.thememanager.themeWidget.subtab.HnThemeSubTabWidget;
import com.hihonor.uikit.hnblurtoppattern.R;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBottomContainer;

public class RecommendRootBindingImpl extends FmRecommendRootBinding {
    /**
     * Sized to the 20 binding slots; setIncludes below records which slot hosts which included
     * layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(20);
    /**
     * Maps view ids to binding slots for views located by id rather than by include.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits 1, 2, 4 and 8 are set by the handlers for local field ids 0, 1, 2 and 3, and bit 16 by
     * invalidateAll; zero means nothing pending. Guarded by this object's monitor.
     */
    private long mDirtyFlags;

    static {
        // Slot 1 hosts search_slot_left and search_slot at slots 4 and 5; slot 2 hosts a
        // search_slot at 7 and slot 3 a search_slot_left at 6, giving four included bindings in
        // all.
        sIncludes.setIncludes(1, new String[]{"search_slot_left", "search_slot"}, new int[]{4, 5}, new int[]{2131559642, 2131559639});
        sIncludes.setIncludes(2, new String[]{"search_slot"}, new int[]{7}, new int[]{2131559639});
        sIncludes.setIncludes(3, new String[]{"search_slot_left"}, new int[]{6}, new int[]{2131559642});
        // Views found by id fill slots 8 to 19; slots 0 to 3 are the views whose tags the
        // constructor clears, and 4 to 7 the included bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hn_blur_top_container, 8);
        sViewsWithIds.put(2131363279, 9);
        sViewsWithIds.put(2131364808, 10);
        sViewsWithIds.put(2131363148, 11);
        sViewsWithIds.put(2131364823, 12);
        sViewsWithIds.put(2131363036, 13);
        sViewsWithIds.put(R.id.hn_blur_bottom_container, 14);
        sViewsWithIds.put(2131363146, 15);
        sViewsWithIds.put(2131363147, 16);
        sViewsWithIds.put(2131363150, 17);
        sViewsWithIds.put(R.id.fm_recommend_wait, 18);
        sViewsWithIds.put(R.id.fm_recommend_root_layout, 19);
    }

    public RecommendRootBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // mapBindings fills a 20-slot array from the root view using the two static tables.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private RecommendRootBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Each argument is one slot cast to its view or binding type; a cast that does not match
        // the inflated layout fails with ClassCastException.
        super(dataBindingComponent, view, (FrameLayout) bindings[13], (FrameLayout) bindings[15], (ViewPager2) bindings[16], (HnThemeSubTabWidget) bindings[11], (FragmentContainerView) bindings[17], (ConstraintLayout) bindings[9], (HnBlurBasePattern) bindings[0], (RelativeLayout) bindings[1], (CustomSearchView) bindings[10], (SearchSlotBinding) bindings[5], (SearchSlotLeftBinding) bindings[4], (FrameLayout) bindings[12], (RelativeLayout) bindings[2], (SearchSlotBinding) bindings[7], (SearchSlotLeftBinding) bindings[6], (FragmentContainerView) bindings[18], (FrameLayout) bindings[19]);
        // All bits set until invalidateAll below replaces them with 16.
        this.mDirtyFlags = -1;
        // The tags on the views in slots 0 to 3 are cleared here and in the lines below.
        this.blurPattern.setTag(null);
        ((RelativeLayout) bindings[3]).setTag(null);
        this.searchContainer.setTag(null);
        // Registers each included binding as contained in this one, so its rebind requests go
        // through this parent.
        setContainedBinding(this.searchSlot);
        setContainedBinding(this.searchSlotLeft);
        this.slotLayout.setTag(null);
        setContainedBinding(this.secondSearchSlot);
        setContainedBinding(this.secondSearchSlotLeft);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only fieldId 0, the whole-object change, sets bit 1; any other field id returns false, so no
     * rebind follows.
     */
    private boolean onChangeSearchSlot(SearchSlotBinding searchSlotBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Same rule with bit 8; the two handlers below use bits 4 and 2.
     */
    private boolean onChangeSearchSlotLeft(SearchSlotLeftBinding searchSlotLeftBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeTabSearchSlot(SearchSlotBinding searchSlotBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeTabSearchSlotLeft(SearchSlotLeftBinding searchSlotLeftBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Checks its own bits first under the lock, then asks the included bindings outside it; any
     * one pending makes the whole layout pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.searchSlotLeft.hasPendingBindings() || this.searchSlot.hasPendingBindings() || this.secondSearchSlotLeft.hasPendingBindings()) {
            return true;
        }
        return this.secondSearchSlot.hasPendingBindings();
    }

    /**
     * Sets only bit 16, overwriting the others, and invalidates all four included bindings before
     * asking for one rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16;
        }
        this.searchSlotLeft.invalidateAll();
        this.searchSlot.invalidateAll();
        this.secondSearchSlotLeft.invalidateAll();
        this.secondSearchSlot.invalidateAll();
        requestRebind();
    }

    /**
     * Clears the bits before running the included bindings, so changes that arrive while they run
     * are kept in fresh bits rather than erased.
     */
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.searchSlotLeft);
        ViewDataBinding.executeBindingsOn(this.searchSlot);
        ViewDataBinding.executeBindingsOn(this.secondSearchSlotLeft);
        ViewDataBinding.executeBindingsOn(this.secondSearchSlot);
    }

    /**
     * Local field ids 0 to 3 route to the handler for the matching included binding; unknown ids
     * return false.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeSearchSlot((SearchSlotBinding) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeTabSearchSlotLeft((SearchSlotLeftBinding) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeTabSearchSlot((SearchSlotBinding) object, fieldId);
        }
        if (localFieldId != 3) {
            return false;
        }
        return onChangeSearchSlotLeft((SearchSlotLeftBinding) object, fieldId);
    }

    /**
     * Passes the owner to each included binding so they all observe with the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.searchSlotLeft.setLifecycleOwner(lifecycleOwner);
        this.searchSlot.setLifecycleOwner(lifecycleOwner);
        this.secondSearchSlotLeft.setLifecycleOwner(lifecycleOwner);
        this.secondSearchSlot.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Returns true for every id and stores nothing; no variable affects these bindings.
     */
    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }
}
