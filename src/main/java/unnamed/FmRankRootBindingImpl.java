/*
 * Data-binding implementation for a rank screen's root layout. It maps the layout's views into the
 * fields of the generated FmRankRootBinding and keeps a single dirty flag. When bindings run, it
 * forwards execution to whichever of its two view stubs has been inflated. It has no variables or
 * observable fields of its own, so a rebind only clears the flag and cascades to the child
 * bindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.thememanager.databinding.FmRankRootBinding;
import com.hihonor.uikit.hnblurtoppattern.R;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer;

public class FmRankRootBindingImpl extends FmRankRootBinding {

    /**
     * Maps view ids to slots in the array built by mapBindings; slot 0, which the constructor
     * reads as the blur pattern root, has no id entry here.
     */
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;

    /**
     * Holds 1 when a rebind is pending and 0 once bindings have run; the constructor's -1 is
     * overwritten straight away by invalidateAll.
     */
    private long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_ID_MAP = sparseIntArray;
        sparseIntArray.put(2131363141, 1);
        sparseIntArray.put(R.id.hn_blur_top_container, 2);
        sparseIntArray.put(2131365256, 3);
        sparseIntArray.put(2131364815, 4);
        sparseIntArray.put(2131364807, 5);
        sparseIntArray.put(2131363142, 6);
        sparseIntArray.put(R.id.hn_blur_bottom_container, 7);
    }

    public FmRankRootBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 8 is the length of the objects array: slot 0 for the root plus id slots 1 through 7.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, VIEW_ID_MAP));
    }

    private FmRankRootBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Arguments follow the superclass constructor order; the stub in slot 5 becomes
        // viewStubFirst and the one in slot 4 becomes viewStubSecond, each wrapped in a
        // ViewStubProxy.
        super(bindingComponent, view, (ViewPager2) objects[1], (HwSubTabWidget) objects[6], (HnBlurBottomContainer) objects[7], (HnBlurBasePattern) objects[0], (HnBlurTopContainer) objects[2], new ViewStubProxy((ViewStub) objects[5]), new ViewStubProxy((ViewStub) objects[4]), (LinearLayout) objects[3]);
        this.dirtyFlags = -1L;
        this.blurPattern.setTag(null);
        // Both stubs get this binding as their container, which ties the bindings they inflate
        // later to this one.
        this.viewStubFirst.setContainingBinding(this);
        this.viewStubSecond.setContainingBinding(this);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // invalidateAll and executeBindings also lock on this, so the flag is read and written
        // consistently across threads.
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
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the child bindings run, so an invalidate that arrives
            // during them schedules a new pass instead of being lost.
            this.dirtyFlags = 0L;
        }
        // A stub that has not been inflated has no binding and is skipped.
        if (this.viewStubFirst.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.viewStubFirst.getBinding());
        }
        if (this.viewStubSecond.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.viewStubSecond.getBinding());
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports true for any variable id without storing anything.
        return true;
    }
}
