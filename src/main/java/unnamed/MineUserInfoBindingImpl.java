/*
 * Binds a user-info layout that has one included vip badge binding and no variables. The static
 * tables tell mapBindings which bindings slot gets each view, and the private constructor casts
 * those slots into the base class fields. The dirty flags record whether a rebind is pending. All
 * binding work beyond clearing these flags is handed to the included badge.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.android.thememanager.common.CircleImage;
import com.hihonor.android.thememanager.databinding.LayoutMineVipBadgeBinding;
import com.hihonor.android.thememanager.databinding.LocalMineUserInfoBinding;
import com.hihonor.membercard.ui.view.MineCardEntryView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class MineUserInfoBindingImpl extends LocalMineUserInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * -1L has every bit set, so a new instance reports pending bindings until executeBindings
     * clears them.
     */
    private long mDirtyFlags = -1L;

    static {
        // The 7 is the size of the bindings array, slots 0 to 6, and must match the count passed
        // to mapBindings.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        sIncludes = includedLayouts;
        // The badge layout is included into slot 2, inside the view held in slot 1.
        includedLayouts.setIncludes(1, new String[]{"layout_mine_vip_badge"}, new int[]{2}, new int[]{2131559298});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each entry maps a view id to bindings slot 3 to 6, which the private constructor casts
        // to that slot's view type.
        sparseIntArray.put(2131365568, 3);
        sViewsWithIds.put(2131365569, 4);
        sViewsWithIds.put(2131364181, 5);
        sViewsWithIds.put(2131365570, 6);
    }

    public MineUserInfoBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private MineUserInfoBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (RelativeLayout) bindings[0], (LayoutMineVipBadgeBinding) bindings[2], (MineCardEntryView) bindings[5], (LinearLayout) bindings[1], (CircleImage) bindings[3], (HwTextView) bindings[4], (HwTextView) bindings[6]);
        this.rootLayout.setTag(null);
        setContainedBinding(this.vipBadge);
        this.infoLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    private boolean onChangeLayoutVipBadge(LayoutMineVipBadgeBinding layoutMineVipBadgeBinding, int fieldId) {
        // Only field 0 of the badge marks this binding dirty by setting bit 1. Other field ids
        // return false.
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
            // Only the binding's own flags are read under the lock. The badge is asked afterwards.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.vipBadge.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The badge is invalidated too, so both bindings rebind together.
            this.mDirtyFlags = 2;
        }
        this.vipBadge.invalidateAll();
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the badge runs, so a change that arrives
            // meanwhile sets bits again and is not lost.
            this.mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.vipBadge);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeLayoutVipBadge((LayoutMineVipBadgeBinding) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.vipBadge.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Accepts every variable id and value without storing anything.
        return true;
    }
}
