/*
 * Binds a fragment layout's tab bar, pager, search icon and one plain view for data binding. The
 * static table maps four view ids to slots 1 to 4 of a five-slot array that mapBindings fills from
 * root, and the constructor passes those views to the superclass. The binding has no variables, so
 * its only state is a dirty flag. invalidateAll sets the flag, executeBindings clears it and
 * hasPendingBindings reads it, all under the object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.FragmentCombinedCategoryRankBinding;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public class CombinedCategoryRankBindingImpl extends FragmentCombinedCategoryRankBinding {

    /**
     * Slot 0 is not in the table because it holds the FrameLayout root, which is kept in
     * rootLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362645, 1);
        sViewsWithIds.put(2131362644, 2);
        sViewsWithIds.put(2131364804, 3);
        sViewsWithIds.put(R.id.search_iv, 4);
    }
    @NonNull
    private final FrameLayout rootLayout;
    private long mDirtyFlags;

    public CombinedCategoryRankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 5 covers indexes 0 through 4: the root plus the four mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private CombinedCategoryRankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The fourth superclass argument is null because no slot supplies it, so that field stays
        // null in this binding.
        super(bindingComponent, root, (TabLayout) bindings[2]
                , (ViewPager2) bindings[1]
                , (View) bindings[3]
                , null
                , (HwImageView) bindings[4]
        );
        // Nonzero, so the binding counts as pending until executeBindings() sets the flag to 0.
        this.mDirtyFlags = -1L;
        // The root's view tag is cleared here, and setRootTag then attaches this binding to root.
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the lock that invalidateAll and executeBindings() also use.
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value reads as pending, so the flag stays set until the next
            // executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
