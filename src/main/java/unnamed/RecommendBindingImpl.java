/*
 * Data binding for the recommend layout. Its views are looked up once and handed to the base
 * binding, and a dirty flag drives rebinding. No variables or observable fields are bound, so a
 * binding pass only clears the flag and forwards to the bindings of the two view stubs once they
 * are inflated. Construction runs mapBindings, then the base constructor, then stub linking, tag
 * setup and a full invalidate, in that order.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.hihonor.android.magicui.view.ForbiddenCoordinatorLayout;
import com.hihonor.android.magicui.view.MaxHeightRecyclerView;
import com.hihonor.android.thememanager.databinding.FmRecommendBinding;
import com.hihonor.uikit.hnblurtoppattern.widget.HnBlurHeaderFrameLayout;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;
import com.hihonor.android.thememanager.R;

public class RecommendBindingImpl extends FmRecommendBinding {
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Starts at -1, with all bits set, so the binding counts as pending before invalidateAll runs;
     * 0 means nothing is left to rebind.
     */
    private long mDirtyFlags = -1;

    static {
        VIEW_IDS.put(2131363271, 1);
        VIEW_IDS.put(2131363929, 2);
        VIEW_IDS.put(2131362299, 3);
        VIEW_IDS.put(2131362300, 4);
        VIEW_IDS.put(2131362302, 5);
        VIEW_IDS.put(2131363149, 6);
        VIEW_IDS.put(2131362677, 7);
        VIEW_IDS.put(2131364301, 8);
        VIEW_IDS.put(2131362377, 9);
        VIEW_IDS.put(2131365069, 10);
        VIEW_IDS.put(2131365063, 11);
        VIEW_IDS.put(2131365598, 12);
        VIEW_IDS.put(2131363144, 13);
        VIEW_IDS.put(2131364300, 14);
        VIEW_IDS.put(2131363145, 15);
        VIEW_IDS.put(2131363303, 16);
        VIEW_IDS.put(2131364082, 17);
        VIEW_IDS.put(2131364084, 18);
        VIEW_IDS.put(2131365082, 19);
        VIEW_IDS.put(2131365077, 20);
        VIEW_IDS.put(2131365065, 21);
        VIEW_IDS.put(2131365073, 22);
        VIEW_IDS.put(2131365067, 23);
        VIEW_IDS.put(R.id.top_bar_bg, 24);
    }

    public RecommendBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 25 is the slot count: ids map to slots 1 to 24, and slot 0 makes 25, so every index read
        // in the private constructor is in range.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 25, null, VIEW_IDS));
    }

    private RecommendBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots 15 and 16 are view stubs, wrapped in proxies so their layouts can be inflated
        // later. The casts and their order must match the base constructor's parameters.
        super(dataBindingComponent, view, (RelativeLayout) objArr[3], (HwImageView) objArr[4], (HwImageView) objArr[5], (LinearLayout) objArr[9], (ForbiddenCoordinatorLayout) objArr[7], new ViewStubProxy((ViewStub) objArr[15]), (HwSwipeRefreshLayout) objArr[6], (LinearLayout) objArr[1], (HnBlurHeaderFrameLayout) objArr[0], new ViewStubProxy((ViewStub) objArr[16]), (View) objArr[2], (FrameLayout) objArr[17], (LottieAnimationView) objArr[18], (MaxHeightRecyclerView) objArr[8], (LinearLayout) objArr[21], (HwImageView) objArr[23], (HwImageView) objArr[22], (TabLayout) objArr[11], (FrameLayout) objArr[20], (HnTransFrameLayout) objArr[19], (ViewPager2) objArr[12], (View) objArr[24]);
        // Linking each stub proxy to this binding lets the stub's own binding be reached once it
        // is inflated, which executeBindings relies on.
        this.viewStubOne.setContainingBinding(this);
        // Clears the binding tag left on the header layout after mapping.
        this.headerLayout.setTag(null);
        this.viewStubTwo.setContainingBinding(this);
        // Attaches this binding to the root view so it can be found from that view.
        setRootTag(view);
        // Sets the flag and requests a rebind, so a first binding pass is scheduled right after
        // construction.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1 and the 1 set by
            // invalidateAll.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 1 is the only flag bit this binding uses.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        // Nothing observable is bound, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Reports every variable id as accepted and drops the value.
        return true;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // The flag is cleared first and under the lock, so an invalidate that arrives during
            // the stub passes sets it again instead of being lost.
            this.mDirtyFlags = 0;
        }
        // A stub's binding stays null until the stub is inflated, so uninflated stubs are skipped.
        if (this.viewStubOne.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.viewStubOne.getBinding());
        }
        if (this.viewStubTwo.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.viewStubTwo.getBinding());
        }
    }
}
