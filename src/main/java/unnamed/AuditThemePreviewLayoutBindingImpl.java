/*
 * Binds a layout whose root holds a search container with an included search view binding, and
 * keeps that child binding in step with this one. The static tables tell mapBindings how to fill
 * 13 slots: the included layout goes to slot 4 inside slot 1, and nine views found by id go to
 * slots 3 and 5 to 12. A dirty-flag field guarded by synchronizing on this records pending work.
 * invalidateAll and child changes set it, executeBindings clears it and runs the child's bindings,
 * and hasPendingBindings reports it together with the child's own state.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.android.thememanager.databinding.AuditThemePreviewLayoutBinding;
import com.hihonor.android.thememanager.databinding.SearchviewBinding;

public class AuditThemePreviewLayoutBindingImpl extends AuditThemePreviewLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set, so the binding counts as pending until the first executeBindings;
     * the constructor then sets it to 2 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, new String[]{"searchview"}, new int[]{4}, new int[]{2131559649});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131365155, 3);
        sViewsWithIds.put(2131363563, 5);
        sViewsWithIds.put(2131365606, 6);
        sViewsWithIds.put(2131365174, 7);
        sViewsWithIds.put(2131365156, 8);
        sViewsWithIds.put(2131364750, 9);
        sViewsWithIds.put(2131364752, 10);
        sViewsWithIds.put(2131364749, 11);
        sViewsWithIds.put(2131365232, 12);
    }

    public AuditThemePreviewLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private AuditThemePreviewLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RelativeLayout) bindings[0], (SearchviewBinding) bindings[4],
                (View) bindings[3], (RelativeLayout) bindings[1]);
        // Clears the tags mapBindings used to find these views, then registers the search binding
        // as contained so its rebind requests go through this binding.
        this.previewRootLayout.setTag(null);
        ((RelativeLayout) bindings[2]).setTag(null);
        this.setContainedBinding(this.searchLayoutPreviewQ);
        this.searchContainerLayout.setTag(null);
        this.setRootTag(root);
        // Runs last, once every field is set, to mark everything dirty and schedule the first
        // binding pass.
        this.invalidateAll();
    }

    private boolean onChangeSearchLayoutPreviewQ(SearchviewBinding binding, int fieldId) {
        // Only field id 0 sets bit 1; any other id is reported as unhandled by returning false.
        if(fieldId != 0) {
            return false;
        }

        synchronized(this) {
            this.mDirtyFlags |= 1;
        }

        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0) {
                return true;
            }
        }

        if(this.searchLayoutPreviewQ.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so it replaces any bit 1 left by a child change; either
            // value is nonzero, so hasPendingBindings still reports true.
            this.mDirtyFlags = 2;
        }

        this.searchLayoutPreviewQ.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child runs, so a change raised during its pass sets bit
            // 1 again and requests another pass instead of being lost.
            this.mDirtyFlags = 0;
        }

        ViewDataBinding.executeBindingsOn(this.searchLayoutPreviewQ);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0: {
                return this.onChangeSearchLayoutPreviewQ(((SearchviewBinding) object), fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.searchLayoutPreviewQ.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
