/*
 * Maps the fragment layout's four views into the generated base binding and keeps a one-value
 * dirty state that invalidateAll raises and executeBindings clears. The only variable it accepts
 * is the list view model, which it stores without marking anything dirty.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.FlingControllableHwRecyclerview;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.NewResListFragmentBinding;
import com.hihonor.android.thememanager.mvvm.list.ListViewModel;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Binding of layout/new_res_list_fragment_0 that DataBinderMapperImpl creates: mapBindings finds
 * the views by id and hands them to NewResListFragmentBinding's fields. The layout binds no
 * expressions, so executing the bindings only clears the dirty flag.
 */
public class NewResListFragmentBinding2 extends NewResListFragmentBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids mapped to slots 1 to 4 of the bindings array; slot 0 is the root, which is why
        // mapBindings is asked for 5 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_text_view, 1);
        sViewsWithIds.put(R.id.second_text_view, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.linear_layout, 4);
    }

    /**
     * Starts nonzero, and the constructor's invalidateAll sets it to 1 before any binding runs.
     */
    private long mDirtyFlags = -1;

    public NewResListFragmentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private NewResListFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that id in the layout, or construction fails with
        // a ClassCastException.
        super(bindingComponent, root,
                (HwTextView) bindings[1],
                (HwTextView) bindings[2],
                (FlingControllableHwRecyclerview) bindings[3],
                (LinearLayout) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 4 is taken, cast to ListViewModel; any other id returns false so the
        // caller can tell it was not set.
        if (4 == variableId) {
            setViewModel((ListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ListViewModel viewModel) {
        // Stores the model only: no dirty flag is raised and no rebind requested, since no
        // expression reads it.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
