/*
 * Data binding for a preview item whose layout holds four ViewStubs, exposed as firstImage to
 * fourthImage. Construction maps the views into slots, wraps the stubs, tags the root and marks
 * everything dirty so a rebind is scheduled. executeBindings has no variables of its own; it only
 * clears the dirty flag and runs pending bindings of whichever stubs have been inflated.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.hihonor.android.thememanager.databinding.PreviewImageItemBinding;

public class PreviewImageItemBindingImpl extends PreviewImageItemBinding {
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Nonzero means a rebind is pending; it starts nonzero and invalidateAll sets it again before
     * the first executeBindings clears it.
     */
    private long dirtyFlags = -1;

    static {
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 holds the
        // root, so 13 ids plus the root give the 14 slots requested below.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(2131365593, 1);
        viewIdMap.put(2131363645, 2);
        viewIdMap.put(2131362722, 3);
        viewIdMap.put(2131363734, 4);
        viewIdMap.put(2131363650, 5);
        viewIdMap.put(2131363639, 6);
        viewIdMap.put(2131363642, 7);
        viewIdMap.put(2131365091, 8);
        viewIdMap.put(2131365090, 9);
        viewIdMap.put(2131362985, 10);
        viewIdMap.put(2131364544, 11);
        viewIdMap.put(2131364543, 12);
        viewIdMap.put(2131364117, 13);
    }

    public PreviewImageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, viewIdMap));
    }

    private PreviewImageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The ViewStubs found at slots 3, 10, 2 and 1 are wrapped in ViewStubProxy objects for the
        // superclass constructor.
        super(bindingComponent, root, new ViewStubProxy((ViewStub) bindings[3]), new ViewStubProxy((ViewStub) bindings[10]), new ViewStubProxy((ViewStub) bindings[2]), new ViewStubProxy((ViewStub) bindings[1]));
        // Registering this binding on each stub proxy ties the binding created when that stub
        // inflates to this parent.
        this.firstImage.setContainingBinding(this);
        this.secondImage.setContainingBinding(this);
        this.thirdImage.setContainingBinding(this);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.fourthImage.setContainingBinding(this);
        // The root RelativeLayout's own tag was cleared just above; setRootTag now marks the root
        // as owned by this binding.
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because nothing but the child stubs is ever rebound.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        // The flag is cleared under the lock before the child work, so an invalidation arriving
        // during that work leaves it set again.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // A stub's binding stays null until it inflates, so stubs not yet inflated are skipped.
        if (this.firstImage.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.firstImage.getBinding());
        }
        if (this.secondImage.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.secondImage.getBinding());
        }
        if (this.thirdImage.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.thirdImage.getBinding());
        }
        if (this.fourthImage.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.fourthImage.getBinding());
        }
    }

    @Override
    protected final boolean onFieldChange(int index, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and value without storing them.
        return true;
    }
}
