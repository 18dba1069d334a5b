/*
 * Binds the sprite bottom-dialog layout. The constructor maps four child views by id into an
 * array, hands them to the base binding, and starts with every dirty bit set. Only a dialog
 * variable can be set, and executeBindings merely clears the flags, so no view is updated from
 * data.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.AppSpriteBottomDialogBinding;
import com.hihonor.android.thememanager.theme.dialog.SpriteOnTipBottomDialog;
import com.hihonor.android.thememanager.theme.dialog.SpriteOnTipView;

public class AppSpriteBottomDialogBindingImpl extends AppSpriteBottomDialogBinding {
    @Nullable
    private static final SparseIntArray sViewIdMap = new SparseIntArray();
    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final FrameLayout mRootLayout;

    static {
        // Each value is a slot in the array that mapBindings returns; slot 0 is the root, so the
        // four ids fill slots 1 to 4.
        sViewIdMap.put(R.id.btn_bottom_button_panel, 1);
        sViewIdMap.put(R.id.other_setting2, 2);
        sViewIdMap.put(R.id.on_tip_container, 3);
        sViewIdMap.put(R.id.sprite_tips_view, 4);
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock, and requestRebind then runs outside it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    private AppSpriteBottomDialogBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots follow the map above: 2 is the LinearLayout, 3 the FrameLayout, 1 the plain View
        // and 4 the tip view.
        super(dataBindingComponent, view, (LinearLayout) objArr[2], (FrameLayout) objArr[3], (View) objArr[1], (SpriteOnTipView) objArr[4]);
        this.mRootLayout = (FrameLayout) objArr[0];
        this.mRootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public AppSpriteBottomDialogBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Asks for 5 slots, one for the root and one for each of the four mapped ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, sViewIdMap));
    }

    @Override // com.hihonor.android.thememanager.databinding.AppSpriteBottomDialogBinding
    public void setDialog(@Nullable SpriteOnTipBottomDialog spriteOnTipBottomDialog) {
        // Stores the dialog without setting a flag or requesting a rebind.
        this.dialog = spriteOnTipBottomDialog;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Only variable id 2 is accepted; any other id returns false and leaves the dialog
        // unchanged.
        if (2 != i) {
            return false;
        }
        setDialog((SpriteOnTipBottomDialog) obj);
        return true;
    }
}
