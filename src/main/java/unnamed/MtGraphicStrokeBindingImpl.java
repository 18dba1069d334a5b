/*
 * Binds the stroke layout's single image as a typed field. Construction fills a two-slot view
 * array, passes slot 1 on, marks the root with this binding and schedules a first rebind; after
 * that, executeBindings only resets dirtyFlags because no view depends on data.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.R;
import com.hihonor.android.magicui.databinding.MtGraphicStrokeBinding;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

/**
 * The binding of R.layout.mt_graphic_stroke, as the data binding compiler makes it: its views are found by
 * id (slot 0 is the root) and handed to MtGraphicStrokeBinding's fields. The layout binds no expressions.
 */
public class MtGraphicStrokeBindingImpl extends MtGraphicStrokeBinding {
    @Nullable
    private static final SparseIntArray ID_VIEW_MAP = new SparseIntArray();

    static {
        // stroke_image takes slot 1; slot 0 is the root, which gives the count of 2 below.
        ID_VIEW_MAP.put(R.id.stroke_image, 1);
    }

    private long dirtyFlags;

    public MtGraphicStrokeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, ID_VIEW_MAP));
    }

    private MtGraphicStrokeBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (HwImageView) bindings[1]);
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // Registers this binding as the root's tag so the binding can be retrieved from the view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending; the only values written besides 0 are -1 in the
            // constructor and 1 from invalidateAll.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
