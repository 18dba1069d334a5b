/*
 * Data binding for a banner item layout that binds no variables. It locates the background, title,
 * summary and image views and passes them to the ItemWidgetBannerBinding constructor. It tracks
 * only a dirty flag, which invalidateAll raises and executeBindings clears.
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
import com.hihonor.android.thememanager.databinding.ItemWidgetBannerBinding;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class WidgetBannerBindingImpl extends ItemWidgetBannerBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts as -1 so a new binding reports pending work; invalidateAll then sets it to 1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;

    static {
        // Slots 1 to 4 of the mapped-view array receive the bg, title, summary and image views,
        // while slot 0 holds the root.
        sViewsWithIds.put(R.id.bg, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.summary, 3);
        sViewsWithIds.put(R.id.image, 4);
    }

    public WidgetBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Maps five views from the layout: the root plus the four ids above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    private WidgetBannerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] boundViews) {
        super(view, 0, bindingComponent, (LinearLayoutCompat) boundViews[1], (HwTextView) boundViews[2],
                (HwTextView) boundViews[3], (HwImageView) boundViews[4]);
        ((ConstraintLayout) boundViews[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value, including the initial -1, counts as pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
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
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and value and stores nothing.
        return true;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
