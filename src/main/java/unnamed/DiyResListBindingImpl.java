package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.DiyResListLayoutBinding;
import com.hihonor.android.thememanager.databinding.ThemeBlurBottomContainerBinding;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hntransparentpattern.widget.HnTransparentPattern;

public class DiyResListBindingImpl extends DiyResListLayoutBinding {
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;
    @Nullable
    private static final IncludedLayouts INCLUDES;

    @Nullable
    private final ThemeBlurBottomContainerBinding blurBottomContainer;
    private long mDirtyFlags = -1L;

    static {
        // Six binding slots: 0 is the root, 1 the included bottom container, and 2 to 5 the views
        // mapped by id below.
        INCLUDES = new IncludedLayouts(6);
        INCLUDES.setIncludes(0, new String[]{"theme_blur_bottom_container"},
                new int[]{1}, new int[]{ R.layout.theme_blur_bottom_container});
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.blur_top_container, 2);
        VIEW_ID_MAP.put(R.id.transparentPatternView, 3);
        VIEW_ID_MAP.put(R.id.tbtn_header_title, 4);
        VIEW_ID_MAP.put(R.id.rv_diy_res_list, 5);
    }

    public DiyResListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 must match the size used for INCLUDES and stay above every index in
        // VIEW_ID_MAP.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_ID_MAP));
    }
    private DiyResListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the top container, 4 the toolbar and 0 the root pattern view. Slots 3 and 5
        // are not passed on.
        super(bindingComponent, root
            , (HnGradientBlurTopContainer) bindings[2]
            , (ThemeToolBar) bindings[4]
            , (HnTransparentPattern) bindings[0]
            );
        this.blurBottomContainer = (ThemeBlurBottomContainerBinding) bindings[1];
        setContainedBinding(this.blurBottomContainer);
        this.transparentPattern.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only its own flags are read under the lock. The included binding is checked outside
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (blurBottomContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single flag bit, so any nonzero value means a rebind is pending.
            mDirtyFlags = 1L;
        }
        blurBottomContainer.invalidateAll();
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // This layout binds nothing itself and only runs the included binding's pending work.
        ViewDataBinding.executeBindingsOn(blurBottomContainer);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included layout follows the same lifecycle.
        blurBottomContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

}
