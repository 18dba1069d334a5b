/*
 * Binds the font preview layout: a toolbar include in slot 1 plus three views mapped by id, handed
 * in that order to the parent binding. The outer layout carries no expressions, so its own state
 * is only mDirtyFlags under the object's lock. Meanwhile, invalidateAll, hasPendingBindings and
 * executeBindings also pass on to the toolbar's binding, so it is dirtied, checked and rebound
 * together with this one.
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

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.FontPreviewLayoutBinding;
import com.hihonor.android.thememanager.databinding.ToolbarLayoutBinding;
import com.hihonor.android.thememanager.entity.FontPreviewPageRoundImageView;

/**
 * Binding of layout/font_preview_layout_0 that DataBinderMapperImpl creates: mapBindings finds the
 * views by id (included layouts by their root tag) and hands them to FontPreviewLayoutBinding's
 * fields. The layout binds no expressions, so executing the bindings only clears the dirty flag and
 * runs the included ones.
 */
public class FontPreviewLayoutBinding2 extends FontPreviewLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The toolbar include takes slot 1 under the root in slot 0, which is why the id-mapped
        // views start at 2.
        sIncludes.setIncludes(0, new String[] {"toolbar_layout"}, new int[] {1}, new int[] {R.layout.toolbar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preview_image, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.theme_tool_bar, 4);
    }

    private long mDirtyFlags = -1;

    public FontPreviewLayoutBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the toolbar include, and the three ids at 2 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FontPreviewLayoutBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ToolbarLayoutBinding) bindings[1],
                (FontPreviewPageRoundImageView) bindings[2],
                (RelativeLayout) bindings[3],
                (ThemeToolBar) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // Makes this the containing binding of the toolbar, so the toolbar's rebind requests go
        // through here.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Dirtying the toolbar before requestRebind lets one rebind pass cover both bindings.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here too.
        if (toolbar.hasPendingBindings()) {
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
        // Rebinding the toolbar is the only real work done on each pass.
        executeBindingsOn(toolbar);
    }
}
