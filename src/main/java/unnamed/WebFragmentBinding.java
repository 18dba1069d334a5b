/*
 * Data binding class for a web page fragment layout holding a web view, progress view, error
 * layout and buttons. The static table assigns each view id a slot in the array that mapBindings
 * fills, and the constructor casts those slots into the parent's view fields. The layout has no
 * bound variables, so the dirty flag only tracks whether a rebind is pending: invalidateAll sets
 * it and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.NestedScrollParent;
import com.hihonor.android.magicui.view.NestedScrollWebView;
import com.hihonor.android.magicui.view.WebProgressView;
import com.hihonor.android.magicui.view.host.ConstraintViewPagerHost;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.FmWebBinding;
import com.hihonor.hm.h5.container.WebViewWrapper;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public class WebFragmentBinding extends FmWebBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // Slots 1 to 9 come from this table, and mapBindings is asked for 10 slots, so slot 0 is
        // left for the FrameLayout. The constructor's casts rely on these numbers; for example,
        // webView at 3 becomes the WebViewWrapper.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.guidelineHorizontal, 1);
        sViewsWithIds.put(R.id.backWebView, 2);
        sViewsWithIds.put(R.id.webView, 3);
        sViewsWithIds.put(R.id.swipe, 4);
        sViewsWithIds.put(R.id.downTitle, 5);
        sViewsWithIds.put(R.id.error_btn, 6);
        sViewsWithIds.put(R.id.down, 7);
        sViewsWithIds.put(R.id.errorLayout, 8);
        sViewsWithIds.put(R.id.vertical_divide_line, 9);
    }

    public WebFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, sViewsWithIds));
    }

    private WebFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (FrameLayout) bindings[0], (ConstraintViewPagerHost) bindings[2], (HwTextView) bindings[8], (HwImageView) bindings[7], (WebProgressView) bindings[5], (HwButton) bindings[6], (NestedScrollWebView) bindings[4], (WebViewWrapper) bindings[3], (NestedScrollParent) bindings[1], (HnTransFrameLayout) bindings[9]);
        // This value is replaced at once by invalidateAll, which sets 1 and requests a rebind.
        this.mDirtyFlags = -1L;
        this.frameLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings runs.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            // There are no variables to apply, so executing only clears the flag.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Every variable id is accepted and ignored.
        return true;
    }
}
