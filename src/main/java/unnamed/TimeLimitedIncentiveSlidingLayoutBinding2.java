/*
 * Binds the sliding layout, which embeds six child layouts: the array from mapBindings holds the
 * root at 0, four id-mapped views at 1 to 4, the six child bindings at 5 to 10 and three more
 * views at 11 to 13. Each dirty-state call is passed on to the six children D to I, so the whole
 * tree is refreshed together.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.IncentiveDownloadBinding;
import com.hihonor.android.thememanager.databinding.IncentiveGamesBinding;
import com.hihonor.android.thememanager.databinding.IncentiveGetSuccessBinding;
import com.hihonor.android.thememanager.databinding.IncentiveMeidouBinding;
import com.hihonor.android.thememanager.databinding.IncentiveWatchVideoBinding;
import com.hihonor.android.thememanager.databinding.TimeLimitedIncentiveSkeletonBinding;
import com.hihonor.android.thememanager.databinding.TimeLimitedIncentiveSlidingLayoutBinding;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

/**
 * Binding of layout/time_limited_incentive_sliding_layout_0 that DataBinderMapperImpl creates:
 * mapBindings finds the views by id (included layouts by their root tag) and hands them to
 * TimeLimitedIncentiveSlidingLayoutBinding's fields. The layout binds no expressions, so executing
 * the bindings only clears the dirty flag and runs the included ones.
 */
public class TimeLimitedIncentiveSlidingLayoutBinding2 extends TimeLimitedIncentiveSlidingLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 14 is the size of the bindings array: one root, seven id-mapped views and six includes.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The includes sit under the root (index 0); the three arrays line up by position, so
        // incentive_download fills slot 5 and time_limited_incentive_skeleton slot 10.
        sIncludes.setIncludes(0, new String[] {"incentive_download", "incentive_games", "incentive_get_success", "incentive_meidou", "incentive_watch_video", "time_limited_incentive_skeleton"}, new int[] {5, 6, 7, 8, 9, 10}, new int[] {R.layout.incentive_download, R.layout.incentive_games, R.layout.incentive_get_success, R.layout.incentive_meidou, R.layout.incentive_watch_video, R.layout.time_limited_incentive_skeleton});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.z, 1);
        sViewsWithIds.put(R.id.a, 2);
        sViewsWithIds.put(R.id.b, 3);
        sViewsWithIds.put(R.id.c, 4);
        sViewsWithIds.put(R.id.j, 11);
        sViewsWithIds.put(R.id.k, 12);
        // Slots 11 to 13 follow the include slots; an id must never take one of slots 5 to 10.
        sViewsWithIds.put(R.id.l, 13);
    }

    /**
     * All bits set at creation, so the first frame binds.
     */
    private long mDirtyFlags = -1;

    public TimeLimitedIncentiveSlidingLayoutBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once, filling the 14 slots from the id and include tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private TimeLimitedIncentiveSlidingLayoutBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (HnTransFrameLayout) bindings[1],
                (HwImageView) bindings[2],
                (HwImageView) bindings[3],
                (LinearLayout) bindings[4],
                (IncentiveDownloadBinding) bindings[5],
                (IncentiveGamesBinding) bindings[6],
                (IncentiveGetSuccessBinding) bindings[7],
                (IncentiveMeidouBinding) bindings[8],
                (IncentiveWatchVideoBinding) bindings[9],
                (TimeLimitedIncentiveSkeletonBinding) bindings[10],
                (LinearLayout) bindings[11],
                (NestedScrollView) bindings[12],
                (HwTextView) bindings[13]);
        ((View) bindings[0]).setTag(null);
        // Registers each child with this binding, so a rebind a child requests goes through this
        // one.
        setContainedBinding(this.D);
        setContainedBinding(this.E);
        setContainedBinding(this.F);
        setContainedBinding(this.G);
        setContainedBinding(this.H);
        setContainedBinding(this.I);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The children are invalidated too, so one requestRebind refreshes the whole tree.
        D.invalidateAll();
        E.invalidateAll();
        F.invalidateAll();
        G.invalidateAll();
        H.invalidateAll();
        I.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent is still pending while any child has work; the checks stop at the first
        // child that does.
        if (D.hasPendingBindings()) {
            return true;
        }
        if (E.hasPendingBindings()) {
            return true;
        }
        if (F.hasPendingBindings()) {
            return true;
        }
        if (G.hasPendingBindings()) {
            return true;
        }
        if (H.hasPendingBindings()) {
            return true;
        }
        if (I.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared here or passed down, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound; false for every field.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared under the lock before the children run, so an invalidateAll
            // arriving meanwhile sets it again instead of being lost.
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings in order D to I; a child with nothing pending does
        // nothing.
        executeBindingsOn(D);
        executeBindingsOn(E);
        executeBindingsOn(F);
        executeBindingsOn(G);
        executeBindingsOn(H);
        executeBindingsOn(I);
    }
}
