/*
 * Wires the sub-tab screen's views into the generated binding. A static table gives each view id
 * its slot in the array that mapBindings fills, with slot 0 for the root, and the private
 * constructor casts those slots to the widget types. A single dirty-flag field tracks pending
 * work: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it. Of all
 * variable ids, only id 4, the view model, is accepted.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.VSubtabLayoutBinding;
import com.hihonor.android.thememanager.logic.category.model.SortRootViewModel;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer;

/**
 * Binding of layout/v_subtab_layout_0 that DataBinderMapperImpl creates: mapBindings finds the
 * views by id and hands them to VSubtabLayoutBinding's fields. The layout binds no expressions, so
 * executing the bindings only clears the dirty flag.
 */
public class VSubtabLayoutBinding2 extends VSubtabLayoutBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id's number is its index in the bindings array, and the casts in the private
        // constructor depend on it. For example, view_pager at 8 is cast to ViewPager2, so
        // changing an index without changing its cast causes a ClassCastException or binds the
        // wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sub_tab_widget, 1);
        sViewsWithIds.put(R.id.bottom_container, 2);
        sViewsWithIds.put(R.id.base_pattern, 3);
        sViewsWithIds.put(R.id.top_container, 4);
        sViewsWithIds.put(R.id.top_stub, 5);
        sViewsWithIds.put(R.id.bottom_stub, 6);
        sViewsWithIds.put(R.id.content_layout, 7);
        sViewsWithIds.put(R.id.view_pager, 8);
    }

    private long mDirtyFlags = -1;

    public VSubtabLayoutBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the array length: slot 0 for the root plus the eight ids in the table. It must
        // grow if an id is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private VSubtabLayoutBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (HwSubTabWidget) bindings[1],
                (HnBlurBottomContainer) bindings[2],
                (HnBlurBasePattern) bindings[3],
                (HnBlurTopContainer) bindings[4],
                new ViewStubProxy((ViewStub) bindings[5]),
                new ViewStubProxy((ViewStub) bindings[6]),
                (LinearLayout) bindings[7],
                (ViewPager2) bindings[8]);
        ((View) bindings[0]).setTag(null);
        // Both stub proxies get their containing binding before the root tag is set and the first
        // rebind is requested.
        this.topStub.setContainingBinding(this);
        this.bottomStub.setContainingBinding(this);
        setRootTag(root);
        // Because executeBindings binds nothing, this first pass only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards the flag, which is read and written by three methods that may run on
        // different threads.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction, when the flag starts at -1, until executeBindings
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false. A value for id 4 that is not a SortRootViewModel throws a
        // ClassCastException.
        if (4 == variableId) {
            setViewModel((SortRootViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SortRootViewModel viewModel) {
        // The model is only stored; no flag is set and no rebind is requested, so no view changes.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
