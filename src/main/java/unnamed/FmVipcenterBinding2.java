/*
 * Binds the VIP center layout: three views mapped by id plus two included layouts whose own
 * bindings fill slots 4 and 5, all handed to the parent binding. The outer binding carries no
 * expressions. Even so, invalidateAll, hasPendingBindings and executeBindings each pass on to both
 * included bindings, so the pair is dirtied, checked and rebound along with it. The outer state is
 * only mDirtyFlags, kept under the object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.FlingControllableHwRecyclerview;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.BaseLayoutLoadingBinding;
import com.hihonor.android.thememanager.databinding.FmVipcenterBinding;
import com.hihonor.android.thememanager.databinding.LayoutVipPackagesOpenBinding;

/**
 * Binding of layout/fm_vipcenter_0 that DataBinderMapperImpl creates: mapBindings finds the views
 * by id (included layouts by their root tag) and hands them to FmVipcenterBinding's fields. The
 * layout binds no expressions, so executing the bindings only clears the dirty flag and runs the
 * included ones.
 */
public class FmVipcenterBinding2 extends FmVipcenterBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The includes hang off slot 0, the root. Names, slots 4 and 5 and layout ids must stay in
        // the same order, since the constructor casts slot 4 to the packages binding and slot 5 to
        // the loading one.
        sIncludes.setIncludes(0, new String[] {"layout_vip_packages_open", "base_layout_loading"}, new int[] {4, 5}, new int[] {R.layout.layout_vip_packages_open, R.layout.base_layout_loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.relative_layout, 2);
        sViewsWithIds.put(R.id.placeholder_view, 3);
    }

    private long mDirtyFlags = -1;

    public FmVipcenterBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, three id-mapped views and the two includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FmVipcenterBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (FlingControllableHwRecyclerview) bindings[1],
                (RelativeLayout) bindings[2],
                (View) bindings[3],
                (LayoutVipPackagesOpenBinding) bindings[4],
                (BaseLayoutLoadingBinding) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // Marks both included bindings as contained in this one, so their rebinds run through this
        // binding's executeBindings.
        setContainedBinding(this.layoutVipPackagesOpen);
        setContainedBinding(this.baseLayoutLoading);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The included bindings are dirtied first, so the single requestRebind below covers all
        // three.
        layoutVipPackagesOpen.invalidateAll();
        baseLayoutLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in either include also counts, even when this binding's own flag is
        // clear.
        if (layoutVipPackagesOpen.hasPendingBindings()) {
            return true;
        }
        if (baseLayoutLoading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
        // Runs the included bindings' pending work, which is the only real work of this rebind.
        executeBindingsOn(layoutVipPackagesOpen);
        executeBindingsOn(baseLayoutLoading);
    }
}
