/*
 * Data binding for an online list item layout rooted at a ConstraintLayout, with two included
 * layouts: a sell-point label and an update view. The constructor maps 22 views into a bindings
 * array, keeps the two included bindings, and marks everything dirty. Invalidation, pending
 * checks, execution and the lifecycle owner are each forwarded to both included bindings. Its own
 * binding work consists only of clearing its dirty flag.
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
import com.hihonor.android.thememanager.databinding.OnlineListItemBinding;
import com.hihonor.android.thememanager.databinding.SellPointLabelLayoutBinding;
import com.hihonor.android.thememanager.databinding.UpdateViewBinding;
import com.hihonor.android.thememanager.entity.PreviewImage;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class OnlineListItemBindingImpl extends OnlineListItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(22);
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Starts at -1, with all bits set, so everything is dirty from construction. Afterwards only
     * the values 1 and 0 are written.
     */
    private long dirtyFlags = -1;
    @Nullable
    private final SellPointLabelLayoutBinding sellPointLabel;
    @Nullable
    private final UpdateViewBinding updateView;

    static {
        // Both includes sit under the root in slots 1 and 2, paired in order with the layout
        // resources in the third array.
        INCLUDES.setIncludes(0, new String[]{"sell_point_label_layout", "update_view"},
                new int[]{1, 2},
                new int[]{2131559653, 2131559729});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(2131363637, 3);
        VIEWS_WITH_IDS.put(2131363639, 4);
        VIEWS_WITH_IDS.put(2131363641, 5);
        VIEWS_WITH_IDS.put(2131363644, 6);
        VIEWS_WITH_IDS.put(2131363642, 7);
        VIEWS_WITH_IDS.put(2131363720, 8);
        VIEWS_WITH_IDS.put(2131362720, 9);
        VIEWS_WITH_IDS.put(2131363969, 10);
        VIEWS_WITH_IDS.put(2131362719, 11);
        VIEWS_WITH_IDS.put(2131362721, 12);
        VIEWS_WITH_IDS.put(2131363723, 13);
        VIEWS_WITH_IDS.put(2131364354, 14);
        VIEWS_WITH_IDS.put(2131365557, 15);
        VIEWS_WITH_IDS.put(R.id.item_name, 16);
        VIEWS_WITH_IDS.put(2131364566, 17);
        VIEWS_WITH_IDS.put(2131363697, 18);
        VIEWS_WITH_IDS.put(2131363714, 19);
        VIEWS_WITH_IDS.put(2131365091, 20);
        VIEWS_WITH_IDS.put(2131365090, 21);
    }

    public OnlineListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 22-slot array from the includes and
        // VIEWS_WITH_IDS, which the private constructor unpacks.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 22, INCLUDES, VIEWS_WITH_IDS));
    }

    private OnlineListItemBindingImpl(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[0]);
        // Each cast checks the view in that slot against its expected type, so a layout whose
        // views differ fails here with ClassCastException.
        HwTextView preview1 = (HwTextView) bindings[11];
        HwTextView preview2 = (HwTextView) bindings[9];
        HwTextView tab2 = (HwTextView) bindings[12];
        PreviewImage originalImage = (PreviewImage) bindings[3];
        HwImageView prev1 = (HwImageView) bindings[4];
        HwImageView prev2 = (HwImageView) bindings[5];
        HwImageView previewLoading = (HwImageView) bindings[7];
        HwImageView prev3 = (HwImageView) bindings[6];
        HwTextView tryLayout = (HwTextView) bindings[18];
        HwTextView tvSellingPrice = (HwTextView) bindings[16];
        HwTextView textWrapper = (HwTextView) bindings[19];
        HwTextView textWrapper1 = (HwTextView) bindings[8];
        HwTextView totalCount = (HwTextView) bindings[13];
        LinearLayout endorserWrapper = (LinearLayout) bindings[10];
        RelativeLayout priceHolder = (RelativeLayout) bindings[14];
        LinearLayout textWrapper2 = (LinearLayout) bindings[17];
        HwTextView originalPriceText = (HwTextView) bindings[21];
        RelativeLayout promotionTag = (RelativeLayout) bindings[20];
        HwImageView promotionTagValue = (HwImageView) bindings[15];
        // The root's tag has already been consumed by mapBindings, so it is cleared here.
        this.constraintLayout.setTag(null);
        this.sellPointLabel = (SellPointLabelLayoutBinding) bindings[1];
        // Registering each include as a contained binding ties its rebinding to this parent.
        setContainedBinding(this.sellPointLabel);
        this.updateView = (UpdateViewBinding) bindings[2];
        setContainedBinding(this.updateView);
        // Tags the root with this binding so it can later be looked up from the view.
        setRootTag(root);
        // This must come last because it touches both included bindings, which are only assigned
        // just above.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock guards dirtyFlags against invalidateAll and executeBindings. The included
        // bindings are checked outside it.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending for this binding.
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
            // 1 is the only dirty value this binding ever sets.
            this.dirtyFlags = 1;
        }
        this.sellPointLabel.invalidateAll();
        this.updateView.invalidateAll();
        // requestRebind schedules a later executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the work runs, so an invalidation that arrives during
            // execution survives until the next pass.
            this.dirtyFlags = 0;
        }
        // With no expressions of its own, this binding's work is to execute each include.
        ViewDataBinding.executeBindingsOn(this.sellPointLabel);
        ViewDataBinding.executeBindingsOn(this.updateView);
    }

    @Override
    protected final boolean onFieldChange(int fieldId, Object value, int flag) {
        // Always returns false, so no observed field change ever triggers a rebind.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Both included bindings get the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.sellPointLabel.setLifecycleOwner(lifecycleOwner);
        this.updateView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Reports every variable id as accepted without storing its value.
        return true;
    }
}
