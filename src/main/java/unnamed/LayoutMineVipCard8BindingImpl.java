/*
 * Data-binding implementation for the VIP card layout; it locates twenty child views and binds no
 * variables. viewIdMap gives each view id a slot from 1 to 20, and mapBindings fills a 21-slot
 * array with the root ConstraintLayout at slot 0. The constructor casts fourteen of those slots
 * and passes them to LayoutMineVipCard8ExpiredWithSaveBinding. After that, dirtyFlags only tracks
 * whether a rebind is pending.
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

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.LayoutMineVipCard8ExpiredWithSaveBinding;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class LayoutMineVipCard8BindingImpl extends LayoutMineVipCard8ExpiredWithSaveBinding {

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Begins at -1, so hasPendingBindings is true until the first executeBindings sets it to 0;
     * invalidateAll sets it to 1 and requests a rebind.
     */
    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.avatar_bg, 1);
        viewIdMap.put(R.id.headIcon, 2);
        viewIdMap.put(R.id.headIconDecorator, 3);
        viewIdMap.put(R.id.headUsername, 4);
        viewIdMap.put(R.id.headUserSubtitle, 5);
        viewIdMap.put(R.id.headViewUserCenter, 6);
        viewIdMap.put(R.id.headIconDecoratorClickPart, 7);
        viewIdMap.put(R.id.vip_icon, 8);
        viewIdMap.put(R.id.headSubtitleContainer, 9);
        viewIdMap.put(R.id.save, 10);
        viewIdMap.put(R.id.save_tips, 11);
        viewIdMap.put(R.id.button_layout, 12);
        viewIdMap.put(R.id.zfb_tip, 13);
        viewIdMap.put(R.id.zfb_button, 14);
        viewIdMap.put(R.id.vip_button, 15);
        viewIdMap.put(R.id.vip_count, 16);
        viewIdMap.put(R.id.vip_mask, 17);
        viewIdMap.put(R.id.tv_vip_title, 18);
        viewIdMap.put(R.id.tv_saved_amount, 19);
        viewIdMap.put(R.id.saved_amount_layout, 20);
    }

    public LayoutMineVipCard8BindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 21 is the highest slot in viewIdMap, 20, plus one for the root.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 21, null, viewIdMap));
    }

    private LayoutMineVipCard8BindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        // Arguments follow the superclass constructor's order, not slot order, so each cast must
        // match the view type at that slot. Slots 1, 4, 5, 7, 11 and 17 are located but not passed
        // on.
        super(dataBindingComponent, view, (HwButton) objects[12], (HwImageView) objects[14], (HwImageView) objects[2], (HwImageView) objects[3], (LinearLayoutCompat) objects[9], (HwImageView) objects[13], (HwTextView) objects[8], (HwTextView) objects[10], (HwTextView) objects[16], (HwTextView) objects[6], (HwTextView) objects[15], (HwTextView) objects[18], (HwTextView) objects[19], (LinearLayoutCompat) objects[20]);
        ((ConstraintLayout) objects[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever marks the binding dirty.
        return false;
    }
}
