/*
 * Binds a list item layout. The public constructor has mapBindings collect the views by id into an
 * array of seven. The private constructor then passes the root at slot 0 to the superclass, tags
 * it and calls invalidateAll, which marks the binding dirty and requests a rebind. One dirty-flag
 * field, always read and written under the object's lock, tracks whether a rebind is pending:
 * executeBindings clears it, and hasPendingBindings reports whether it is non-zero. No variables
 * or observed fields are bound, so setVariable and onFieldChange change no state.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.adsdk.oversea.adapter.R;
import com.hihonor.android.thememanager.databinding.NewOnlineListItemFlodLandBinding;
import com.hihonor.android.thememanager.entity.PreviewImageNew;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class OnlineListItemBindingImpl5  extends NewOnlineListItemFlodLandBinding {

    // View ids mapped to their index in the bound views array
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 6. Slot 0 holds the root view, which is why mapBindings is asked
        // for seven slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_cover,1);
        sViewsWithIds.put(R.id.online_bottom_container,2);
        sViewsWithIds.put(R.id.online_badge,3);
        sViewsWithIds.put(R.id.top_container,4);
        sViewsWithIds.put(R.id.select_state,5);
        sViewsWithIds.put(R.id.item_name,6);
    }

    private long mDirtyFlags;
    public OnlineListItemBindingImpl5(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, sViewsWithIds));
    }
    private OnlineListItemBindingImpl5(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (ConstraintLayout)objArr[0]);
        // Setting every bit here, and then 0x1 in invalidateAll, keeps the flags non-zero, so
        // hasPendingBindings stays true until executeBindings clears them.
        mDirtyFlags = -1;
        // Each slot is cast to the view type the layout must supply; a view of another type at
        // that id throws ClassCastException during construction.
        HwButton hwButton = (HwButton)objArr[3];
        ConstraintLayout constraintLayout = (ConstraintLayout)objArr[0];
        PreviewImageNew previewImageNew = (PreviewImageNew) objArr[1];
        HwImageView hwImageView = (HwImageView)objArr[2];
        HwTextView hwTextView = (HwTextView)objArr[6];
        RelativeLayout relativeLayout = (RelativeLayout)objArr[4];
        HwImageView hwImageView2 = (HwImageView)objArr[5];
        constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is written under the lock. requestRebind() runs after the lock is released.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected final boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }
    @Override
    public boolean setVariable(int i, @Nullable Object o) {
        // Reports every variable id as handled, though nothing is stored and no flag is set.
        return true;
    }
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
