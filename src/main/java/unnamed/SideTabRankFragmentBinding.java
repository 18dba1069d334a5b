/*
 * Data-binding class for a layout that holds a FrameLayout container and a SideTabBarRankView with
 * id side_tab_bar; it declares no variables or expressions. pendingFlags tracks whether a rebind
 * is outstanding: invalidateAll sets it to 1 and requests a rebind, hasPendingBindings reports any
 * nonzero value, and executeBindings only resets it to 0.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.sidetabbar.SideTabBarRankView;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.FragmentNewRankTabBinding;

public class SideTabRankFragmentBinding extends FragmentNewRankTabBinding {
    @Nullable
    private static final SparseIntArray bindingIndexMap;
    @NonNull
    private final FrameLayout frameContainer;
    private long pendingFlags;

    static {
        bindingIndexMap = new SparseIntArray();
        // The id places the tab bar in slot 1 of the bindings array; slot 0 is read as the
        // FrameLayout container.
        bindingIndexMap.put(R.id.side_tab_bar, 1);
    }

    public SideTabRankFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, bindingIndexMap));
    }

    private SideTabRankFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (SideTabBarRankView) bindings[1]);
        // Starts at -1, so the binding counts as pending even before invalidateAll sets it to 1.
        this.pendingFlags = -1;

        this.frameContainer = (FrameLayout) bindings[0];
        this.frameContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object localVariablesAccessor, int localVariableId) {
        // No observable fields are bound, so field changes never mark the binding dirty.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and ignored, since the layout has no variables to store.
        return true;
    }
}
