/*
 * Data binding for the local theme fragment layout: it maps 29 view slots into typed fields and
 * embeds the local_mine_user_info layout as a child binding in slot 2. Invalidation, the lifecycle
 * owner and pending-binding checks are all forwarded to that child. The dirty mask uses bit 1 for
 * full invalidation and bit 0 for account-card changes. executeBindings clears both bits and then
 * runs the child's bindings, so the child stays in step with this binding.
 */
package unnamed;

import com.hihonor.android.thememanager.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hihonor.android.thememanager.common.RTLSupportImage;
import com.hihonor.android.thememanager.databinding.LocalMineUserInfoBinding;
import com.hihonor.android.thememanager.databinding.LocalThemeFragmentBinding;
import com.hihonor.android.thememanager.entity.MyListView;
import com.hihonor.android.thememanager.entity.ThemeImage;
import com.hihonor.android.thememanager.logic.mine.fm.MineAppbarLayout;
import com.hihonor.android.thememanager.logic.mine.widget.MineVipCardView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class LocalThemeFragmentBindingImpl extends LocalThemeFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includesInfo;
    @Nullable
    private static final SparseIntArray idToIndexMap;

    static {
        // One include inside the view at slot 1: the tag local_mine_user_info goes to slot 2 and
        // is inflated from the given layout id.
        includesInfo = new ViewDataBinding.IncludedLayouts(29);
        includesInfo.setIncludes(
                1,
                new String[]{"local_mine_user_info"},
                new int[]{2},
                new int[]{2131559346}
        );
        // Assigns views that have ids to slots 3 through 28. Slot 0 is the root FrameLayout, slot
        // 1 the CollapsingToolbarLayout that holds the include, and slot 2 the included binding.
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(2131362679, 3);
        idToIndexMap.put(2131363618, 4);
        idToIndexMap.put(2131364777, 5);
        idToIndexMap.put(2131363987, 6);
        idToIndexMap.put(2131364198, 7);
        idToIndexMap.put(2131364751, 8);
        idToIndexMap.put(2131364746, 9);
        idToIndexMap.put(2131364745, 10);
        idToIndexMap.put(2131365321, 11);
        idToIndexMap.put(2131364749, 12);
        idToIndexMap.put(2131365420, 13);
        idToIndexMap.put(2131364095, 14);
        idToIndexMap.put(2131365610, 15);
        idToIndexMap.put(2131362252, 16);
        idToIndexMap.put(2131365266, 17);
        idToIndexMap.put(2131364912, 18);
        idToIndexMap.put(2131364917, 19);
        idToIndexMap.put(2131365220, 20);
        idToIndexMap.put(2131364850, 21);
        idToIndexMap.put(2131364069, 22);
        idToIndexMap.put(2131364068, 23);
        idToIndexMap.put(2131364070, 24);
        idToIndexMap.put(2131364067, 25);
        idToIndexMap.put(2131364055, 26);
        idToIndexMap.put(2131364056, 27);
        idToIndexMap.put(R.id.local_theme_update_point, 28);
    }

    /**
     * 主数据变动掩码
     */
    private long dirtyFlags;

    public LocalThemeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, includesInfo, idToIndexMap));
    }

    private LocalThemeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order rather than slot order, so each cast
        // must match the view type found at that slot, or construction throws ClassCastException.
        super(
                bindingComponent,
                root,
                (LocalMineUserInfoBinding) bindings[2],
                (MineAppbarLayout) bindings[16],
                (CoordinatorLayout) bindings[3],
                (FrameLayout) bindings[0],
                (HwImageView) bindings[4],
                (LinearLayoutCompat) bindings[6],
                (RTLSupportImage) bindings[26],
                (HwTextView) bindings[27],
                (RelativeLayout) bindings[25],
                (ThemeImage) bindings[23],
                (HwTextView) bindings[24],
                (MyListView) bindings[14],
                (MineVipCardView) bindings[7],
                (RecyclerView) bindings[9],
                (RecyclerView) bindings[12],
                (RecyclerView) bindings[8],
                (NestedScrollView) bindings[5],
                (ConstraintLayout) bindings[21],
                (Space) bindings[18],
                (Space) bindings[19],
                (Toolbar) bindings[20],
                (HwTextView) bindings[11],
                (HwTextView) bindings[13],
                (View) bindings[15]
        , (HwTextView) bindings[28]);
        // 初始变动的掩码
        dirtyFlags = -1;
        // Makes the included binding pass its rebind requests up to this parent.
        setContainedBinding(mineUserInfo);

        // Tags on the content frame and the toolbar container are cleared once mapping is done;
        // setRootTag then attaches this binding to the root.
        contentFrame.setTag(null);
        ((CollapsingToolbarLayout) bindings[1]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Outside the lock the included binding is also consulted, so pending work in the child
        // alone keeps this returning true.
        if (mineUserInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask with the invalidate bit, dropping any account-card bit already
            // set, then invalidates the child before requesting a rebind.
            dirtyFlags = 2;
        }
        mineUserInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the same owner keeps the included binding's lifecycle in step with this one.
        mineUserInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Runs the child's pending bindings after this mask is cleared, since nothing else here
        // binds values.
        ViewDataBinding.executeBindingsOn(this.mineUserInfo);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and ignores the value.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int i) {
        // Local field 0 is the account-card binding; any other id is not handled and causes no
        // rebind.
        switch (localFieldId) {
            case 0:
                return onChangeAccountCard((LocalMineUserInfoBinding) object, i);
            default:
                return false;
        }
    }

    private boolean onChangeAccountCard(LocalMineUserInfoBinding localMineUserInfoBinding, int fieldId) {
        // Only field id 0 of the child sets bit 0 and reports a change. For example, a mask of 0
        // becomes 1, and hasPendingBindings then returns true.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
}
