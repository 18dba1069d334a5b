/*
 * Data binding for a list item whose root is a ConstraintLayout and which embeds two included
 * layouts, a sell-point label and an update view. It binds no variables of its own, so its dirty
 * flag only records whether a rebind is pending. Invalidation, pending checks, lifecycle owner and
 * execution are each forwarded to both child bindings. The static tables tell mapBindings where to
 * place the 23 views it finds: slot 0 holds the root, and slots 1 and 2 hold the included
 * bindings.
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
import com.hihonor.android.thememanager.databinding.OnlineListItemBinding;
import com.hihonor.android.thememanager.databinding.SellPointLabelLayoutBinding;
import com.hihonor.android.thememanager.databinding.UpdateViewBinding;

public class OnlineListItemBindingImpl2 extends OnlineListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    @Nullable
    private static final SparseIntArray VIEW_ID_TO_INDEX;
    /**
     * Starts at -1 so every bit reads dirty until the constructor's invalidateAll sets it to 1,
     * and executeBindings clears it to 0. Always read and written under synchronized(this).
     */
    private long dirtyFlags = -1;

    @Nullable
    private final SellPointLabelLayoutBinding sellPointLabel;

    @Nullable
    private final UpdateViewBinding updateView;

    static {
        // 23 matches the slot count passed to mapBindings: slot 0 is the root, 1 and 2 are the
        // includes, and 3 to 22 are the views mapped below.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(23);
        INCLUDES = includedLayouts;
        // Both includes sit inside the root view (index 0). The two layout names go to slots 1 and
        // 2, each paired with its layout resource id in the same position.
        includedLayouts.setIncludes(0, new String[]{"sell_point_label_layout", "update_view"}, new int[]{1, 2}, new int[]{2131559653, 2131559729});
        // Keys are view ids and values are their slots in the array that mapBindings returns.
        // Slots 3 to 22 are not kept in fields here.
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_ID_TO_INDEX = sparseIntArray;
        sparseIntArray.put(2131363637, 3);
        sparseIntArray.put(2131363641, 4);
        sparseIntArray.put(2131363639, 5);
        sparseIntArray.put(2131363644, 6);
        sparseIntArray.put(2131363642, 7);
        sparseIntArray.put(2131363720, 8);
        sparseIntArray.put(2131362720, 9);
        sparseIntArray.put(2131363969, 10);
        sparseIntArray.put(2131362719, 11);
        sparseIntArray.put(2131362721, 12);
        sparseIntArray.put(2131363723, 13);
        sparseIntArray.put(2131364354, 14);
        sparseIntArray.put(2131365557, 15);
        sparseIntArray.put(R.id.item_name, 16);
        sparseIntArray.put(2131363710, 17);
        sparseIntArray.put(2131364566, 18);
        sparseIntArray.put(2131363697, 19);
        sparseIntArray.put(2131363714, 20);
        sparseIntArray.put(2131365091, 21);
        sparseIntArray.put(2131365090, 22);
    }

    public OnlineListItemBindingImpl2(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings walks the view tree once and fills a 23-element array, which the private
        // constructor then unpacks.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 23, INCLUDES, VIEW_ID_TO_INDEX));
    }

    private OnlineListItemBindingImpl2(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 0 is the root ConstraintLayout, handed to the base binding class.
        super(dataBindingComponent, view, (ConstraintLayout) objArr[0]);
        this.constraintLayout.setTag(null);
        this.sellPointLabel = (SellPointLabelLayoutBinding) objArr[1];
        // Registering each included binding as contained ties it to this binding, so later
        // invalidations and executions reach it.
        setContainedBinding(this.sellPointLabel);
        this.updateView = (UpdateViewBinding) objArr[2];
        setContainedBinding(this.updateView);
        setRootTag(view);
        // Marks everything dirty so that the first pass performs a full bind.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // The binding's own flag is read under the lock; the child checks run outside it, and a
        // pending child also makes this return true.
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
        // Sets the single flag bit, then invalidates both children and requests one rebind for
        // this binding.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.sellPointLabel.invalidateAll();
        this.updateView.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.sellPointLabel.setLifecycleOwner(lifecycleOwner);
        this.updateView.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.sellPointLabel);
        ViewDataBinding.executeBindingsOn(this.updateView);
    }
}
