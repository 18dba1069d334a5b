/*
 * Data-binding class for a grid item with a ConstraintLayout root, nine id-mapped views and two
 * included layouts, a sell-point label and an update view. It declares no variables, so its own
 * binding work is only clearing dirtyFlags. invalidateAll, hasPendingBindings, executeBindings and
 * setLifecycleOwner each act on this binding and then on both children, so the item counts as
 * clean only when all three are clean.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.adsdk.oversea.adapter.R;
import com.hihonor.android.thememanager.databinding.LwpGridItemBinding;
import com.hihonor.android.thememanager.databinding.SellPointLabelLayoutBinding;
import com.hihonor.android.thememanager.databinding.UpdateViewBinding;
import com.hihonor.android.thememanager.entity.ThemeImage;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class LwpGridItemBindingImpl2 extends LwpGridItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * -1 makes hasPendingBindings true before the first invalidateAll; afterwards it is 1 while
     * dirty and 0 once bound.
     */
    private long dirtyFlags = -1;
    @Nullable
    private final SellPointLabelLayoutBinding includedSellPointLabel;
    @Nullable
    private final UpdateViewBinding includedUpdateView;

    static {
        // Twelve slots: the root at 0, the two included bindings at 1 and 2, and the id-mapped
        // views at 3 through 11.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(12);
        INCLUDES = includes;
        // Both includes hang off slot 0, the root, and land in slots 1 and 2 in the same order as
        // their layout names.
        includes.setIncludes(0, new String[] {"sell_point_label_layout", "update_view"}, new int[] {1, 2},
            new int[] {2131559653, 2131559729});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(2131363637, 3);
        sparseIntArray.put(2131363642, 4);
        sparseIntArray.put(2131364354, 5);
        sparseIntArray.put(2131365557, 6);
        sparseIntArray.put(R.id.item_name, 7);
        sparseIntArray.put(2131364567, 8);
        sparseIntArray.put(2131363697, 9);
        sparseIntArray.put(2131363714, 10);
        sparseIntArray.put(2131365558, 11);
    }

    public LwpGridItemBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
    }

    private LwpGridItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the root from slot 0 and the plain View from slot 6.
        super(bindingComponent, root, (ConstraintLayout)bindings[0], (View)bindings[6]);
        ConstraintLayout root2 = (ConstraintLayout)bindings[0];
        ThemeImage themeImage = (ThemeImage)bindings[3];
        HwImageView hwImageView = (HwImageView)bindings[4];
        TextView textView = (TextView)bindings[9];
        HwTextView hwTextView = (HwTextView)bindings[7];
        TextView textView2 = (TextView)bindings[10];
        RelativeLayout view_holder_extra_space = (RelativeLayout)bindings[5];
        LinearLayout view_holder_extra_space2 = (LinearLayout)bindings[8];
        View view_holder_extra_space3 = (View)bindings[6];
        TextView textView3 = (TextView)bindings[11];
        gridRoot.setTag(null);
        SellPointLabelLayoutBinding sellPointLabelLayoutBinding0 = (SellPointLabelLayoutBinding)bindings[1];
        includedSellPointLabel = sellPointLabelLayoutBinding0;
        // Registering the child makes its rebind requests go through this binding.
        setContainedBinding(sellPointLabelLayoutBinding0);
        UpdateViewBinding updateViewBinding0 = (UpdateViewBinding)bindings[2];
        includedUpdateView = updateViewBinding0;
        setContainedBinding(updateViewBinding0);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(dirtyFlags != 0L) {
                return true;
            }
        }
        // Clean only when this binding and both children have nothing pending; the label is
        // checked before the update view.
        return includedSellPointLabel.hasPendingBindings() ? true : includedUpdateView.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        includedSellPointLabel.invalidateAll();
        includedUpdateView.invalidateAll();
        // Children are marked dirty before the single rebind request, so one pass covers all
        // three.
        this.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
        // Runs each child's pending bindings right after this binding clears its own flag.
        ViewDataBinding.executeBindingsOn(includedSellPointLabel);
        ViewDataBinding.executeBindingsOn(includedUpdateView);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed to both children so they follow the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        includedSellPointLabel.setLifecycleOwner(lifecycleOwner);
        includedUpdateView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
