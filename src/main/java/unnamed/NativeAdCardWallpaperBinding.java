/*
 * Data-binding class for a native ad card layout. The static map assigns view ids to slots in an
 * array that mapBindings fills once from the inflated view; the constructor passes the typed views
 * from those slots to the superclass. The layout has no binding variables or expressions, so
 * dirtyFlags only records whether a rebind is pending, and executeBindings just clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.hihonor.adsdk.oversea.lite.R;
import com.hihonor.android.thememanager.databinding.AppGoogleNativeAdCardWallpaperviewBinding;

public class NativeAdCardWallpaperBinding extends AppGoogleNativeAdCardWallpaperviewBinding {
    /**
     * Keys are view ids and values are slot indexes into the array built by mapBindings; slot 0
     * stays for the root view.
     */
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    private long dirtyFlags;

    static {
        VIEW_ID_MAP.put(2131362127, 1);
        VIEW_ID_MAP.put(2131362000, 2);
        VIEW_ID_MAP.put(2131363913, 3);
        VIEW_ID_MAP.put(R.id.ad_app_name, 4);
        VIEW_ID_MAP.put(com.hihonor.adsdk.lite.R.id.ad_label, 5);
        VIEW_ID_MAP.put(2131362003, 6);
        VIEW_ID_MAP.put(2131361999, 7);
        VIEW_ID_MAP.put(2131364084, 8);
        VIEW_ID_MAP.put(2131362016, 9);
    }

    public NativeAdCardWallpaperBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Ten slots are allocated: slot 0 for the root and slots 1 to 9 for the ids in the map.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, null, VIEW_ID_MAP));
    }

    private NativeAdCardWallpaperBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (TextView) objArr[7], (ImageView) objArr[2], (TextView) objArr[6], (TextView) objArr[4], (ImageButton) objArr[9], (NativeAdView) objArr[1], (LottieAnimationView) objArr[8]);
        // All bits are set at first, so the binding counts as pending until invalidateAll narrows
        // this to 1.
        this.dirtyFlags = -1;
        ((RelativeLayout) objArr[0]).setTag(null);
        // Associates this binding with the root view so it can later be looked up from that view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, whether -1 or 1, means a rebind is still outstanding.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // requestRebind() is called outside the lock.
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Nothing is bound here, so executing bindings only marks them as no longer pending.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Reports every variable id as accepted even though nothing is stored.
        return true;
    }
}
