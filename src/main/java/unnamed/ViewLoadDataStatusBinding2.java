/*
 * Wraps an inflated root view in a typed binding. The static id table gives fourteen view ids
 * slots 1 to 14 of the array that mapBindings fills, and the private constructor casts each slot
 * to the button, layout, image or text type the base constructor takes. Slot 0 holds the root
 * view. One dirty bit is set by invalidateAll, cleared by executeBindings and read by
 * hasPendingBindings, and variables and field changes are refused.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.ViewLoadDataStatusBinding;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Binding of layout/view_load_data_status_0 that DataBinderMapperImpl creates: mapBindings finds
 * the views by id and hands them to ViewLoadDataStatusBinding's fields. The layout binds no
 * expressions, so executing the bindings only clears the dirty flag.
 */
public class ViewLoadDataStatusBinding2 extends ViewLoadDataStatusBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each number is a position in the bindings array and must match the cast order in the
        // private constructor, e.g. retry_button at 1 is the HwButton argument; slot 0 is left for
        // the root.
        sViewsWithIds.put(R.id.retry_button, 1);
        sViewsWithIds.put(R.id.status_container, 2);
        sViewsWithIds.put(R.id.load_container, 3);
        sViewsWithIds.put(R.id.first_image, 4);
        sViewsWithIds.put(R.id.second_image, 5);
        sViewsWithIds.put(R.id.third_image, 6);
        sViewsWithIds.put(R.id.fourth_image, 7);
        sViewsWithIds.put(R.id.first_layout, 8);
        sViewsWithIds.put(R.id.second_layout, 9);
        sViewsWithIds.put(R.id.first_text, 10);
        sViewsWithIds.put(R.id.third_layout, 11);
        sViewsWithIds.put(R.id.second_text, 12);
        sViewsWithIds.put(R.id.third_text, 13);
        sViewsWithIds.put(R.id.fourth_text, 14);
    }

    /**
     * The value -1 sets every bit, so the binding is pending from construction until
     * executeBindings first runs.
     */
    private long mDirtyFlags = -1;

    public ViewLoadDataStatusBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 15 slots, one for the root plus the 14 ids; an id missing from the
        // inflated layout leaves its slot null, and that null is passed to the base field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private ViewLoadDataStatusBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (HwButton) bindings[1],
                (ConstraintLayout) bindings[2],
                (ConstraintLayout) bindings[3],
                (HwImageView) bindings[4],
                (HwImageView) bindings[5],
                (HwImageView) bindings[6],
                (HwImageView) bindings[7],
                (LinearLayout) bindings[8],
                (LinearLayout) bindings[9],
                (HwTextView) bindings[10],
                (LinearLayout) bindings[11],
                (HwTextView) bindings[12],
                (HwTextView) bindings[13],
                (HwTextView) bindings[14]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so it can later be found from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind that here only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 is used, because there are no variables needing their own bits.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The read takes the same lock as the writes, so a concurrent invalidate or execute is
            // seen consistently.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // False for every id, since the layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to apply, clearing the flag completes the rebind.
            mDirtyFlags = 0;
        }
    }
}
