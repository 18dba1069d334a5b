/*
 * Data binding for a layout with a root FrameLayout and one LottieAnimationView. It binds no
 * variables, so its only state is a pending flag that invalidateAll sets and executeBindings
 * clears.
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
import com.hihonor.android.thememanager.databinding.SearchSlotLeftBinding;

public class SearchSlotLeftDataBinding extends SearchSlotLeftBinding {

    @Nullable
    private static final SparseIntArray ID_TO_INDEX = new SparseIntArray();
    private long pendingFlags;

    static {
        // Maps the animation view's id to slot 1 of the two-slot array that mapBindings fills.
        // Slot 0 is passed on as the FrameLayout.
        ID_TO_INDEX.put(2131364806, 1);
    }

    public SearchSlotLeftDataBinding(@Nullable DataBindingComponent obj, @NonNull View view) {
        this(obj, view, ViewDataBinding.mapBindings(obj, view, 2, null, ID_TO_INDEX));
    }

    private SearchSlotLeftDataBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (LottieAnimationView)objArr[1], (FrameLayout)objArr[0]);
        // Starts non-zero, so hasPendingBindings reports work. invalidateAll then sets it to 1 and
        // schedules a rebind.
        pendingFlags = -1L;
        leftContainerLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings take.
        synchronized (this) {
            if (pendingFlags != 0L)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        // No variables or expressions exist, so a rebind only marks the binding clean.
        synchronized (this) {
            pendingFlags = 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int j) {
        return false;
    }

    /**
     * Returns true for every id without storing anything.
     */
    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }
}
