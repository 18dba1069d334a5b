/*
 * Builds the binding from the inflated root: mapBindings fills a two-slot array, with slot 0 the
 * root and slot 1 the included ad content binding. That binding becomes the parent's adContent.
 * mDirtyFlags is a single bit guarded by this. invalidateAll, hasPendingBindings and
 * executeBindings each act on both this binding and adContent, so the included layout is marked,
 * checked and rebound along with its host.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.AppGoogleNativeAdCardViewBinding;
import com.hihonor.android.thememanager.databinding.AppLayoutNativeadContentBinding;

/**
 * Binding of layout/app_google_native_ad_card_view_0 that DataBinderMapperImpl creates: mapBindings
 * finds the views by id (included layouts by their root tag) and hands them to
 * AppGoogleNativeAdCardViewBinding's fields. The layout binds no expressions, so executing the
 * bindings only clears the dirty flag and runs the included ones.
 */
public class AppGoogleNativeAdCardViewBinding2 extends AppGoogleNativeAdCardViewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized for the two slots that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The include sits inside the view in slot 0, the root, and its binding goes to slot 1.
        sIncludes.setIncludes(0, new String[] {"app_layout_nativead_content"}, new int[] {1}, new int[] {R.layout.app_layout_nativead_content});
        sViewsWithIds = new SparseIntArray();
    }

    /**
     * All bits set until the constructor's invalidateAll narrows it to 1, the only flag this
     * layout uses.
     */
    private long mDirtyFlags = -1;

    public AppGoogleNativeAdCardViewBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private AppGoogleNativeAdCardViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] holds the included layout's binding, created by mapBindings from the
        // sIncludes entry.
        super(bindingComponent, root, (AppLayoutNativeadContentBinding) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setContainedBinding(this.adContent);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The included binding is marked dirty too, so it rebinds in the same pass.
        adContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (adContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Clears this binding's flag first, then runs whatever the included binding has pending.
        executeBindingsOn(adContent);
    }
}
