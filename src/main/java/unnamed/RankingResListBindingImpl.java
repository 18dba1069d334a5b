/*
 * Data binding for a ranking list layout. It takes the root FrameLayout, a list style frame and a
 * recycler view from the inflated views, and tracks rebinds in a flag field. Setting the view
 * model only stores it. executeBindings writes no view state and only clears the flags, so the
 * view model never reaches the views through this class.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.FlingControllableHwRecyclerview;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.SubRankingResListFragmentBinding;
import com.hihonor.android.thememanager.mvvm.list.ListViewModel;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public class RankingResListBindingImpl extends SubRankingResListFragmentBinding {

    // Maps view ids to their index in the bindings array.
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * The constructor's invalidateAll replaces this with 2, and a value of zero means nothing is
     * pending.
     */
    private long pendingFlags = -1L;

    @NonNull
    private final FrameLayout rootLayout;

    static {
        // Slot 0 is left for the root view, and the two ids take slots 1 and 2, which the private
        // constructor reads back by index.
        int i;
        viewIdMap.put(R.id.rank_list_style, 1);
        i = R.id.listStyleLayout;
        viewIdMap.put(i, 2);
    }

    public RankingResListBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Asks for three slots, the root and the two mapped views. The null means there are no
        // included layouts.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, viewIdMap));
    }

    private RankingResListBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 2 becomes the style layout and slot 1 the recycler view, in the order the
        // superclass constructor expects.
        super(component, root, (HnTransFrameLayout) bindings[2], (FlingControllableHwRecyclerview) bindings[1]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that invalidateAll and executeBindings use for their
            // writes.
            return this.pendingFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty before requestRebind schedules the next executeBindings
            // pass.
            this.pendingFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the only effect, and no view is updated.
            this.pendingFlags = 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean shouldInvalidate = false;
        // Only variable id 4 is accepted. setVariable(4, vm) stores vm and returns true, and any
        // other id returns false with nothing changed.
        if (4 != variableId) {
            return shouldInvalidate;
        }
        setViewModel((ListViewModel) variable);
        shouldInvalidate = true;
        return shouldInvalidate;
    }

    @Override
    public void setViewModel(@Nullable ListViewModel listViewModel) {
        // Assigns the model without changing pendingFlags or requesting a rebind.
        this.viewModel = listViewModel;
    }
}
