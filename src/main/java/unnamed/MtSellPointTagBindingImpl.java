/*
 * Data-binding class for a layout with a ConstraintLayout root, three plain Views, an HwImageView
 * and two HwTextViews. The constructor collects the views through ID_VIEW_MAP, passes them to the
 * base class and requests a rebind; as no variables exist, executeBindings only clears the dirty
 * flag.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.R;
import com.hihonor.android.magicui.databinding.MtGraphicSellPointTagBinding;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class MtSellPointTagBindingImpl extends MtGraphicSellPointTagBinding {

    @Nullable
    private static final SparseIntArray ID_VIEW_MAP;

    private long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        ID_VIEW_MAP = sparseIntArray;
        // Ids map to slots 1 to 7 of the array mapBindings fills; slot 0 is the root, which this
        // map does not list.
        sparseIntArray.put(R.id.mtSellPointTagBg, 1);
        sparseIntArray.put(R.id.viewTag, 2);
        sparseIntArray.put(R.id.mtSellPointTagIcon, 3);
        sparseIntArray.put(R.id.mtSellPointTagName, 4);
        sparseIntArray.put(R.id.mtSellPointTagNO, 5);
        sparseIntArray.put(R.id.mtSellPointTagArrow, 6);
        sparseIntArray.put(R.id.viewTag2, 7);
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    public MtSellPointTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 8 is the array size: the root plus seven mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, ID_VIEW_MAP));
    }

    private MtSellPointTagBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Arguments are not in slot order: slot 5 precedes slot 4.
        super(bindingComponent, view, (ConstraintLayout) objArr[0], (View) objArr[1], (HwImageView) objArr[3], (HwTextView) objArr[5], (HwTextView) objArr[4], (View) objArr[2], (View) objArr[7]);
        // Starts with all bits set; invalidateAll then sets the one flag and schedules a rebind.
        this.dirtyFlags = -1L;
        container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Clearing the flag makes hasPendingBindings report false until the next
            // invalidateAll.
            this.dirtyFlags = 0L;
        }
    }
}
