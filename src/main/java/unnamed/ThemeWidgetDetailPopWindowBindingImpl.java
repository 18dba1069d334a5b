/*
 * Binding for a widget detail pop window that only locates views and has no expressions, variables
 * or observed fields. mapBindings fills fifteen slots: slot 0 is the root ConstraintLayout, and
 * each id in SPARSE_VIEW_IDS fixes the slot of one more view. The dirty flag exists only to
 * satisfy the rebind cycle: invalidateAll sets it, and executeBindings clears it without updating
 * any view.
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
import com.hihonor.android.thememanager.databinding.LayoutThemeWidgetDetailPopWindowBinding;
import com.hihonor.android.thememanager.themeWidget.widget.WidgetBannerView;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import android.widget.LinearLayout;

public class ThemeWidgetDetailPopWindowBindingImpl extends LayoutThemeWidgetDetailPopWindowBinding {

    @Nullable
    private static final SparseIntArray SPARSE_VIEW_IDS = new SparseIntArray();
    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 1.
     */
    private long mDirtyFlags = -1L;

    static {
        SPARSE_VIEW_IDS.put(R.id.clDetail, 1);
        SPARSE_VIEW_IDS.put(R.id.ivClose, 2);
        SPARSE_VIEW_IDS.put(R.id.ivPreview, 3);
        SPARSE_VIEW_IDS.put(R.id.ivPreviewBg, 4);
        SPARSE_VIEW_IDS.put(R.id.detailsInfo, 5);
        SPARSE_VIEW_IDS.put(R.id.widgetName, 6);
        SPARSE_VIEW_IDS.put(R.id.widgetRect, 7);
        SPARSE_VIEW_IDS.put(R.id.customizeInfo, 8);
        SPARSE_VIEW_IDS.put(R.id.cancel, 9);
        SPARSE_VIEW_IDS.put(R.id.apply, 10);
        SPARSE_VIEW_IDS.put(R.id.iv_back_arrow, 11);
        SPARSE_VIEW_IDS.put(R.id.iv_pop_down, 12);
        SPARSE_VIEW_IDS.put(R.id.ll_toolbar_area, 13);
        SPARSE_VIEW_IDS.put(R.id.ll_widget_button, 14);
    }

    public ThemeWidgetDetailPopWindowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // null is passed for included layouts because this layout has none.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, SPARSE_VIEW_IDS));
    }

    private ThemeWidgetDetailPopWindowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the view type in its position, and a view of another type there
        // throws ClassCastException at construction.
        super(bindingComponent, root, (HwButton) bindings[10], (HwButton) bindings[9], (ConstraintLayout) bindings[2], (HwImageView) bindings[5],
                (HwImageView) bindings[1], (HwImageView) bindings[3], (LinearLayoutCompat) bindings[4], (LinearLayoutCompat) bindings[8],
                (HwTextView) bindings[6], (WidgetBannerView) bindings[7], (HwImageView) bindings[11], (HwImageView) bindings[12], (LinearLayout) bindings[13], (LinearLayout) bindings[14]);
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true only between an invalidateAll and the next executeBindings.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x01L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        // With no expressions to evaluate, clearing the flag is the whole rebind.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int index, Object obj, int field) {
        // Nothing is registered for observation, so no field change ever schedules a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Every variable id reports success while the value is discarded.
        return true;
    }
}
