/*
 * Data binding for an item layout that has no bound variables: the constructor maps six views,
 * with index 0 as the root ConstraintLayout, and tags the root with this binding. The dirty flag
 * is the only state; invalidateAll sets it and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.adsdk.oversea.adapter.R;
import com.hihonor.android.thememanager.databinding.MagicBabyItemBinding;
import com.hihonor.android.thememanager.entity.ThemeImage;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class MagicBabyItemBindingImpl extends MagicBabyItemBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so a new binding counts as pending; any non-zero value means a rebind is due.
     */
    private long dirtyFlags = -1L;

    static {
        // Maps the layout's view ids to slots in the array that mapBindings fills; slot 0, the
        // root, is not listed.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131364116, 1);
        sparseIntArray.put(2131363640, 2);
        sparseIntArray.put(2131364354, 3);
        sparseIntArray.put(2131365557, 4);
        sparseIntArray.put(R.id.item_name, 5);
    }

    public MagicBabyItemBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View view) {
        // mapBindings fills six slots: the root plus the five listed ids.
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts any variable id and reports success, but stores nothing, because the layout binds no
     * variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private MagicBabyItemBindingImpl(
            DataBindingComponent bindingComponent,
            View view,
            Object[] views) {
        // The root ConstraintLayout in slot 0 becomes the container; the other slots are only cast
        // to their view types.
        super(bindingComponent, view, (ConstraintLayout) views[0]);
        HwImageView hwImageView = (HwImageView) views[2];
        HwTextView hwTextView = (HwTextView) views[5];
        ThemeImage themeImage = (ThemeImage) views[1];
        ConstraintLayout constraintLayout = (ConstraintLayout) views[0];
        RelativeLayout relativeLayout = (RelativeLayout) views[3];
        HwImageView hwImageView2 = (HwImageView) views[4];
        // Clears the tag the layout gave the container, then tags the root with this binding, and
        // schedules the first binding pass.
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
