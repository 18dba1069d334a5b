/*
 * Binds a layout that has a FrameLayout root and a LottieAnimationView found by the slot_vp_layout
 * id. It has no variables and watches no fields, so a rebind only clears the dirty bits.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.SearchSlotBinding;

public class SearchSlotBindingImpl extends SearchSlotBinding {

    /**
     * The id slot_vp_layout goes to index 1 of the views array, which becomes the
     * LottieAnimationView. The root takes index 0.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.slot_vp_layout, 1);
    }
    private long dirtyFlags;

    public SearchSlotBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View viewRoot) {
        // The 2 is the size of the views array: one slot for the root and one for the mapped id.
        this(bindingComponent, viewRoot, ViewDataBinding.mapBindings(bindingComponent, viewRoot, 2, null, VIEWS_WITH_IDS));
    }

    private SearchSlotBindingImpl(DataBindingComponent bindingComponent, View viewRoot, Object[] views) {
        super(bindingComponent, viewRoot
                , (LottieAnimationView) views[1], (FrameLayout) views[0]
        );
        // -1 marks every bit dirty until invalidateAll, just below, sets it to 0x1.
        dirtyFlags = -1L;
        // The root's tag is cleared before setRootTag stores this binding on it.
        containerLayout.setTag(null);
        setRootTag(viewRoot);
        invalidateAll();
    }

    /**
     * 全量刷新
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts as pending, so this stays true from construction until
            // executeBindings runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id and value is accepted, and nothing is stored.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
