/*
 * Connects layout fragment_bottom_recommend_flow to its parent binding class. The public
 * constructor walks the root view once with mapBindings, and the private one hands the result on,
 * tags the root and marks the binding dirty. The model given through setVariable or setVm is only
 * stored, because no view reads it. mDirtyFlags is shared by invalidateAll, hasPendingBindings and
 * executeBindings, and each touches it under the instance lock.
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
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel;

/**
 * Binding of layout/fragment_bottom_recommend_flow_0 that DataBinderMapperImpl creates: mapBindings
 * finds the views by id and hands them to FragmentBottomRecommendFlowBinding's fields. The layout
 * binds no expressions, so executing the bindings only clears the dirty flag.
 */
public class FragmentBottomRecommendFlowBinding extends com.hihonor.android.thememanager.databinding.FragmentBottomRecommendFlowBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Left empty because no child view has an id to look up, so mapBindings fills only slot 0,
        // with the root.
        sViewsWithIds = new SparseIntArray();
    }

    /**
     * -1 has every bit set, so the binding counts as pending from construction until the first
     * executeBindings sets the flags to 0.
     */
    private long mDirtyFlags = -1;

    public FragmentBottomRecommendFlowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 1 is the root's slot alone; null means the layout includes no other layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private FragmentBottomRecommendFlowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, 0, bindingComponent);
        ((View) bindings[0]).setTag(null);
        // Stores this binding as the root's tag so it can later be found from the view; the layout
        // tag on the root was cleared just above.
        setRootTag(root);
        // Forces a first pass even though nothing is bound, so hasPendingBindings turns false only
        // after the scheduled executeBindings runs.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 5 is the variable id this binding treats as vm; any other id returns false so the caller
        // learns the layout has no such variable.
        if (5 == variableId) {
            setVm((BaseRecommendModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable BaseRecommendModel vm) {
        // Only stores the model: the flags stay as they are and no rebind is requested, since
        // nothing in the layout reads vm.
        this.vm = vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change in any observed object never marks this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
