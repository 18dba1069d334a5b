/*
 * Data binding for the DIY theme main layout, which has no bound variables or observable fields.
 * The public constructor maps twelve views from the root and hands them to DiyThemeMainBinding. A
 * dirty-flag field tracks whether a binding pass is pending. invalidateAll marks it and requests a
 * rebind, and executeBindings only clears it, because nothing is set on the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.DiyThemeMainBinding;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class ThemeMainBindingImpl extends DiyThemeMainBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 with every bit set, so hasPendingBindings reports true until the first binding
     * pass clears it.
     */
    private long dirtyFlags = -1;

    static {
        // Maps view ids without tags to slots 2 to 11 of the twelve-slot array from mapBindings;
        // slots 0 and 1 are filled from tagged views.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.bottomMenuDivider, 2);
        sparseIntArray.put(R.id.btn_negative, 3);
        sparseIntArray.put(R.id.btn_positive, 4);
        sparseIntArray.put(R.id.contentBackground, 5);
        sparseIntArray.put(R.id.drag_bar, 6);
        sparseIntArray.put(R.id.leftButtonLayout, 7);
        sparseIntArray.put(R.id.priceTagBox, 8);
        sparseIntArray.put(R.id.rightButtonLayout, 9);
        sparseIntArray.put(R.id.subTitleText, 10);
        sparseIntArray.put(R.id.titleText, 11);
    }

    public ThemeMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Reports every variable id as handled while storing nothing.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // Access to dirtyFlags is synchronized on this, because invalidation and binding may run
        // on different threads.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks a pending pass; requestRebind then schedules executeBindings, which resets the
            // flag to 0.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever triggers a rebind.
        return false;
    }

    private ThemeMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[2], (View) bindings[3],
                (View) bindings[4], (LinearLayout) bindings[1], (HwImageView) bindings[9], (View) bindings[11],
                (HnBlurBasePattern) bindings[0], (HnBlurTopContainer) bindings[5], (HwScrollView) bindings[8],
                (ThemeToolBar) bindings[7], (HwTextView) bindings[10]);
        // Clears the tags that mapBindings used to locate these views.
        this.contentLayout.setTag(null);
        this.blurBasePattern.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass as soon as construction is done.
        invalidateAll();
    }
}
