/*
 * Binds an inflated layout to the view fields of AcGoldCoinAdBinding and binds no variables. The
 * public constructor has ViewDataBinding.mapBindings gather the layout's views into a 17-slot
 * array. The private constructor then casts those slots into the superclass's view fields.
 * dirtyFlags, guarded by the instance lock, records whether a rebind is pending: invalidateAll
 * sets it and requests a rebind, and executeBindings only clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.AcGoldCoinAdBinding;
import com.hihonor.android.thememanager.theme.goldcoins.LoadDataStatusView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class GoldCoinAdBindingImpl extends AcGoldCoinAdBinding {

    /**
     * Maps each view resource id to its slot in the array built by mapBindings. The values run
     * from 1 to 16; slot 0 has no entry here and is cast to the root ConstraintLayout.
     */
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;

    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(2131365640, 1);
        VIEW_ID_MAP.put(2131363563, 2);
        VIEW_ID_MAP.put(2131363737, 3);
        VIEW_ID_MAP.put(2131363800, 4);
        VIEW_ID_MAP.put(2131365431, 5);
        VIEW_ID_MAP.put(2131365336, 6);
        VIEW_ID_MAP.put(2131363973, 7);
        VIEW_ID_MAP.put(2131362592, 8);
        VIEW_ID_MAP.put(2131365605, 9);
        VIEW_ID_MAP.put(2131363814, 10);
        VIEW_ID_MAP.put(2131365367, 11);
        VIEW_ID_MAP.put(2131362593, 12);
        VIEW_ID_MAP.put(2131365485, 13);
        VIEW_ID_MAP.put(2131364759, 14);
        VIEW_ID_MAP.put(2131363748, 15);
        VIEW_ID_MAP.put(2131362970, 16);
    }

    /**
     * Nonzero while a rebind is pending; read and written only while holding the instance lock.
     */
    private long dirtyFlags;

    public GoldCoinAdBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 17 slots cover index 0 plus the map values 1 to 16.
        this(dataBindingComponent, view, ViewDataBinding
                .mapBindings(dataBindingComponent, view, 17, null, VIEW_ID_MAP));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set before requestRebind, so hasPendingBindings already reports true
            // once the rebind is scheduled.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // With no variables or expressions to apply, a bind only marks the binding clean.
            dirtyFlags = 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as accepted, without storing the value.
        return true;
    }

    /**
     * @param bindingComponent 传入容器
     * @param view 传入View
     * @param objs 映射得到的视图
     */
    private GoldCoinAdBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objs) {
        // Slot positions must match VIEW_ID_MAP and the layout. A view of a different type in any
        // slot makes its cast fail during construction.
        super(bindingComponent, view, (ConstraintLayout) objs[0], (LoadDataStatusView) objs[16],
                (ThemeToolBar) objs[2], (HwImageView) objs[3], (HwImageView) objs[15],
                (HwImageView) objs[4], (HwImageView) objs[10], (LinearLayoutCompat) objs[7],
                (RecyclerView) objs[14], (HwTextView) objs[6], (HwTextView) objs[11],
                (HwTextView) objs[13], (View) objs[9], (View) objs[1]);
        // -1 sets every flag bit until invalidateAll below replaces it with 1.
        this.dirtyFlags = -1L;
        ConstraintLayout layout = (ConstraintLayout) objs[8];
        ConstraintLayout secondLayout = (ConstraintLayout) objs[12];
        HwTextView textView = (HwTextView) objs[5];
        // Clears the tag that mapBindings used to locate the root layout and ties this binding to
        // the root view. invalidateAll then schedules the first bind.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
