/*
 * Data binding for a font list item whose ConstraintLayout root holds two included layouts, a
 * sell-point label and an update view. The static tables tell mapBindings where each include and
 * view lands in a 12-slot array. The constructor takes the root and both child bindings from it,
 * and the invalidate, execute, pending-check and lifecycle-owner calls are each forwarded to both
 * children. executeBindings sets no views of its own; it clears its flag and runs the children.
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

import com.hihonor.adsdk.oversea.adapter.R;
import com.hihonor.android.thememanager.databinding.FontItemBinding;
import com.hihonor.android.thememanager.databinding.SellPointLabelLayoutBinding;
import com.hihonor.android.thememanager.databinding.UpdateViewBinding;

public class FontItemBindingImpl extends FontItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;
    private long dirtyFlags;
    @Nullable
    private final SellPointLabelLayoutBinding sellPointLabel;
    @Nullable
    private final UpdateViewBinding updateView;

    static {
        // Slot 0 is the root; setIncludes places the two included layouts inside it at slots 1 and
        // 2, which is why the constructor casts those slots to the child binding types.
        INCLUDES = new ViewDataBinding.IncludedLayouts(12);
        INCLUDES.setIncludes(0, new String[]{"sell_point_label_layout", "update_view"}, new int[]{1, 2},
                new int[]{R.layout.sell_point_label_layout, R.layout.update_view});
        // Plain views go to slots 3 to 11; this class keeps no fields for them and passes only
        // slot 0 to the superclass.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.editor_theme_point_icon, 3);
        VIEW_ID_MAP.put(R.id.iv_cover, 4);
        VIEW_ID_MAP.put(R.id.preview, 5);
        VIEW_ID_MAP.put(R.id.select_layout, 6);
        VIEW_ID_MAP.put(R.id.select_point, 7);
        VIEW_ID_MAP.put(R.id.item_name, 8);
        VIEW_ID_MAP.put(R.id.item_name_layout, 9);
        VIEW_ID_MAP.put(R.id.item_tag2, 10);
        VIEW_ID_MAP.put(R.id.item_tag3, 11);
    }

    public FontItemBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The slot count 12 matches the IncludedLayouts size and is one more than the highest slot
        // used, 11.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 12, INCLUDES, VIEW_ID_MAP));
    }

    private FontItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (ConstraintLayout) objArr[0]);
        // All bits are set here, but invalidateAll below replaces the mask with 1.
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        this.sellPointLabel = (SellPointLabelLayoutBinding) objArr[1];
        setContainedBinding(this.sellPointLabel);
        this.updateView = (UpdateViewBinding) objArr[2];
        setContainedBinding(this.updateView);
        setRootTag(view);
        // Must come last: invalidateAll dereferences both child fields, which are only assigned
        // above.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Only the read of this binding's own flag is locked; the children are then asked outside
        // the lock, so the result is true if this binding or either include has work left.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.sellPointLabel.hasPendingBindings()) {
            return true;
        }
        if (this.updateView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Only flag 1 is used. requestRebind() then schedules a rebind.
            this.dirtyFlags = 1L;
        }
        this.sellPointLabel.invalidateAll();
        this.updateView.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the children run, so an invalidateAll during their
            // execution sets it again and is not lost.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.sellPointLabel);
        ViewDataBinding.executeBindingsOn(this.updateView);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never asks for a rebind.
        return false;
    }

    @Override // com.hihonor.android.thememanager.databinding.FontItemBinding, androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Both includes get the same owner, so their bindings follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.sellPointLabel.setLifecycleOwner(lifecycleOwner);
        this.updateView.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
