/*
 * Maps the recommend page's 22 child views, with the root in slot 0, into a 23-slot array and
 * hands them in order to the parent binding's constructor. Two of the views are ViewStubs, wrapped
 * in ViewStubProxy so they can be inflated later and still belong to this binding. After mapping,
 * the binding registers itself on the root and marks itself dirty. The other methods only set,
 * test or clear mDirtyFlags under the object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.FmRecommendBinding;
import com.hihonor.uikit.hnblurtoppattern.widget.HnBlurHeaderFrameLayout;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

/**
 * Binding of layout/fm_recommend_0 that DataBinderMapperImpl creates: mapBindings finds the views
 * by id and hands them to FmRecommendBinding's fields. The layout binds no expressions, so
 * executing the bindings only clears the dirty flag.
 */
public class FmRecommendBinding2 extends FmRecommendBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id gets the slot whose cast the constructor applies. If a number changes here
        // without the matching cast changing, the parent gets the wrong view or a
        // ClassCastException.
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.image_one, 2);
        sViewsWithIds.put(R.id.image_two, 3);
        sViewsWithIds.put(R.id.first_layout, 4);
        sViewsWithIds.put(R.id.coordinator, 5);
        // The two stubs take slots 6 and 10, the ones the constructor wraps in ViewStubProxy.
        sViewsWithIds.put(R.id.view_stub_one, 6);
        sViewsWithIds.put(R.id.refresh_layout, 7);
        sViewsWithIds.put(R.id.empty_layout, 8);
        sViewsWithIds.put(R.id.header_layout, 9);
        sViewsWithIds.put(R.id.view_stub_two, 10);
        sViewsWithIds.put(R.id.divider, 11);
        sViewsWithIds.put(R.id.frame_layout, 12);
        sViewsWithIds.put(R.id.animation_view, 13);
        sViewsWithIds.put(R.id.recycler_view, 14);
        sViewsWithIds.put(R.id.bottom_layout, 15);
        sViewsWithIds.put(R.id.image_three, 16);
        sViewsWithIds.put(R.id.image_four, 17);
        sViewsWithIds.put(R.id.tab_layout, 18);
        sViewsWithIds.put(R.id.second_frame_layout, 19);
        sViewsWithIds.put(R.id.trans_frame, 20);
        sViewsWithIds.put(R.id.view_pager, 21);
        sViewsWithIds.put(R.id.top_bar_bg, 22);
    }

    /**
     * Starts as all ones, so a rebind is reported as pending from the start; invalidateAll narrows
     * it to bit 0.
     */
    private long mDirtyFlags = -1;

    public FmRecommendBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is one past the highest id slot, 22, so every mapped view and the root have a place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }

    private FmRecommendBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (RelativeLayout) bindings[1],
                (HwImageView) bindings[2],
                (HwImageView) bindings[3],
                (LinearLayout) bindings[4],
                (ForbiddenCoordinatorLayout) bindings[5],
                new ViewStubProxy((ViewStub) bindings[6]),
                (HwSwipeRefreshLayout) bindings[7],
                (LinearLayout) bindings[8],
                (HnBlurHeaderFrameLayout) bindings[9],
                new ViewStubProxy((ViewStub) bindings[10]),
                (View) bindings[11],
                (FrameLayout) bindings[12],
                (LottieAnimationView) bindings[13],
                (MaxHeightRecyclerView) bindings[14],
                (LinearLayout) bindings[15],
                (HwImageView) bindings[16],
                (HwImageView) bindings[17],
                (TabLayout) bindings[18],
                (FrameLayout) bindings[19],
                (HnTransFrameLayout) bindings[20],
                (ViewPager2) bindings[21], (View) bindings[22]);
        ((View) bindings[0]).setTag(null);
        // Both stub proxies are linked to this binding as their container before the first rebind
        // is requested.
        this.viewStubOne.setContainingBinding(this);
        this.viewStubTwo.setContainingBinding(this);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, which here only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The read shares the lock with invalidateAll and executeBindings, so a flag written on
        // another thread is seen.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
