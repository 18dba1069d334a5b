/*
 * Data binding for a wallpaper grid item: a ConstraintLayout root that includes two child
 * bindings, a sell-point label and an update view. invalidateAll, executeBindings and
 * setLifecycleOwner each do the parent's own work and then forward the call to both children.
 * hasPendingBindings is true if the parent or either child is dirty. The parent binds no variables
 * itself.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.SellPointLabelLayoutBinding;
import com.hihonor.android.thememanager.databinding.UpdateViewBinding;
import com.hihonor.android.thememanager.databinding.WallpaperGridItemBinding;

public class WallpaperGridItemBindingImpl2 extends WallpaperGridItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // 6 is the slot count; setIncludes(0, ...) places both included layouts under the root in
        // slot 0 and their bindings in slots 1 and 2, leaving slots 3 to 5 for viewIdMap.
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(0, new String[]{"sell_point_label_layout", "update_view",},
            new int[]{1, 2}, new int[]{R.layout.sell_point_label_layout, R.layout.update_view,});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131363637, 3);
        viewIdMap.put(2131363642, 4);
        viewIdMap.put(2131365558, 5);
    }

    @Nullable
    private final SellPointLabelLayoutBinding sellPointLabelBinding;
    @Nullable
    private final UpdateViewBinding updateViewBinding;
    /**
     * -1 marks a new binding as pending; the value is 1 after invalidateAll and 0 after
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    public WallpaperGridItemBindingImpl2(@Nullable DataBindingComponent bindingComponent,
                                         @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }

    private WallpaperGridItemBindingImpl2(DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[0]);

        constraintLayout.setTag(null);

        sellPointLabelBinding = (SellPointLabelLayoutBinding) bindings[1];
        // Attaches the include to this parent binding, which then drives its rebinds through
        // executeBindingsOn below.
        setContainedBinding(sellPointLabelBinding);

        updateViewBinding = (UpdateViewBinding) bindings[2];
        setContainedBinding(updateViewBinding);

        setRootTag(root);
        // Runs only after both child fields are set, because invalidateAll reaches into them.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Children are checked only when the parent itself is clean.
        if (sellPointLabelBinding.hasPendingBindings()) {
            return true;
        }
        if (updateViewBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        sellPointLabelBinding.invalidateAll();
        updateViewBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // executeBindingsOn runs each child's pending bindings in the same pass as the parent.
        ViewDataBinding.executeBindingsOn(sellPointLabelBinding);
        ViewDataBinding.executeBindingsOn(updateViewBinding);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object o, int i) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        sellPointLabelBinding.setLifecycleOwner(owner);
        updateViewBinding.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Accepts any variable id and ignores the value.
        return true;
    }
}
