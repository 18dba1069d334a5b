/*
 * Data-binding class for a download list screen that holds a root FrameLayout, a translucent
 * frame, a list view and a top mask view. The constructor resolves the views into a four-slot
 * array, passes three of them to the superclass and keeps the root. A dirty-flag field tracks
 * pending work, but executeBindings only clears it, so no view is ever updated from the view
 * model.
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
import com.hihonor.android.thememanager.databinding.MyDownloadListFragmentBinding;
import com.hihonor.android.thememanager.mvvm.download.LocalDataViewModel;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

/**
 * 我的下载 界面
 */
public class MyDownloadListFragmentBindingImpl extends MyDownloadListFragmentBinding {
    @Nullable
    private static final SparseIntArray sViewIdMap = new SparseIntArray();

    /**
     * Starts at -1 (all bits set), so hasPendingBindings reports true from construction until the
     * first executeBindings.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final FrameLayout mRootLayout;

    static {
        // Maps each view id to its slot in the bindings array built by mapBindings(). Slot 0 is the root and
        // the array size is 4.
        sViewIdMap.put(2131362955, 1);
        sViewIdMap.put(2131362347, 2);
        sViewIdMap.put(R.id.top_mask_view, 3);
    }

    public MyDownloadListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: slot 0 is the root and slots 1 to 3 are the views listed in sViewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewIdMap));
    }

    private MyDownloadListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots reach the superclass in a different order than their numbers: slot 2 is the
        // translucent frame, slot 1 is the list and slot 3 is the mask view.
        super(bindingComponent, root, ((HnTransFrameLayout) bindings[2]),
                (FlingControllableHwRecyclerview) bindings[1], (View) bindings[3]);
        mRootLayout = (FrameLayout) bindings[0];
        mRootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so the first frame runs executeBindings once.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 4 is accepted, and its value must be a LocalDataViewModel or the cast
        // throws. Any other id returns false.
        if (4 == variableId) {
            setViewModel((LocalDataViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LocalDataViewModel viewModel) {
        // Stores the model without setting a dirty flag or requesting a rebind, so assigning it
        // does not cause a rebind.
        this.viewModel = viewModel;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object obj, int index) {
        return false;
    }
}
