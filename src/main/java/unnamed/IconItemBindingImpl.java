/*
 * Data-binding implementation for an icon item layout with no variables of its own. It maps twelve
 * views, owns two included layout bindings and keeps a single dirty bit. invalidateAll,
 * hasPendingBindings, executeBindings and setLifecycleOwner each act on this binding and then pass
 * on to both included bindings. As a result, the included bindings refresh, report pending work
 * and observe the lifecycle together with the parent.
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
import com.hihonor.android.thememanager.databinding.IconItemBinding;
import com.hihonor.android.thememanager.databinding.SellPointLabelLayoutBinding;
import com.hihonor.android.thememanager.databinding.UpdateViewBinding;

public class IconItemBindingImpl extends IconItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final SellPointLabelLayoutBinding sellPointLabelBinding;
    @Nullable
    private final UpdateViewBinding updateViewBinding;

    /**
     * Starts with every bit set, so the binding counts as pending until invalidateAll narrows it
     * to the one bit this layout uses; executeBindings then clears it to 0.
     */
    private long dirtyFlags = -1L;

    static {
        // There are twelve slots. Index 0 is the root ConstraintLayout, indices 1 and 2 receive
        // the sell_point_label_layout and update_view bindings included inside the root, and
        // indices 3 to 11 receive the views listed by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"sell_point_label_layout", "update_view"}, new int[]{1, 2}, new int[]{
                R.layout.sell_point_label_layout, R.layout.update_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_children, 3);
        sViewsWithIds.put(R.id.icon_view, 4);
        sViewsWithIds.put(R.id.icon_image, 5);
        sViewsWithIds.put(R.id.notice_area, 6);
        sViewsWithIds.put(R.id.text_view, 7);
        sViewsWithIds.put(R.id.item_name, 8);
        sViewsWithIds.put(R.id.multi_size_view, 9);
        sViewsWithIds.put(R.id.flag_white, 10);
        sViewsWithIds.put(R.id.flag_black, 11);
    }

    public IconItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private IconItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[0]);
        // Clears the tag that mapBindings read to locate the root, since mapping is finished.
        this.rootLayout.setTag(null);
        this.sellPointLabelBinding = (SellPointLabelLayoutBinding) bindings[1];
        // Both included bindings are assigned before invalidateAll below, which calls
        // invalidateAll on each of them and would fail on a null field.
        setContainedBinding(this.sellPointLabelBinding);
        this.updateViewBinding = (UpdateViewBinding) bindings[2];
        setContainedBinding(this.updateViewBinding);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Checked after the own flag and outside the lock, so an included binding with pending
        // work also makes this binding pending.
        if (this.sellPointLabelBinding.hasPendingBindings()) {
            return true;
        }
        if (this.updateViewBinding.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.sellPointLabelBinding.invalidateAll();
        this.updateViewBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        executeBindingsOn(this.sellPointLabelBinding);
        executeBindingsOn(this.updateViewBinding);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.sellPointLabelBinding.setLifecycleOwner(owner);
        this.updateViewBinding.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
