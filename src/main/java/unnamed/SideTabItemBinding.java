/*
 * Data binding for a side tab item with no variables or observed fields. The constructor maps two
 * views, clears the root tag and marks the binding dirty, while executeBindings only clears the
 * flag, so binding sets no view values.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.R;
import com.hihonor.android.magicui.databinding.LayoutSideTabItemBinding;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class SideTabItemBinding extends LayoutSideTabItemBinding {

    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    /**
     * Starts all-set; the constructor's invalidateAll then sets it to 1.
     */
    private long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.tv_item, 1);
    }

    public SideTabItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // There are two slots: 0 the root LinearLayout, and 1 the tv_item text view found by id.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, VIEW_IDS));
    }

    private SideTabItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (LinearLayout) bindings[0]);
        // The text view is read only into a local here.
        HwTextView tvItem = (HwTextView) bindings[1];
        tabItemLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object obj, int changeType) {
        // Nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Accepts any id and ignores the value, returning true.
        return true;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
