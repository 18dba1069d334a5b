/*
 * Wires a layout's views into a data binding. The static id map tells mapBindings which slot each
 * view with an id fills. The constructor then hands selected slots, cast to their widget types, to
 * the generated base class. No variables or observable fields are declared, so the dirty-flag
 * cycle just marks the binding pending in invalidateAll and clears it in executeBindings.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.AcNotificationBinding;
import com.hihonor.uikit.hnblurtoppattern.R;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hntransparentpattern.widget.HnTransparentPattern;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

public class AcNotificationBindingImpl extends AcNotificationBinding {
    /**
     * Keys are view ids from the layout and values are slots in the 20-element bindings array; no
     * entry maps to slot 0, which the constructor reads as the transparent pattern view.
     */
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_ID_MAP = sparseIntArray;
        sparseIntArray.put(2131364777, 1);
        sparseIntArray.put(2131361854, 2);
        sparseIntArray.put(2131361856, 3);
        sparseIntArray.put(2131361853, 4);
        sparseIntArray.put(2131361855, 5);
        sparseIntArray.put(2131361843, 6);
        sparseIntArray.put(2131361850, 7);
        sparseIntArray.put(2131361852, 8);
        sparseIntArray.put(2131361849, 9);
        sparseIntArray.put(2131361851, 10);
        sparseIntArray.put(2131361844, 11);
        sparseIntArray.put(2131361846, 12);
        sparseIntArray.put(2131361848, 13);
        sparseIntArray.put(2131361845, 14);
        sparseIntArray.put(2131361847, 15);
        sparseIntArray.put(R.id.hn_blur_top_container, 16);
        sparseIntArray.put(2131361842, 17);
        sparseIntArray.put(2131361841, 18);
        sparseIntArray.put(R.id.hn_blur_bottom_container, 19);
    }

    private long dirtyFlags;

    public AcNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 20 is one past the highest slot index (19) in the map, so every mapped
        // view has a slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, VIEW_ID_MAP));
    }

    private AcNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slots 0, 1, 3, 6, 8, 11, 13, 16 and 18 are passed on; a view whose class does not
        // match its cast throws ClassCastException here.
        super(bindingComponent, root, (ThemeToolBar) bindings[18], (View) bindings[6], (View) bindings[11],
                (HwSwitch) bindings[13], (HwSwitch) bindings[8], (HwSwitch) bindings[3],
                (HnTransparentPattern) bindings[0], (HnGradientBlurTopContainer) bindings[16], (HwScrollView) bindings[1]);
        // -1 sets every bit, so the binding counts as fully dirty until invalidateAll narrows the
        // flags to 1 and requests a rebind.
        this.dirtyFlags = -1L;
        // Clears the tag the binding library read while mapping; setRootTag then ties root to this
        // binding.
        this.transparentPattern.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the -1 set in the constructor, counts as pending.
            if (this.dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        // With no variables, executing bindings writes nothing to views and only resets the flags
        // to 0.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and ignored, and true is returned although nothing is
        // stored.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int field) {
        // No fields are observed, so a change never marks the binding dirty.
        return false;
    }
}
