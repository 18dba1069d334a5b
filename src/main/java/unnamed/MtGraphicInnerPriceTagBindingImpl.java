/*
 * Exposes the price-tag layout's container and price text as typed fields. The root view itself is
 * kept as the container field: slot 0 becomes container and slot 1 the price text, both passed to
 * the superclass before the dirty-flag state is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.R;
import com.hihonor.android.magicui.databinding.MtGraphicInnerPriceTagBinding;
import android.widget.FrameLayout;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * The binding of R.layout.mt_graphic_inner_price_tag, as the data binding compiler makes it: the layout's
 * root (slot 0) is the tag's container, which MateGraphicView places on the picture, and its price text
 * is found by id. The layout binds no expressions.
 */
public class MtGraphicInnerPriceTagBindingImpl extends MtGraphicInnerPriceTagBinding {
    @Nullable
    private static final SparseIntArray ID_VIEW_MAP = new SparseIntArray();

    static {
        // Only price_text needs an id entry; the root fills slot 0 on its own, so mapBindings gets
        // a count of 2.
        ID_VIEW_MAP.put(R.id.price_text, 1);
    }

    private long dirtyFlags;

    public MtGraphicInnerPriceTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, ID_VIEW_MAP));
    }

    private MtGraphicInnerPriceTagBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (FrameLayout) bindings[0], (HwTextView) bindings[1]);
        this.dirtyFlags = -1L;
        // Clears the root's binding tag through the container field, which is the same view as
        // bindings[0].
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Schedules executeBindings rather than running it now; until it runs, hasPendingBindings
        // reports true.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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

    /**
     * Clears the pending bit without touching any view, as nothing in the layout is bound to data.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
