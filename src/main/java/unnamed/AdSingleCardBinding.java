/*
 * Data-binding class for a single ad card layout that casts mapped views into the superclass
 * fields and tracks pending work with one dirty flag. It has no variables: setVariable accepts any
 * id, onFieldChange ignores changes, and executeBindings only clears the flag. invalidateAll sets
 * the flag and requests a rebind, and the constructor calls it once so the first frame binds.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.lite.R;
import com.hihonor.adsdk.picturetextad.PictureTextAdRootView;
import com.hihonor.android.thememanager.databinding.AppAdSingleCardViewBinding;
import com.hihonor.android.thememanager.entity.RoundedImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class AdSingleCardBinding extends AppAdSingleCardViewBinding {
    @Nullable
    private static final SparseIntArray VIEW_IDS;
    private long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.ad_single_card_top, 1);
        VIEW_IDS.put(R.id.ad_single_card_icon, 2);
        VIEW_IDS.put(R.id.ad_title, 3);
        VIEW_IDS.put(com.hihonor.adsdk.oversea.lite.R.id.ad_app_name, 4);
        VIEW_IDS.put(R.id.ad_app_name_ll, 5);
        VIEW_IDS.put(R.id.ad_single_card_sub_title, 6);
        VIEW_IDS.put(R.id.ad_single_card_mediaview, 7);
        VIEW_IDS.put(R.id.ad_single_card_btn_view, 8);
    }

    public AdSingleCardBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The count of 9 covers the root in slot 0 plus the eight ids in VIEW_IDS.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, null, VIEW_IDS));
    }

    private AdSingleCardBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Each array index must stay in step with its VIEW_IDS slot and with the superclass
        // parameter order, or the casts fail at construction.
        super(dataBindingComponent, view, (PictureTextAdRootView) objArr[0], (HwTextView) objArr[8], (HnDownloadButton) objArr[7], (RoundedImageView) objArr[2], (HwTextView) objArr[6], (HwTextView) objArr[4], (LinearLayout) objArr[5]);
        this.dirtyFlags = -1L;
        // Clears the root's tag, then setRootTag stores this binding on the view so the binding
        // can be found from it.
        this.adRootView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings() write under.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // With no variables, one bit is enough, and any nonzero value means a rebind is
            // pending.
            this.dirtyFlags = 1L;
        }
        // requestRebind() is called after the lock is released.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so executing only clears the flag, and hasPendingBindings
            // then returns false.
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        // Returning false means no field change ever schedules a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Reports every variable as accepted, although nothing is stored.
        return true;
    }
}
