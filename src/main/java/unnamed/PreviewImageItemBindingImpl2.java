/*
 * A data binding for a preview image layout that declares no variables. It maps twelve view ids
 * into a 13-slot bindings array and gives three ViewStubs to the base binding as proxies. On each
 * rebind it only forwards execution to the stub bindings that have been inflated. mDirtyFlags,
 * guarded by synchronizing on this, records whether a rebind is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.PreviewImageItemBinding;

public class PreviewImageItemBindingImpl2 extends PreviewImageItemBinding  {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 holds the root RelativeLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cap_preview_framelayout, 1);
        sViewsWithIds.put(R.id.cap_title_left, 2);
        sViewsWithIds.put(R.id.cap_title_right, 3);
        sViewsWithIds.put(R.id.op_container, 4);
        sViewsWithIds.put(R.id.op_close, 5);
        sViewsWithIds.put(R.id.op_cancel, 6);
        sViewsWithIds.put(R.id.op_sure, 7);
        sViewsWithIds.put(R.id.ui_showing_preview, 8);
        sViewsWithIds.put(R.id.ui_first_line, 9);
        sViewsWithIds.put(R.id.cap_loading_bar, 10);
        sViewsWithIds.put(R.id.cap_loading_text, 11);
        sViewsWithIds.put(R.id.cap_faild, 12);
    }

    /**
     * Starts at -1, with all bits set, so a new binding reports pending work; invalidateAll then
     * sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public PreviewImageItemBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus the twelve ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private PreviewImageItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The stubs in slots 3, 2 and 1 are wrapped in ViewStubProxy, and the second proxy
        // argument is null.
        super(bindingComponent, root, new ViewStubProxy((ViewStub) bindings[3])
            , null, new ViewStubProxy((ViewStub) bindings[2])
            , new ViewStubProxy((ViewStub) bindings[1])
            );
        // Each proxy is linked back to this binding before setRootTag and invalidateAll request
        // the first rebind.
        this.firstImage.setContainingBinding(this);
        this.thirdImage.setContainingBinding(this);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.fourthImage.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change is never reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every id as set but stores nothing.
        boolean variableSet = true;
            return variableSet;
    }
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the children run, so an invalidateAll
            // during execution leaves them nonzero again.
            mDirtyFlags = 0;
        }
        // A stub that was never inflated has no binding and is skipped.
        if (this.firstImage.getBinding() != null) {
            executeBindingsOn(firstImage.getBinding());
        }
        if (this.thirdImage.getBinding() != null) {
            executeBindingsOn(thirdImage.getBinding());
        }
        if (this.fourthImage.getBinding() != null) {
            executeBindingsOn(fourthImage.getBinding());
        }
    }
}
