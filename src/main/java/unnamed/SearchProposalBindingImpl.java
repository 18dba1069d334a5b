/*
 * Binds the search proposal fragment's layout for data binding. The static table maps 23 view ids
 * to slots 2 to 24, and mapBindings fills a 25-slot array from root. The constructor passes slots
 * 1 through 24 to the superclass, keeps slot 0 as the FrameLayout root, and clears the tags on the
 * root and on the superclass field searchLayout. Slot 1 has no entry in the id table but is still
 * read as a ConstraintLayout. The only state is a dirty flag under the object's lock:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package unnamed;

import com.hihonor.android.thememanager.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.magicui.view.FlowLayout;
import com.hihonor.android.magicui.view.HnTextView;
import com.hihonor.android.scroller.HnConsecutiveScrollerLayout;
import com.hihonor.android.thememanager.common.RTLSupportImage;
import com.hihonor.android.thememanager.databinding.FragmentSearchProposalBinding;
import com.hihonor.android.thememanager.search.view.HotSearchRankView;
import com.hihonor.android.thememanager.search.view.SingleRowFlowLayout;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;
import android.widget.LinearLayout;

public class SearchProposalBindingImpl extends FragmentSearchProposalBinding {

    /**
     * Indexes start at 2. Index 0 is the root and index 1 is not assigned by any id here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363248, 2);
        sViewsWithIds.put(2131363304, 3);
        sViewsWithIds.put(2131365256, 4);
        sViewsWithIds.put(2131363296, 5);
        sViewsWithIds.put(2131364876, 6);
        sViewsWithIds.put(2131363246, 7);
        sViewsWithIds.put(2131364783, 8);
        sViewsWithIds.put(2131364120, 9);
        sViewsWithIds.put(2131363393, 10);
        sViewsWithIds.put(2131363394, 11);
        sViewsWithIds.put(2131363392, 12);
        sViewsWithIds.put(2131364887, 13);
        sViewsWithIds.put(2131363127, 14);
        sViewsWithIds.put(2131362368, 15);
        sViewsWithIds.put(2131362347, 16);
        sViewsWithIds.put(2131362346, 17);
        sViewsWithIds.put(R.id.blur_top_view, 18);
        sViewsWithIds.put(R.id.guess_title, 19);
        sViewsWithIds.put(R.id.guess_view, 20);
        sViewsWithIds.put(R.id.magic_card_bg, 21);
        sViewsWithIds.put(R.id.search_hot_view, 22);
        sViewsWithIds.put(R.id.single_row_history, 23);
        sViewsWithIds.put(R.id.history_view, 24);
    }

    @NonNull
    private final FrameLayout rootLayout;
    private long mDirtyFlags;
    public SearchProposalBindingImpl (@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 25 covers indexes 0 through 24, the highest index in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, null, sViewsWithIds));
    }

    private SearchProposalBindingImpl (DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor. The last seven arguments, slots
        // 18 to 24, appear in the same order as the table's last seven entries, from blur_top_view
        // through history_view.
        super(bindingComponent, root
                , (HnTransFrameLayout) bindings[17]
                , (HnTransFrameLayout) bindings[16]
                , (FrameLayout) bindings[15]
                , (RecyclerView) bindings[14]
                , (FlowLayout) bindings[7]
                , (View) bindings[2]
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[5]
                , (HnConsecutiveScrollerLayout) bindings[3]
                , (RTLSupportImage) bindings[10]
                , (HotSearchRankView) bindings[12]
                , (ConstraintLayout) bindings[9]
                , (HwScrollView) bindings[8]
                , (SingleRowFlowLayout) bindings[6]
                , (RecyclerView) bindings[13]
                , (View) bindings[4]
        , (View) bindings[18], (View) bindings[19], (LinearLayout) bindings[20], (View) bindings[21], (LinearLayout) bindings[22], (SingleRowFlowLayout) bindings[23], (LinearLayout) bindings[24]);
        // The flag is nonzero, so the binding reads as pending until executeBindings clears it.
        this.mDirtyFlags = -1L;
        // searchLayout is read from the superclass, whose constructor has already run by this
        // point. A null value here would throw NullPointerException.
        searchLayout.setTag(null);
        rootLayout = (FrameLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to it.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the lock shared with invalidateAll and executeBindings.
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag to a nonzero value, which marks the binding as pending until
            // executeBindings runs.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int sourceId, Object observable, int localFieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected final void executeBindings() {
        // With no expressions to evaluate, this only resets the flag to 0.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
