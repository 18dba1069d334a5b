/*
 * Binds a layout that has no variables. It maps five child views and a sixth slot into a binding
 * array and hands them to the superclass. Its binding pass only clears the dirty flag.
 * Construction marks the binding dirty and requests a rebind; executeBindings then resets the flag
 * to 0, after which hasPendingBindings reports false until invalidateAll runs again.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.LayoutVipPackagesOpenBinding;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public class VipPackagesOpenBindingImpl extends LayoutVipPackagesOpenBinding {

    @Nullable
    private static final SparseIntArray sIdMap = new SparseIntArray();

    static {
        // Each view id maps to its slot in the array that mapBindings fills. Slot 0 is left out of
        // the map and is passed on as the ConstraintLayout.
        sIdMap.put(R.id.click_view, 1);
        sIdMap.put(R.id.duration, 2);
        sIdMap.put(R.id.check, 3);
        sIdMap.put(R.id.tv_original_price, 4);
        sIdMap.put(R.id.tv_price, 5);
    }

    /**
     * Starts at -1, with every bit set, so the binding reads as pending before the constructor's
     * invalidateAll; only 0 means up to date.
     */
    private long mDirtyFlags = -1L;

    public VipPackagesOpenBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // The 6 is the slot count: slot 0 plus the five mapped ids 1 to 5.
        this(component,root, ViewDataBinding.mapBindings(component, root,6, null, sIdMap));

    }

    private VipPackagesOpenBindingImpl(DataBindingComponent component, View root, Object[] bindings){
        super(component, root, (HnTransFrameLayout) bindings[1],
                (HwCheckBox) bindings[3],(FrameLayout) bindings[2],
                (ConstraintLayout) bindings[0], (HwButton) bindings[5],
                (HwTextView) bindings[4]);
        this.layoutVipBuyLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object bindValue, int bindId) {
        // Nothing is observed, so no field change ever dirties this binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object viewModel) {
        // Reports every variable as handled but stores nothing, so setting one never triggers a
        // rebind.
        return true;
    }
}
