package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.hihonor.android.magicui.view.ForbiddenCoordinatorLayout;
import com.hihonor.android.magicui.view.MaxHeightRecyclerView;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.ActivityLandingPageBinding;
import com.hihonor.android.thememanager.databinding.BottomFloatingLayoutBinding;
import com.hihonor.uikit.hnblurtoppattern.widget.HnBlurHeaderFrameLayout;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

/**
 * Binding for the landing page with no variables of its own; all binding work is passed on to the
 * included bottom floating layout.
 */
public class LandingPageBindingImpl2 extends ActivityLandingPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Bit 0x1 marks a change in the included binding and bit 0x2 a full invalidation; read and
     * written only while holding this.
     */
    private long dirtyFlags;

    public LandingPageBindingImpl2(@Nullable final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View view) {
        // The layout is mapped into 17 slots: 0 is the root, 1 the include host, 2 the included
        // binding, and 3 to 16 the views listed by id.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 17, INCLUDES, VIEWS_WITH_IDS));
    }

    static {
        final ViewDataBinding.IncludedLayouts includes = INCLUDES = new ViewDataBinding.IncludedLayouts(17);
        // Slot 1 hosts the bottom_floating_layout include, and its binding lands in slot 2.
        includes.setIncludes(1, new String[] { "bottom_floating_layout" }, new int[] { 2 }, new int[] { R.layout.bottom_floating_layout });
        (VIEWS_WITH_IDS = new SparseIntArray()).put(R.id.iv_new_item, 3);
        LandingPageBindingImpl2.VIEWS_WITH_IDS.put(R.id.fl_head, 4);
        LandingPageBindingImpl2.VIEWS_WITH_IDS.put(R.id.ll_get_new_new_item, 5);
        LandingPageBindingImpl2.VIEWS_WITH_IDS.put(R.id.download_refresh, 6);
        LandingPageBindingImpl2.VIEWS_WITH_IDS.put(R.id.download_recycler_view, 7);
        LandingPageBindingImpl2.VIEWS_WITH_IDS.put(R.id.download_tabs_layout, 8);
        LandingPageBindingImpl2.VIEWS_WITH_IDS.put(R.id.view_pager, 9);
        LandingPageBindingImpl2.VIEWS_WITH_IDS.put(R.id.loading, 10);
        LandingPageBindingImpl2.VIEWS_WITH_IDS.put(R.id.loadingLottie, 11);
        LandingPageBindingImpl2.VIEWS_WITH_IDS.put(R.id.net_error_scroller, 12);
        LandingPageBindingImpl2.VIEWS_WITH_IDS.put(R.id.scroller_bg, 13);
        LandingPageBindingImpl2.VIEWS_WITH_IDS.put(R.id.top_frame, 14);
        LandingPageBindingImpl2.VIEWS_WITH_IDS.put(R.id.top_line, 15);
        LandingPageBindingImpl2.VIEWS_WITH_IDS.put(R.id.hot_brands_container, 16);
    }

    private LandingPageBindingImpl2(@Nullable final androidx.databinding.DataBindingComponent dataBindingComponent, @NonNull final View view, final Object[] array) {
        super(dataBindingComponent, view, (FrameLayout)array[13], (LinearLayout)array[6], (HnTransFrameLayout)array[16], (ForbiddenCoordinatorLayout)array[4], (BottomFloatingLayoutBinding)array[2], (HwSwipeRefreshLayout)array[3], (FrameLayout)array[0], (FrameLayout)array[10], (LottieAnimationView)array[11], (MaxHeightRecyclerView)array[5], (TabLayout)array[8], (ThemeToolBar)array[15], (FrameLayout)array[14], (HnTransFrameLayout)array[12], (ViewPager2)array[9]);
        // Every bit starts dirty; invalidateAll below narrows this to 2.
        this.dirtyFlags = -1L;
        // Registers the included binding as local field 0, which onFieldChange relies on.
        this.setContainedBinding(this.bottomFloatingLayout);
        // Clears the tags that mapBindings used to locate these views.
        this.topFrame.setTag((Object)null);
        ((HnBlurHeaderFrameLayout)array[1]).setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    private boolean onChangeFmRecommendMoveBox(final BottomFloatingLayoutBinding bottomFloatingLayoutBinding, final int n) {
        // Only field id 0, which reports a change of all fields, marks this binding dirty.
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Own flags are read under the lock; the included binding is asked outside it.
        return this.bottomFloatingLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is dropped.
            this.dirtyFlags = 2L;
        }
        this.bottomFloatingLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the included binding runs, so a change arriving meanwhile
            // marks this binding dirty again.
            this.dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.bottomFloatingLayout);
    }

    @Override
    protected final boolean onFieldChange(final int n, final int n2, final Object o) {
        // Only local field 0, the included binding, is observed.
        if (n != 0) {
            return false;
        }
        return this.onChangeFmRecommendMoveBox((BottomFloatingLayoutBinding)o, n2);
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes with the same owner.
        this.bottomFloatingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // Reports any variable id as accepted; nothing is stored or bound.
        return true;
    }
}
