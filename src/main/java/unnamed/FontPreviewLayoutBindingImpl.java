/*
 * Data binding class for the font preview layout, with no variables of its own; its only bound
 * content is the included toolbar binding. A single dirty-flags field records pending work: bit 1
 * marks a toolbar change and bit 2 a full invalidate. hasPendingBindings, invalidateAll,
 * executeBindings and setLifecycleOwner each also act on the toolbar, so the pair behave as one
 * binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.FontPreviewLayoutBinding;
import com.hihonor.android.thememanager.databinding.ToolbarLayoutBinding;
import com.hihonor.android.thememanager.entity.FontPreviewPageRoundImageView;

public class FontPreviewLayoutBindingImpl extends FontPreviewLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // The included toolbar_layout goes into slot 1, nested under the root view at slot 0.
        sIncludes.setIncludes(0, new String[]{"toolbar_layout"}, new int[]{1}, new int[]{2131559714});
        sViewsWithIds = new SparseIntArray();
        // Each put maps a view id to its slot, filling slots 2 to 8 so mapBindings can place those
        // views.
        sViewsWithIds.put(2131365223, 2);
        sViewsWithIds.put(2131363563, 3);
        sViewsWithIds.put(2131365606, 4);
        sViewsWithIds.put(2131365234, 5);
        sViewsWithIds.put(2131363174, 6);
        sViewsWithIds.put(2131363170, 7);
        sViewsWithIds.put(2131363169, 8);
    }

    public FontPreviewLayoutBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // mapBindings walks the view tree once and returns the nine-slot array used by the private
        // constructor.
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, sIncludes, sViewsWithIds));
    }

    private FontPreviewLayoutBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        // Slots passed on are 1 for the toolbar binding, 7 for the round image view, 0 for the
        // root container and 3 for the ThemeToolBar. The other slots are found but not kept here.
        super(component, view, (ToolbarLayoutBinding) objects[1], (FontPreviewPageRoundImageView) objects[7], (RelativeLayout) objects[0], (ThemeToolBar) objects[3]);
        // -1 sets every bit as a placeholder until invalidateAll, a few lines below, replaces it
        // with 2.
        this.mDirtyFlags = -1;
        // Registering the toolbar as contained routes its changes to onFieldChange with
        // localFieldId 0.
        setContainedBinding(((FontPreviewLayoutBinding) this).toolbar);
        ((FontPreviewLayoutBinding) this).container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only fieldId 0 marks the binding dirty, by setting bit 1. Other field ids are ignored and
     * reported as no change.
     */
    private boolean onChangeBottomToolbar(ToolbarLayoutBinding toolbarLayoutBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked first under the lock; the toolbar is asked only when they are
            // clear.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (((FontPreviewLayoutBinding) this).toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites rather than ORs, so a pending toolbar bit 1 is replaced by the
            // full-invalidate bit 2.
            this.mDirtyFlags = 2;
        }
        ((FontPreviewLayoutBinding) this).toolbar.invalidateAll();
        // requestRebind schedules executeBindings to run later.
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the toolbar runs, so a change raised during that run sets a
            // fresh bit and is not lost.
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(((FontPreviewLayoutBinding) this).toolbar);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0, the toolbar, is the only observed field.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeBottomToolbar((ToolbarLayoutBinding) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        // The toolbar gets the same owner so that its observers follow this lifecycle too.
        super.setLifecycleOwner(owner);
        ((FontPreviewLayoutBinding) this).toolbar.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, as no variable is held here.
        return true;
    }
}
