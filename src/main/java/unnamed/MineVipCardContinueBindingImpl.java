/*
 * Binds a VIP card layout's views for data binding. The static table maps 15 view ids to slots 1
 * to 15, mapBindings fills a 16-slot array from root, and the constructor passes nine of those
 * views to the superclass. Slot 0 is the ConstraintLayout root. The only state is a dirty flag,
 * guarded by the object's lock: invalidateAll sets it and asks for a rebind, and executeBindings
 * clears it.
 */
package unnamed;

import com.hihonor.android.thememanager.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.LayoutMineVipCard5ContinueNoSaveBinding;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class MineVipCardContinueBindingImpl extends LayoutMineVipCard5ContinueNoSaveBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362545, 1);
        sViewsWithIds.put(2131363753, 2);
        sViewsWithIds.put(2131363823, 3);
        sViewsWithIds.put(2131364018, 4);
        sViewsWithIds.put(2131364019, 5);
        sViewsWithIds.put(2131365511, 6);
        sViewsWithIds.put(2131363824, 7);
        sViewsWithIds.put(2131364014, 8);
        sViewsWithIds.put(2131365482, 9);
        sViewsWithIds.put(2131364004, 10);
        sViewsWithIds.put(2131363749, 11);
        sViewsWithIds.put(2131365632, 12);
        sViewsWithIds.put(2131365470, 13);
        sViewsWithIds.put(2131363743, 14);
        sViewsWithIds.put(R.id.tv_vip_title, 15);
    }
    public MineVipCardContinueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 16 covers indexes 0 through 15: the root plus the 15 mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private MineVipCardContinueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor, not slot numbers: slot 11 comes
        // first and slot 15 last.
        super(bindingComponent, root, (HwImageView) bindings[11]
                , (HwImageView) bindings[2]
                , (HwImageView) bindings[3]
                , (ConstraintLayout)bindings[10]
                , (HwTextView) bindings[13]
                , (HwTextView) bindings[9]
                , (HwTextView) bindings[6]
                , (View) bindings[12]
        , (HwTextView) bindings[15]);
        // The flag is nonzero, so the binding reads as pending until executeBindings sets it to 0.
        this.mDirtyFlags = -1L;
        // These casts still check each view's class at construction time. A layout whose view at
        // one of these ids has another class throws ClassCastException here.
        CardView mboundView1 = (CardView) bindings[1];
        HwImageView hwImageView = (HwImageView) bindings[14];
        HwImageView isCpd = (HwImageView) bindings[7];
        LinearLayoutCompat linearBrand = (LinearLayoutCompat) bindings[4];
        LinearLayoutCompat linearCategory = (LinearLayoutCompat) bindings[8];
        LinearLayoutCompat linearLogo = (LinearLayoutCompat) bindings[5];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root is tagged with this binding before invalidateAll schedules the first
        // executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that the writers use.
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks pending, and this one holds until executeBindings runs.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int sourceId, Object observable, int localFieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected final void executeBindings() {
        // With no expressions to apply, clearing the flag is all this does.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
