/*
 * Data binding implementation for a layout with no bound variables. It maps the layout's views
 * into a nine-slot array once and passes the views its parent binding expects to the superclass.
 * With no variables, the dirty flag only records whether a rebind was requested, and
 * executeBindings just clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.ActivitySelectPicForDiyIconBinding;
import com.hihonor.uikit.hnblurtoppattern.R;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer;

public class SelectPicForDiyIconBindingImpl extends ActivitySelectPicForDiyIconBinding {
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is left for the root view, so ids take
     * slots 1 to 8.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.hn_blur_top_container, 1);
        VIEW_IDS.put(R.id.background, 2);
        VIEW_IDS.put(R.id.tb, 3);
        VIEW_IDS.put(R.id.hn_blur_bottom_container, 4);
        VIEW_IDS.put(R.id.root_view, 5);
        VIEW_IDS.put(R.id.btn_cancel, 6);
        VIEW_IDS.put(R.id.btn_ok, 7);
        VIEW_IDS.put(com.hihonor.android.thememanager.R.id.goto_gallery_container, 8);
    }

    /**
     * Starts as all bits set, so hasPendingBindings reports true even before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public SelectPicForDiyIconBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The 9 is the size of the bindings array, slots 0 to 8, covering the root and the eight
        // ids in VIEW_IDS.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, VIEW_IDS));
    }

    private SelectPicForDiyIconBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The slots follow VIEW_IDS: 0 root pattern, 1 top container, 3 toolbar, 5 root_view, 6
        // btn_cancel, 8 gallery container. Each cast must match the real view class in the layout,
        // or construction throws ClassCastException.
        super(bindingComponent, view, ((FrameLayout) bindings[6]), ((HnBlurBasePattern) bindings[0]), ((HnBlurTopContainer) bindings[1]),
                ((ThemeToolBar) bindings[3]), ((FrameLayout) bindings[5]), (FrameLayout) bindings[8]);
        this.blurPattern.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and asks for a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    /**
     * There are no observed fields, so a change never triggers a rebind.
     */
    @Override
    protected final boolean onFieldChange(int variableId, Object fieldObject, int index) {
        return false;
    }

    /**
     * Returns true for every variable id and ignores the value, because there is nothing to store.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }
}
