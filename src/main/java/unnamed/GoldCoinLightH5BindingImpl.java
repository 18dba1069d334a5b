/*
 * Data-binding class for a layout holding a LinearLayoutCompat root, a ThemeToolBar and a
 * FrameLayout. The constructor gathers the views via ID_VIEW_MAP, hands them to the base class and
 * requests a rebind; with no variables to bind, executeBindings just clears the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.AcGoldCoinLightH5Binding;

public class GoldCoinLightH5BindingImpl extends AcGoldCoinLightH5Binding {

    @Nullable
    private static final SparseIntArray ID_VIEW_MAP;

    private long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        ID_VIEW_MAP = sparseIntArray;
        // Ids map to array slots 1 and 2; slot 0 holds the root view, which this map does not
        // list.
        sparseIntArray.put(2131363563, 1);
        sparseIntArray.put(2131363119, 2);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    public GoldCoinLightH5BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 3 is the size of the view array: the root plus the two mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, ID_VIEW_MAP));
    }

    private GoldCoinLightH5BindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, (FrameLayout) objArr[2], (ThemeToolBar) objArr[1], (LinearLayoutCompat) objArr[0]);
        // Starts with every bit set; invalidateAll then sets the single flag 1 and schedules a
        // rebind.
        this.dirtyFlags = -1L;
        linearLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Nothing to bind; clearing the flag is what makes hasPendingBindings report false
            // afterwards.
            this.dirtyFlags = 0L;
        }
    }
}
