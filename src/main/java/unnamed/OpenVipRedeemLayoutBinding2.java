/*
 * Wraps the inflated VIP redeem view tree (edit text, tool bar, images, scroll view, button and
 * their containers) without any bound expression. The constructor collects twelve slots via
 * mapBindings, passes slots 1 to 11 to the base class's fields and clears the root's tag. The
 * dirty flag is the only state: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, each under this object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.OpenVipRedeemLayoutBinding;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

/**
 * Binding of layout/open_vip_redeem_layout_0 that DataBinderMapperImpl creates: mapBindings finds
 * the views by id and hands them to OpenVipRedeemLayoutBinding's fields. The layout binds no
 * expressions, so executing the bindings only clears the dirty flag.
 */
public class OpenVipRedeemLayoutBinding2 extends OpenVipRedeemLayoutBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers run 1 to 11 in this order, and slot 0 is the root, hence the count of 12 in
        // the constructor. Changing the layout's ids means keeping these numbers, that count and
        // the constructor's casts in step.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_text, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.constraint_layout, 3);
        sViewsWithIds.put(R.id.anchor_view, 4);
        sViewsWithIds.put(R.id.image_view, 5);
        sViewsWithIds.put(R.id.trans_frame_layout, 6);
        sViewsWithIds.put(R.id.linear_layout, 7);
        sViewsWithIds.put(R.id.icon, 8);
        sViewsWithIds.put(R.id.scroll_view, 9);
        sViewsWithIds.put(R.id.button, 10);
        sViewsWithIds.put(R.id.relative_layout, 11);
    }

    /**
     * -1 sets every bit, so the binding counts as pending from creation until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public OpenVipRedeemLayoutBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private OpenVipRedeemLayoutBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast follows the slot number from the id table. A view of another type at that slot
        // fails here with a ClassCastException.
        super(bindingComponent, root,
                (HwEditText) bindings[1],
                (ThemeToolBar) bindings[2],
                (ConstraintLayout) bindings[3],
                (View) bindings[4],
                (HwImageView) bindings[5],
                (HnTransFrameLayout) bindings[6],
                (LinearLayoutCompat) bindings[7],
                (ImageView) bindings[8],
                (HwScrollView) bindings[9],
                (HwButton) bindings[10],
                (RelativeLayout) bindings[11]);
        ((View) bindings[0]).setTag(null);
        // Tagging the root lets the data binding library look this binding up from the root view.
        setRootTag(root);
        // Called last, once every field is assigned, so the rebind it requests sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Asks the library to run executeBindings, which is where the flag set above is cleared.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables in the layout, every variable id is reported as not taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole job, since no view value depends on data.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
