/*
 * Data binding for a side tab bar layout with no variables. mapBindings collects four views, the
 * root RelativeLayout and the content FrameLayout go to the superclass, and a pending flag tracks
 * whether a rebind is due.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.R;
import com.hihonor.android.magicui.databinding.LayoutSideTabbarBinding;

public class SideTabbarDataBinding extends LayoutSideTabbarBinding {

    @Nullable
    private static final SparseIntArray ID_TO_INDEX = new SparseIntArray();

    private long pendingFlags;

    static {
        // Slots 1 to 3 hold views found by these ids. Slot 0 is the root, and the view array is
        // sized 4 to match.
        ID_TO_INDEX.put(R.id.ssv_tab, 1);
        ID_TO_INDEX.put(R.id.ll_side_tabbar, 2);
        ID_TO_INDEX.put(R.id.fl_content, 3);
    }

    public SideTabbarDataBinding(@Nullable DataBindingComponent dataBindingComponent,
                                 @NonNull View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 4, null,
                ID_TO_INDEX));
    }

    private SideTabbarDataBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, (FrameLayout) bindings[3], (RelativeLayout) bindings[0]);
        // -1 marks the binding dirty before invalidateAll sets the flag to 1 and requests a
        // rebind.
        this.pendingFlags = -1L;
        this.tabbarLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings take, so a
        // flag set during a rebind is seen.
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        // With no expressions to evaluate, executing bindings only resets the flag to 0.
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int j) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
    }
}
