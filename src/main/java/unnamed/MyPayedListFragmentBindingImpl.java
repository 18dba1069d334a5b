/*
 * Binds the paid list fragment layout: a root frame, a recycler list and a swipe-refresh frame
 * found by id, plus a view model variable. Dirty flags are kept only to answer hasPendingBindings.
 * executeBindings clears them and sets no view properties, so storing the view model changes no
 * view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.FlingControllableHwRecyclerview;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.MyPayedListFragmentBinding;
import com.hihonor.android.thememanager.mvvm.pay.MyPayedViewModel;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public class MyPayedListFragmentBindingImpl extends MyPayedListFragmentBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set so the binding is pending until the first rebind, and the
     * constructor then sets it to 2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final FrameLayout mRoot;

    static {
        sViewsWithIds = new SparseIntArray();
        // The list takes slot 1 and the swipe-refresh frame slot 2. Slot 0 is the root.
        sViewsWithIds.put(R.id.my_payed_list, 1);
        sViewsWithIds.put(R.id.my_payed_swipe_refresh, 2);
    }

    public MyPayedListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private MyPayedListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (HnTransFrameLayout) bindings[2], (FlingControllableHwRecyclerview) bindings[1]);
        // The root frame in slot 0 is kept privately and not passed to the parent.
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variable, @Nullable Object obj) {
        // Only variable id 4 is accepted, as the view model. For any other id this returns false
        // so the caller knows it was not handled.
        if (4 != variable) {
            return false;
        }
        setViewModel((MyPayedViewModel) obj);
        return true;
    }

    @Override
    public void setViewModel(@Nullable MyPayedViewModel viewModel) {
        // Only stores the model. No dirty bit is set and no rebind is requested.
        this.viewModel = viewModel;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int localFieldId2) {
        // Nothing is observed, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        // No view properties depend on the model, so a rebind only clears the flags.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
