/*
 * Data-binding class for the remind-watch-ad dialog layout. The constructor maps the layout's
 * views into a nine-slot array, hands four of them to the base binding and marks a rebind as
 * pending. The class binds no variables, so executeBindings only clears the pending flag.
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

import com.hihonor.adsdk.lite.R;
import com.hihonor.android.thememanager.databinding.DialogRemindWatchAdBinding;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class DialogRemindWatchAdBindingImpl extends DialogRemindWatchAdBinding  {

    @Nullable
    private static final SparseIntArray VIEW_ID_INDEX;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 holds the root view and is
        // not listed here.
        VIEW_ID_INDEX = new SparseIntArray();
        VIEW_ID_INDEX.put(R.id.messageContainer, 1);
        VIEW_ID_INDEX.put(R.id.tvMessageCloseTitle, 2);
        VIEW_ID_INDEX.put(R.id.tvMessage, 3);
        VIEW_ID_INDEX.put(R.id.btnContainer, 4);
        VIEW_ID_INDEX.put(R.id.btnRemindCancel, 5);
        VIEW_ID_INDEX.put(R.id.tvLookARemindAnAd, 6);
        VIEW_ID_INDEX.put(R.id.btnRemindConfirm, 7);
        VIEW_ID_INDEX.put(R.id.iv_close, 8);
    }
    private long pendingFlags;

    public DialogRemindWatchAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indexes 0 to 8, the highest index in the map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEW_ID_INDEX));
    }

    private DialogRemindWatchAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 8, 4 and 3 go to the base class; the other mapped views are not kept as fields.
        super(bindingComponent, root, (ConstraintLayout) bindings[1], (HwImageView) bindings[8],
                (LinearLayoutCompat) bindings[4], (HwTextView) bindings[3]);
        // Every bit is set as a starting value, and invalidateAll narrows it to 1 straight after.
        this.pendingFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id without storing anything, because the layout has no variables.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings has run once.
            return pendingFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 1 marks a full rebind as pending; requestRebind schedules executeBindings,
            // which resets it to 0.
            this.pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }
}
