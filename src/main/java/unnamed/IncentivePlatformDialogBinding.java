/*
 * Data-binding class for a dialog layout with a scroll-view root and four text views. The public
 * constructor has mapBindings find the five views, gives the scroll view to the base class and
 * marks the binding dirty. There are no variables to bind, so executeBindings only clears the
 * flag, and setVariable and onFieldChange ignore their arguments.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.IncentivePublicPlatformDialogBinding;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class IncentivePlatformDialogBinding extends IncentivePublicPlatformDialogBinding {

    @Nullable
    private static final SparseIntArray viewIdMap;

    private long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        // Maps each text view id to its slot in the array that mapBindings fills. Slot 0 holds the
        // scroll view, so the array has 5 entries.
        viewIdMap.put(R.id.platform_function_txt_title, 1);
        viewIdMap.put(R.id.platform_function_txt_move, 2);
        viewIdMap.put(R.id.platform_function_txt_share, 3);
        viewIdMap.put(R.id.platform_function_txt_card, 4);
    }

    public IncentivePlatformDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private IncentivePlatformDialogBinding(DataBindingComponent bindingComponent, View root, Object[] objs) {
        super(bindingComponent, root, (HwScrollView) objs[0]);
        // The text views are only type-checked here.
        HwTextView titleText = (HwTextView) objs[1];
        HwTextView moveText = (HwTextView) objs[2];
        HwTextView shareText = (HwTextView) objs[3];
        HwTextView cardText = (HwTextView) objs[4];
        // -1 sets every bit; invalidateAll below narrows the value to 1.
        this.dirtyFlags = -1L;
        // Clears the tag that mapBindings used to locate this view.
        this.scrollView.setTag(null);
        // Stores this binding on the root view so it can be looked up from there.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a rebind is still pending.
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock so hasPendingBindings and executeBindings see a consistent value.
            // requestRebind is called outside the lock.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            // With nothing to bind, executing only clears the flags.
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id even though nothing is stored.
        return true;
    }
}
