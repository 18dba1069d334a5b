/*
 * Data-binding class for a layout of 24 views. Static tables map view ids and two included layouts
 * to slots in a bindings array, and the constructor casts each slot and registers both child
 * bindings. The class holds no variables and observes no fields. Its rebinding only clears a dirty
 * flag and passes execution, invalidation and the lifecycle owner on to the two children.
 * hasPendingBindings is true if this binding or either child is dirty.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.adsdk.oversea.adapter.R;
import com.hihonor.android.thememanager.databinding.ItemTrialHistoryContentBinding;
import com.hihonor.android.thememanager.databinding.SellPointLabelLayoutBinding;
import com.hihonor.android.thememanager.databinding.UpdateViewBinding;
import com.hihonor.android.thememanager.entity.PreviewImage;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class TrialHistoryContentBinding extends ItemTrialHistoryContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;
    private long dirtyFlags;
    @Nullable
    private final SellPointLabelLayoutBinding sellPointLabel;
    @Nullable
    private final UpdateViewBinding updateView;

    static {
        // 24 slots, matching the count passed to mapBindings in the public constructor; slot 0 is
        // the root ConstraintLayout.
        INCLUDES = new ViewDataBinding.IncludedLayouts(24);
        // The root at slot 0 includes two layouts at slots 1 and 2, which the constructor casts to
        // SellPointLabelLayoutBinding and UpdateViewBinding.
        INCLUDES.setIncludes(0, new String[]{"sell_point_label_layout", "update_view"}, new int[]{1, 2},
                new int[]{2131559653, 2131559729});
        // Each put maps a view id to a slot from 3 to 23, and these slots must stay in step with
        // the constructor's casts; for example, item_name maps to 17, which is read as itemName.
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(2131363637, 3);
        sparseIntArray.put(2131363641, 4);
        sparseIntArray.put(2131363647, 5);
        sparseIntArray.put(2131363639, 6);
        sparseIntArray.put(2131363644, 7);
        sparseIntArray.put(2131363642, 8);
        sparseIntArray.put(2131363720, 9);
        sparseIntArray.put(2131362720, 10);
        sparseIntArray.put(2131363969, 11);
        sparseIntArray.put(2131362719, 12);
        sparseIntArray.put(2131362721, 13);
        sparseIntArray.put(2131363723, 14);
        sparseIntArray.put(2131364354, 15);
        sparseIntArray.put(2131365557, 16);
        sparseIntArray.put(R.id.item_name, 17);
        sparseIntArray.put(2131363710, 18);
        sparseIntArray.put(2131364566, 19);
        sparseIntArray.put(2131363697, 20);
        sparseIntArray.put(2131363714, 21);
        sparseIntArray.put(2131365091, 22);
        sparseIntArray.put(2131365090, 23);
    }

    public TrialHistoryContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 24-slot array using INCLUDES and VIEW_IDS;
        // the private constructor then reads that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, INCLUDES, VIEW_IDS));
    }

    private TrialHistoryContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[0]);
        // -1 marks every bit dirty until invalidateAll below sets the flag to 1.
        this.dirtyFlags = -1;
        HwTextView hwTextView = (HwTextView) bindings[12];
        HwTextView hwTextView2 = (HwTextView) bindings[10];
        HwTextView hwTextView3 = (HwTextView) bindings[13];
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        PreviewImage errorImg = (PreviewImage) bindings[3];
        HwImageView imageView = (HwImageView) bindings[6];
        HwImageView hwImageView = (HwImageView) bindings[4];
        HwImageView hwImageView2 = (HwImageView) bindings[8];
        HwImageView hwImageView3 = (HwImageView) bindings[7];
        HwImageView hwImageView4 = (HwImageView) bindings[5];
        HwTextView hwTextView4 = (HwTextView) bindings[20];
        HwTextView hwTextView5 = (HwTextView) bindings[18];
        HwTextView itemName = (HwTextView) bindings[17];
        HwTextView hwTextView6 = (HwTextView) bindings[21];
        HwTextView itemPrice = (HwTextView) bindings[9];
        HwTextView hwTextView7 = (HwTextView) bindings[14];
        LinearLayout linearLayout = (LinearLayout) bindings[11];
        RelativeLayout imgRl = (RelativeLayout) bindings[15];
        LinearLayout priceLayout = (LinearLayout) bindings[19];
        HwTextView hwTextView8 = (HwTextView) bindings[23];
        RelativeLayout relativeLayout = (RelativeLayout) bindings[22];
        HwImageView hwImageView5 = (HwImageView) bindings[16];
        // Clears the tag on contentLayout, a superclass field; setRootTag below then tags the root
        // view with this binding.
        this.contentLayout.setTag(null);
        this.sellPointLabel = (SellPointLabelLayoutBinding) bindings[1];
        // Ties the included binding to this one so it is invalidated and executed along with the
        // parent.
        setContainedBinding(this.sellPointLabel);
        this.updateView = (UpdateViewBinding) bindings[2];
        setContainedBinding(this.updateView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The own flag is read under the lock; the children are asked only when this binding is
        // clean.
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the value 1 is used; any non-zero value counts as pending in
            // hasPendingBindings.
            this.dirtyFlags = 1L;
        }
        this.sellPointLabel.invalidateAll();
        this.updateView.invalidateAll();
        // Schedules executeBindings, which resets the flag to zero.
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // No views of its own are bound; execution only passes on to the two included bindings.
        executeBindingsOn(this.sellPointLabel);
        executeBindingsOn(this.updateView);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed to both children so the included layouts observe the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.sellPointLabel.setLifecycleOwner(lifecycleOwner);
        this.updateView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Accepts every variable id without storing it; returning true reports the id as handled.
        return true;
    }
}
