/*
 * Binds a list-item layout whose root is a ConstraintLayout but which declares no variables, so
 * the binding only tracks whether a rebind is pending. The static table gives eight child view ids
 * their slots, and mapBindings fills a nine-slot array with the root at slot 0. The constructor
 * ends with invalidateAll, which marks the binding dirty and requests a rebind. executeBindings
 * then only clears that mark, and hasPendingBindings reports it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.AiAggregationListItemBinding;

public class AiAggregationListItemBindingImpl extends AiAggregationListItemBinding {

    /**
     * Slot numbers start at 1 because mapBindings puts the root view in slot 0, which is why nine
     * slots are requested below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Any nonzero value means a rebind is pending: the constructor seeds -1, invalidateAll sets 1
     * and executeBindings resets it to 0.
     */
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.aggregation_search_item_layout_theme, 1);
        sViewsWithIds.put(R.id.aggregation_search_item_layout_wallpaper, 2);
        sViewsWithIds.put(R.id.aggregation_search_item_layout_layout, 3);
        sViewsWithIds.put(R.id.aggregation_search_item_tv_theme_name, 4);
        sViewsWithIds.put(R.id.aggregation_search_item_tv_theme_price, 5);
        sViewsWithIds.put(R.id.aggregation_search_item_tv_theme_action, 6);
        sViewsWithIds.put(R.id.aggregation_search_item_tv_theme_sales, 7);
        sViewsWithIds.put(R.id.aggregation_search_item_tv_theme_developer, 8);
    }

    public AiAggregationListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 9, null,
                        sViewsWithIds));
    }

    private AiAggregationListItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // bindings[0] is the root found by mapBindings; the cast requires the layout root to be a
        // ConstraintLayout.
        super(bindingComponent, root, (ConstraintLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that invalidateAll and executeBindings use to write the
            // flag.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound here, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as handled and its value is dropped, since nothing in the
        // layout uses it.
        return true;
    }
}
