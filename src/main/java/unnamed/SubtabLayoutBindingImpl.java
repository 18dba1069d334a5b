/*
 * Data-binding implementation for a sub-tab screen. The layout has a transparent-pattern root, a
 * sub-tab widget, a view pager and an included bottom-container binding. The included binding is a
 * child whose state is folded into this one: invalidation, the lifecycle owner and execution are
 * passed down to it. Pending bindings are reported if either binding has any. Only the view-model
 * variable, id 4, is accepted; it is stored without updating any view, and executeBindings just
 * clears the dirty flag before running the child.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.android.magicui.view.HnViewPager;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.HSubtabLayoutBinding;
import com.hihonor.android.thememanager.databinding.ThemeBlurBottomContainerBinding;
import com.hihonor.android.thememanager.mvvm.root.SecondTabViewModel;
import com.hihonor.android.thememanager.ui.widget.ThemeHnTransparentPattern;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

public class SubtabLayoutBindingImpl extends HSubtabLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set at first. invalidateAll narrows the flag to bit 2, and executeBindings sets
     * it to zero.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final ThemeBlurBottomContainerBinding mboundView1;

    static {
        // Six binding slots: the root at 0, the included container at 1, and the mapped views at 2
        // to 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Declares that the root at index 0 includes theme_blur_bottom_container, whose binding
        // goes into slot 1.
        sIncludes.setIncludes(0, new String[]{"theme_blur_bottom_container"}, new int[]{1}, new int[]{R.layout.theme_blur_bottom_container});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.second_tab_toolbar, 2);
        sViewsWithIds.put(R.id.second_tab_view, 3);
        sViewsWithIds.put(R.id.sub_tab, 4);
        sViewsWithIds.put(R.id.vp_content, 5);
    }

    public SubtabLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes,
                        sViewsWithIds));
    }

    private SubtabLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // These indices must match the slots declared above: 0 is the root pattern, 4 the sub-tab
        // widget and 5 the pager.
        super(bindingComponent, root, (ThemeHnTransparentPattern) bindings[0],
                (HwSubTabWidget) bindings[4], (HnViewPager) bindings[5]);
        this.transparentPattern.setTag(null);
        this.mboundView1 = (ThemeBlurBottomContainerBinding) bindings[1];
        // Registers the included binding as a child of this one, so the two are handled as a
        // single binding.
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked after the lock is released, so this binding's lock is never held
        // while the child is queried.
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The child is invalidated as well, so the requested rebind also covers the included
        // layout.
        this.mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down, so the parent and the included binding share one lifecycle.
        this.mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Runs the child's pending bindings as part of this pass, after this binding's flag is
        // cleared.
        executeBindingsOn(this.mboundView1);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 4 is accepted. Any other id returns false and changes nothing.
        if (4 == variableId) {
            setViewModel((SecondTabViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SecondTabViewModel viewModel) {
        // The view model is only stored: no dirty bit is set and no rebind is requested, so views
        // do not react to the change.
        this.viewModel = viewModel;
    }
}
