/*
 * sViewsWithIds puts each of six view ids at a slot of the array that mapBindings fills. The
 * private constructor casts slots 1 to 6, two switches among them, into the base class's fields
 * and clears the root's tag at slot 0. The dirty flag moves from -1 to 1 in invalidateAll and to 0
 * in executeBindings, so bindings are pending until the first execution.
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
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.AcPersonalBinding;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hntransparentpattern.widget.HnTransparentPattern;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

/**
 * Binding of layout/ac_personal_0 that DataBinderMapperImpl creates: mapBindings finds the views by
 * id and hands them to AcPersonalBinding's fields. The layout binds no expressions, so executing
 * the bindings only clears the dirty flag.
 */
public class AcPersonalBinding2 extends AcPersonalBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers must match the indexes cast in the private constructor; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_switch, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.second_switch, 3);
        sViewsWithIds.put(R.id.transparent_pattern, 4);
        sViewsWithIds.put(R.id.gradient_blur_container, 5);
        sViewsWithIds.put(R.id.scroll_view, 6);
    }

    private long mDirtyFlags = -1;

    public AcPersonalBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots, the root plus the six ids above; null means the layout has no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private AcPersonalBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (HwSwitch) bindings[1],
                (ThemeToolBar) bindings[2],
                (HwSwitch) bindings[3],
                (HnTransparentPattern) bindings[4],
                (HnGradientBlurTopContainer) bindings[5],
                (HwScrollView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind that executeBindings completes by clearing
        // the flag.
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
            // Read under the lock the flag's writers also take.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no layout variables, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
