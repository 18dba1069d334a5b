/*
 * Data-binding class for the magazine detail activity layout. A static table maps view IDs to slot
 * indices; mapBindings fills an array of 17 views by those slots, and the private constructor
 * hands each slot to the generated superclass as a typed view field. The layout binds no variables
 * or observable fields, so a bind pass only clears the pending flag. pendingFlags is read and
 * written under the instance lock, with invalidateAll setting it and executeBindings clearing it.
 */
package unnamed;

import com.hihonor.android.thememanager.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.adsdk.common.uikit.hwtextview.widget.HwTextView;
import com.hihonor.android.thememanager.databinding.ActivityMagazineDetailBinding;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeader;

public class MagazineDetailBindingImpl extends ActivityMagazineDetailBinding {
    /**
     * Keys are view resource IDs and values are slot indices in the array built by mapBindings;
     * slot 0 is not listed here and ends up holding the root view, cast to ConstraintLayout below.
     */
    @Nullable
    private static final SparseIntArray idIndexMap = new SparseIntArray();
    /**
     * Starts with every bit set, so the binding reports pending work even before the constructor's
     * invalidateAll.
     */
    private long pendingFlags = -1;

    static {
        idIndexMap.put(2131364115, 1);
        idIndexMap.put(2131363630, 2);
        idIndexMap.put(2131362583, 3);
        idIndexMap.put(2131364534, 4);
        idIndexMap.put(2131364533, 5);
        idIndexMap.put(2131363158, 6);
        idIndexMap.put(2131363948, 7);
        idIndexMap.put(2131363035, 8);
        idIndexMap.put(2131363733, 9);
        idIndexMap.put(2131362301, 10);
        idIndexMap.put(2131364535, 11);
        idIndexMap.put(2131363247, 12);
        idIndexMap.put(2131364743, 13);
        idIndexMap.put(2131365221, 14);
        idIndexMap.put(R.id.fm_web_web, 15);
        idIndexMap.put(R.id.banner_container, 16);
    }

    public MagazineDetailBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 17 is the slot count, one more than the highest mapped index 16, so every entry in
        // idIndexMap has a place in the array.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 17, null, idIndexMap));
    }

    private MagazineDetailBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Each cast must match the view type at that slot; for example slot 10 must be a
        // FrameLayout or the cast throws ClassCastException.
        super(dataBindingComponent, view, (FrameLayout) objArr[10], (ConstraintLayout) objArr[0], (ConstraintLayout) objArr[3], (FrameLayout) objArr[6], (HwSubHeader) objArr[12], (HwImageView) objArr[2], (LinearLayoutCompat) objArr[7], (NestedScrollView) objArr[1], (HwTextView) objArr[5], (HwTextView) objArr[4], (RecyclerView) objArr[11], (RecyclerView) objArr[13], (Toolbar) objArr[14], (FrameLayout) objArr[15], (FrameLayout) objArr[16]);
        this.headerLayout.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and schedules a rebind so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a rebind is still owed.
            return this.pendingFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // With no variables to push into views, clearing the flag is all the bind pass does.
            this.pendingFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Returns true for any variable id, even though nothing is stored.
        return true;
    }
}
