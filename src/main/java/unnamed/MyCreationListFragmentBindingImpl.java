/*
 * Binds a fragment layout whose only variable is viewModel, accepted under variable id 4. The
 * constructor maps 12 slots through the id table and passes seven of them to the superclass as
 * typed views. setViewModel only stores the model, and executeBindings only clears the dirty flag,
 * so setting the model never updates a view. The dirty flag is the only shared state:
 * invalidateAll sets it under the instance lock and requests a rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.MyCreationListFragmentBinding;

public class MyCreationListFragmentBindingImpl extends MyCreationListFragmentBinding {
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    /**
     * Starts with every bit set, which counts as pending until invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    public MyCreationListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A length of 12 covers slot 0, the root LinearLayout, plus indexes 1 through 11 from the
        // table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, VIEW_IDS));
    }

    private MyCreationListFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, (com.hihonor.uikit.transparency.widget.HnTransFrameLayout) bindings[10],
            (androidx.recyclerview.widget.RecyclerView) bindings[2],
            (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[7],
            (android.widget.LinearLayout) bindings[3],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[6],
            (android.widget.FrameLayout) bindings[11], (android.widget.FrameLayout) bindings[1]);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view. invalidateAll follows so that the first rebind
        // runs with every field assigned.
        setRootTag(root);
        invalidateAll();
    }

    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                // Any nonzero flag, such as the 0x2 set by invalidateAll, reports pending work
                // until executeBindings runs.
                return dirtyFlags != 0;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // Called outside the lock, so the lock covers only the flag write.
        requestRebind();
    }

    
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 is accepted; any other id returns false and stores nothing.
        if (4 == variableId) {
            // A variable of another type throws ClassCastException here instead of returning
            // false.
            setViewModel((com.hihonor.android.thememanager.theme.local.mycreate.MyCreationDataViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // The view model is not read here, so a pass changes no views.
            dirtyFlags = 0x0L;
        }
    }


    @Override
    public void setViewModel(@Nullable com.hihonor.android.thememanager.theme.local.mycreate.MyCreationDataViewModel viewModel) {
        // Only the field is assigned: no dirty bit is set and no rebind is requested.
        this.viewModel = viewModel;
    }


    static {
        VIEW_IDS = new android.util.SparseIntArray();
        VIEW_IDS.put(2131364705, 1);
        VIEW_IDS.put(2131362955, 2);
        VIEW_IDS.put(2131363984, 3);
        VIEW_IDS.put(2131364052, 4);
        VIEW_IDS.put(2131364053, 5);
        VIEW_IDS.put(2131363989, 6);
        VIEW_IDS.put(2131363138, 7);
        VIEW_IDS.put(2131363137, 8);
        VIEW_IDS.put(2131363136, 9);
        VIEW_IDS.put(2131362347, 10);
        VIEW_IDS.put(2131364208, 11);
    }

}
