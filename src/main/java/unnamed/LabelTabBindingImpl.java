/*
 * Data-binding implementation that fills the typed view fields of AppActivityLabelTabBinding from
 * a nine-slot array and forwards binding work to one included bottom-container binding. A static
 * table built once maps view ids to slots. The constructor runs mapBindings, casts the slots into
 * superclass fields, registers the include and invalidates, so the first frame binds. The layout
 * has no expressions of its own, so rebinding only clears its dirty flag and runs the included
 * binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.AppActivityLabelTabBinding;
import com.hihonor.android.thememanager.databinding.ThemeBlurBottomContainerBinding;
import com.hihonor.android.thememanager.ui.widget.ThemeHnTransparentPattern;
import com.hihonor.uikit.hnblurtoppattern.R;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.hihonor.uikit.hwtoggle.widget.HwToggleButton;

public class LabelTabBindingImpl extends AppActivityLabelTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags;

    @Nullable
    private final com.hihonor.android.thememanager.databinding.ThemeBlurBottomContainerBinding mboundView0;

    static {
        // Nine slots: 0 is the root pattern view, 1 the included binding, and 2 to 8 the views
        // listed in sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The include tagged theme_blur_bottom_container under root slot 0 is bound into slot 1,
        // inflated from the given layout resource.
        sIncludes.setIncludes(0, new String[]{"theme_blur_bottom_container" }, new int[]{1}, new int[]{2131559693});
        // Maps each view id to its slot in the array that mapBindings fills; the private
        // constructor casts by these positions, so ids and slots must stay in step.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hn_blur_top_container, 2);
        sViewsWithIds.put(2131363323, 3);
        sViewsWithIds.put(2131363320, 4);
        sViewsWithIds.put(2131363999, 5);
        sViewsWithIds.put(2131362467, 6);
        sViewsWithIds.put(2131362446, 7);
        sViewsWithIds.put(2131365633, 8);
    }

    /**
     * Public entry: mapBindings walks the root once and fills a nine-element array in the slot
     * order set up above.
     */
    public LabelTabBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(
                component,
                root,
                ViewDataBinding.mapBindings(
                        component, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * Passes slots in the superclass parameter order (7, 6, 0, 2, 4, 3, 5, 8), not slot order; a
     * slot holding a view of another type throws ClassCastException.
     */
    private LabelTabBindingImpl(DataBindingComponent component, View root, Object[] objs) {
        super(
                component,
                root,
                (HwToggleButton) objs[7],
                (HwToggleButton) objs[6],
                (ThemeHnTransparentPattern) objs[0],
                (HnGradientBlurTopContainer) objs[2],
                (HwSubTabWidget) objs[4],
                (ThemeToolBar) objs[3],
                (LinearLayout) objs[5],
                (ViewPager2) objs[8]);
        // Starts fully dirty; invalidateAll below then sets the flags to 1, also nonzero, so the
        // first executeBindings does run.
        this.mDirtyFlags = -1L;
        this.transparentPattern.setTag(null);
        this.mboundView0 = (ThemeBlurBottomContainerBinding) objs[1];
        // Registers the included binding as a child of this one, so its rebinding is driven from
        // here.
        setContainedBinding(this.mboundView0);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Reads its own flags under the lock, then asks the include outside the lock; either one being
     * dirty means work is pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
        }
        if (this.mboundView0.hasPendingBindings()) return true;
        return false;
    }

    /**
     * Marks this binding and the include dirty, then schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag under the lock before running the include's bindings; there is nothing else
     * of its own to bind.
     */
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.mboundView0);
    }

    /**
     * Forwards the owner to the include so both observe the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Reports any variable as handled while storing nothing; no variable changes this binding.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }
}
