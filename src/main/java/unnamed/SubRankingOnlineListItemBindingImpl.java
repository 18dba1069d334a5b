/*
 * Data-binding class for a ranking list item whose layout has a root ConstraintLayout and four
 * id-mapped views but no bound expressions. A single dirty bit is set by invalidateAll, which the
 * constructor calls, and executeBindings only clears it. hasPendingBindings is therefore true
 * until a binding pass runs.
 */
package unnamed;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.SubRankingOnlineListItemBinding;
import com.hihonor.android.thememanager.entity.PreviewImageSubRanking;

public class SubRankingOnlineListItemBindingImpl extends SubRankingOnlineListItemBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, cast at
        // construction, and slots 1 to 4 are these views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_image_framebg, 1);
        sViewsWithIds.put(R.id.item_image, 2);
        sViewsWithIds.put(R.id.item_video_play, 3);
        sViewsWithIds.put(R.id.group5, 4);
    }
    /**
     * Starts with all bits set, and the constructor's invalidateAll then narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public SubRankingOnlineListItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                @NonNull View root) {
            // 5 is the number of slots: the root plus the four mapped views.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
        }
    private SubRankingOnlineListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, (ConstraintLayout) bindings[0]
            );
            PreviewImageSubRanking previewImageSubRanking1 = (PreviewImageSubRanking) bindings[1];
            com.hihonor.uikit.hwimageview.widget.HwImageView hwImageView2 = (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[2];
            com.hihonor.uikit.hwimageview.widget.HwImageView hwImageView3 = (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[3];
            com.hihonor.uikit.hwtextview.widget.HwTextView hwTextView4 = (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[4];
            // The layout tag used by mapBindings is cleared before setRootTag links this binding
            // to the root view.
            this.constraintLayout.setTag(null);
            setRootTag(root);
            invalidateAll();
        }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        // Schedules executeBindings, which clears the flag set just above.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing the value, so no variable changes what is shown.
        return true;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int childId) {
        // No observable fields are bound, so field changes never request a rebind.
        return false;
    }
}
