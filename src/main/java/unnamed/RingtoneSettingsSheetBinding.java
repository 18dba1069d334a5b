/*
 * Binds a ringtone settings bottom-sheet layout. The static table places five child views by id
 * into binding slots 3 to 7, and the constructor passes them, with slot 2's FrameLayout, to the
 * base class. mDirtyFlags tracks whether a rebind is pending. The binding has no variables or
 * observed fields, so executeBindings only clears the flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.BottomSheetRingtoneSettingsBinding;

public class RingtoneSettingsSheetBinding extends BottomSheetRingtoneSettingsBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.info_style_guide, 3);
        sparseIntArray.put(R.id.type_message, 4);
        sparseIntArray.put(R.id.type_mail, 5);
        sparseIntArray.put(R.id.type_clock, 6);
        sparseIntArray.put(R.id.type_timer, 7);
    }

    public RingtoneSettingsSheetBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings fills 8 slots; slots 0 to 2 are the NestedScrollView, the LinearLayout and
        // the contentFrame FrameLayout that are cast below.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, null, sViewsWithIds));
    }

    private RingtoneSettingsSheetBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (View) objArr[3], (View) objArr[4], (View) objArr[5], (View) objArr[6], (View) objArr[7], (FrameLayout) objArr[2]);
        // Starts at -1, and the invalidateAll call right after sets it to 1 and requests a rebind.
        this.mDirtyFlags = -1;
        this.contentFrame.setTag(null);
        ((NestedScrollView) objArr[0]).setTag(null);
        ((LinearLayout) objArr[1]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Every read and write of mDirtyFlags takes the instance lock, so hasPendingBindings,
        // invalidateAll and executeBindings see one consistent value.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        // No observed field exists, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Reports every variable id as accepted without storing anything.
        return true;
    }
}
