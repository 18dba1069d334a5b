/*
 * Data-binding class for a rank view layout with no bound variables. It maps nine view slots from
 * the inflated root and passes four of them to the RecommendRankViewBinding superclass. A single
 * dirty flag is set by invalidateAll, cleared by executeBindings, and read by hasPendingBindings,
 * all under the instance lock.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.RecommendRankViewBinding;

public class RecommendRankViewBindingImpl extends RecommendRankViewBinding {


    @Nullable
    private static final android.util.SparseIntArray sViewIdsToIndex;

    static {
        // Maps view ids to binding slots 1 to 8; slot 0 is not listed here, because mapBindings
        // fills it from a tagged view, and the constructor clears that view's tag afterwards.
        sViewIdsToIndex = new android.util.SparseIntArray();
        sViewIdsToIndex.put(com.hihonor.android.thememanager.R.id.bottom_space, 1);
        sViewIdsToIndex.put(com.hihonor.android.thememanager.R.id.left_space, 2);
        sViewIdsToIndex.put(com.hihonor.android.thememanager.R.id.right_space, 3);
        sViewIdsToIndex.put(com.hihonor.android.thememanager.R.id.img_view, 4);
        sViewIdsToIndex.put(com.hihonor.android.thememanager.R.id.rank_count_title, 5);
        sViewIdsToIndex.put(com.hihonor.android.thememanager.R.id.rank_number_image_front, 6);
        sViewIdsToIndex.put(com.hihonor.android.thememanager.R.id.rank_title, 7);
        sViewIdsToIndex.put(com.hihonor.android.thememanager.R.id.rank_title_back, 8);
    }

    /**
     * Starts with every bit set, so a new binding reports pending work before its first bind.
     */
    private long mDirtyFlags = -1L;

    public RecommendRankViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array: slot 0 plus the eight ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewIdsToIndex));
    }

    private RecommendRankViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slots 0 to 3 reach the superclass; slots 4 to 8 are located by mapBindings but not
        // kept.
        super(bindingComponent, root, (android.view.View) bindings[1],
                (android.view.View) bindings[2],
                (android.view.View) bindings[3],
                (com.hihonor.android.thememanager.logic.recommend.ui.customview.rank.RecommendRankItemView) bindings[0]
        );
        this.rankItemView.setTag(null);
        setRootTag(root);
        // Schedules the first bind right after construction.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings use to write the
            // flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the single binding bit dirty; requestRebind() then runs outside the lock.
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
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for any id, so every variable is reported as accepted even though
            // nothing is stored.
            return true;
    }

}
