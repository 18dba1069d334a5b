/*
 * Data binding for the template detail layout that only maps views into the generated base class.
 * It has no variables or observed fields, so a binding pass just clears the dirty flag. The static
 * table tells mapBindings which view ids go into which of nine slots, and the private constructor
 * casts those slots into the base class fields. invalidateAll marks the binding dirty and requests
 * a rebind, which executeBindings later settles by resetting the flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.aimagic.widget.ExpandableEndTextView;
import com.hihonor.android.thememanager.databinding.LayoutTemplateDetailBinding;
import com.hihonor.android.thememanager.entity.preview.GalleryPreviewView;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public class LayoutTemplateDetailBindingImpl extends LayoutTemplateDetailBinding {
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, every bit set, so hasPendingBindings reports work until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    static {
        // Ids map to slots 1 to 8; slot 0 is not in this table, and the constructor reads it as
        // the GalleryPreviewView.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.item_scrollView, 1);
        sViewsWithIds.put(R.id.item_contentLayout, 2);
        sViewsWithIds.put(R.id.item_overview, 3);
        sViewsWithIds.put(R.id.item_detail, 4);
        sViewsWithIds.put(R.id.item_subtitle1, 5);
        sViewsWithIds.put(R.id.item_subtitle2, 6);
        sViewsWithIds.put(R.id.item_downloadButtonLayout, 7);
        sViewsWithIds.put(R.id.buttonStub, 8);
    }

    public LayoutTemplateDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine is the slot count, one past the highest index 8 in the table, and no included
        // layouts are passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private LayoutTemplateDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objArgs) {
        // Slot order in this call differs from id order, with slot 8 (buttonStub) first, so
        // reordering the table or these casts would put a view of the wrong class into a field.
        super(bindingComponent, root, (HwButton) objArgs[8], (HnTransFrameLayout) objArgs[7], (GalleryPreviewView) objArgs[0], (LinearLayout) objArgs[1], (ExpandableEndTextView) objArgs[4], (HwTextView) objArgs[3], (HwTextView) objArgs[5], (HwTextView) objArgs[6]);
        this.previewGallery.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and stores nothing, since the layout has no bound variables.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
