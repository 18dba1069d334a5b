/*
 * Keeps the feedback dialog's pending-rebind state in one long flag guarded by the instance lock.
 * Construction maps the views and then calls invalidateAll, which marks the flag and schedules a
 * rebind. executeBindings later clears the flag, so hasPendingBindings is true only between those
 * two calls.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.DialogFeedbackBinding;
import android.widget.LinearLayout;

/**
 * Binding of layout/dialog_feedback_0 that DataBinderMapperImpl creates: mapBindings finds the
 * views by id and hands them to DialogFeedbackBinding's fields. The layout binds no expressions, so
 * executing the bindings only clears the dirty flag.
 */
public class DialogFeedbackBinding2 extends DialogFeedbackBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Key is the view id and value is its slot in the array mapBindings fills; slot 0 holds
        // the root, so four ids need an array of five.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.feedback_root, 1);
        sViewsWithIds.put(R.id.feedback_content, 2);
        sViewsWithIds.put(R.id.feedback_list, 3);
        sViewsWithIds.put(R.id.empty_layout, 4);
    }

    /**
     * Starts with all bits set, though the constructor overwrites it with 1 through invalidateAll.
     */
    private long mDirtyFlags = -1;

    public DialogFeedbackBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DialogFeedbackBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ConstraintLayout) bindings[1],
                (ConstraintLayout) bindings[2],
                (RecyclerView) bindings[3], (LinearLayout) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // Once the root's tag is cleared, setRootTag records this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Called after the synchronized block, so the flag is already set before the rebind is
        // requested.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id reports false, meaning not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
