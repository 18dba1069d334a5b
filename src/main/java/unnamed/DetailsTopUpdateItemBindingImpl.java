/*
 * Data-binding class for a layout whose root RelativeLayout holds one text view and one image
 * view. It declares no variables and watches no observable fields. Binding therefore only moves
 * dirtyFlags between pending and clear: the constructor maps the views and marks everything dirty,
 * and executeBindings resets the flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.DetailsTopUpdateItemBinding;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class DetailsTopUpdateItemBindingImpl extends DetailsTopUpdateItemBinding {
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Starts at -1 so hasPendingBindings reports true before the first invalidateAll;
     * invalidateAll sets 1 and executeBindings sets 0.
     */
    private long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        // Maps two view ids to slots 1 and 2 of the bindings array; slot 0 is the root.
        sparseIntArray.put(2131365555, 1);
        sparseIntArray.put(2131365553, 2);
    }

    public DetailsTopUpdateItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array with no included layouts, using the id table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEWS_WITH_IDS));
    }

    private DetailsTopUpdateItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RelativeLayout)bindings[0]);
        HwImageView hwImageView = (HwImageView)bindings[2];
        RelativeLayout root2 = (RelativeLayout)bindings[0];
        HwTextView hwTextView = (HwTextView)bindings[1];
        updateItemRoot.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
