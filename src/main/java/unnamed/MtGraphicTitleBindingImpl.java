/*
 * Wraps a layout whose root is the title text view, exposing it as titleText. No id lookups are
 * needed, so the view map stays empty and mapBindings fills a one-slot array with the root alone.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.databinding.MtGraphicTitleBinding;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * The binding of R.layout.mt_graphic_title, as the data binding compiler makes it: the layout's root
 * (slot 0) is the title itself, which MateGraphicView places below the picture. The layout binds no
 * expressions.
 */
public class MtGraphicTitleBindingImpl extends MtGraphicTitleBinding {
    /**
     * Left empty: no static block adds entries, because the only bound view is the root.
     */
    @Nullable
    private static final SparseIntArray ID_VIEW_MAP = new SparseIntArray();

    private long dirtyFlags;

    public MtGraphicTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, null, ID_VIEW_MAP));
    }

    private MtGraphicTitleBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (HwTextView) bindings[0]);
        this.dirtyFlags = -1L;
        // titleText is bindings[0], the root, so this clears the root's binding tag.
        this.titleText.setTag(null);
        setRootTag(view);
        // Sets dirtyFlags to 1 and requests the first rebind, which executeBindings completes by
        // setting it back to 0.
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
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing; every variable id is reported as set.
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
