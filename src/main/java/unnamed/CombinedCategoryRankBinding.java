/*
 * Binds a fragment layout to a generated superclass without binding any variables. Five view
 * resource ids map to slots 1 to 5 of a 6-slot array, with the root FrameLayout in slot 0. The
 * child views go to the superclass constructor, and the root is kept in this class's own field. A
 * dirty flag is the only state: invalidateAll raises it and requests a rebind, and executeBindings
 * clears it.
 */
package unnamed;

import com.hihonor.android.thememanager.R;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.hihonor.android.thememanager.databinding.FragmentCombinedCategoryRankBinding;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public class CombinedCategoryRankBinding extends FragmentCombinedCategoryRankBinding {
    @Nullable
    private static final SparseIntArray viewIndexes = new SparseIntArray();
    /**
     * Starts at -1 so a new binding counts as pending until executeBindings first sets it to 0.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final FrameLayout rootLayout;

    // Maps view ids to their index in the bindings array.
    static {
        viewIndexes.put(2131362645, 1);
        viewIndexes.put(2131362644, 2);
        viewIndexes.put(2131364805, 3);
        viewIndexes.put(2131364804, 4);
        viewIndexes.put(R.id.search_iv, 5);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Accepts any variable id and stores nothing, so no variable ever affects the views.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public CombinedCategoryRankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Size 6 is the root slot plus the five mapped ids; it must exceed the highest index in
        // the table.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, viewIndexes));
    }

    private CombinedCategoryRankBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (TabLayout) bindings[2], (ViewPager2) bindings[1], (View) bindings[4], (FrameLayout) bindings[3], (HwImageView) bindings[5]);
        // The superclass constructor receives only the five child views, so the root FrameLayout
        // is kept here.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Called last so the requested rebind happens after every view field is assigned.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            // Only clears the flag; there is no variable data to write.
            this.dirtyFlags = 0;
        }
    }
}
