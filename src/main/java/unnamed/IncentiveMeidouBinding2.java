/*
 * Finds the three id'd views of its layout through the id table and passes them, in slot order, to
 * the base class. It then sets the one dirty bit so the library schedules a first rebind. Because
 * the layout has no variables or observable fields, the flag is only set and cleared.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.IncentiveMeidouBinding;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Binding of layout/incentive_meidou_0 that DataBinderMapperImpl creates: mapBindings finds the
 * views by id and hands them to IncentiveMeidouBinding's fields. The layout binds no expressions,
 * so executing the bindings only clears the dirty flag.
 */
public class IncentiveMeidouBinding2 extends IncentiveMeidouBinding {
    /**
     * View id to slot: confirm_button 1, amount_text 2, hint_text 3; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.confirm_button, 1);
        sViewsWithIds.put(R.id.amount_text, 2);
        sViewsWithIds.put(R.id.hint_text, 3);
    }

    /**
     * All bits set at creation, so a binding that has never run reports pending work.
     */
    private long mDirtyFlags = -1;

    public IncentiveMeidouBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    /**
     * The slot order matters: bindings[2] is amount_text and bindings[3] is hint_text, matching
     * the two HwTextView parameters in that order.
     */
    private IncentiveMeidouBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (HwButton) bindings[1],
                (HwTextView) bindings[2],
                (HwTextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1L is the only bit this layout needs, since nothing else is tracked.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every variable id is refused because the layout declares none.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag, so hasPendingBindings turns false; no view is written.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
