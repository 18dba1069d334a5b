/*
 * Data-binding class for a native ad banner layout that only finds views and binds no variables.
 * The static table maps view ids to slots 1 to 14, mapBindings fills a 15-entry array with the
 * root in slot 0, and the private constructor casts each slot to the type the superclass expects.
 * mDirtyFlags, guarded by synchronizing on this, marks pending work: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.hihonor.adsdk.lite.R;
import com.hihonor.android.thememanager.databinding.AppGoogleNativeAdBannerViewBinding;

public class NativeAdBannerBinding extends AppGoogleNativeAdBannerViewBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1, with every bit set, so a new binding reports pending bindings until
     * executeBindings runs.
     */
    private long mDirtyFlags = -1;
    static {
        sViewsWithIds.put(2131362078, 1);
        sViewsWithIds.put(2131362077, 2);
        sViewsWithIds.put(R.id.ad_label, 3);
        sViewsWithIds.put(2131363674, 4);
        sViewsWithIds.put(2131362014, 5);
        sViewsWithIds.put(2131361999, 6);
        sViewsWithIds.put(2131362099, 7);
        sViewsWithIds.put(2131362249, 8);
        sViewsWithIds.put(2131362000, 9);
        sViewsWithIds.put(com.hihonor.adsdk.oversea.lite.R.id.ad_app_name, 10);
        sViewsWithIds.put(2131362832, 11);
        sViewsWithIds.put(2131362093, 12);
        sViewsWithIds.put(2131362092, 13);
        sViewsWithIds.put(2131362003, 14);

    }

    public NativeAdBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 15 is the root at index 0 plus the 14 slots in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, null, sViewsWithIds));
    }

    private NativeAdBannerBinding(DataBindingComponent bindingComponent, View view, Object[] viewIds) {
        super(bindingComponent, view, (TextView) viewIds[6], (ImageView) viewIds[9], (TextView) viewIds[14], (TextView) viewIds[10], (ConstraintLayout) viewIds[5], (MediaView) viewIds[2], (ImageView) viewIds[1], (RatingBar) viewIds[13], (TextView) viewIds[12], (LottieAnimationView) viewIds[7], (NativeAdView) viewIds[0], (View) viewIds[11]);
        // Clears the root's tag before setRootTag attaches this binding to the view.
        adView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
    }

}
