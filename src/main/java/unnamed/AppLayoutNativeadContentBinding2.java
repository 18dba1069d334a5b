/*
 * Builds the view binding for the native-ad layout: mapBindings fills a 15-slot array from the
 * root and the id table, and the private constructor casts slots 1 to 14 to the parent's view
 * types in its parameter order. A single dirty flag under the instance lock records whether a
 * rebind is pending; invalidateAll sets it and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.AppLayoutNativeadContentBinding;

/**
 * Binding of layout/app_layout_nativead_content_0 that DataBinderMapperImpl creates: mapBindings
 * finds the views by id and hands them to AppLayoutNativeadContentBinding's fields. The layout
 * binds no expressions, so executing the bindings only clears the dirty flag.
 */
public class AppLayoutNativeadContentBinding2 extends AppLayoutNativeadContentBinding {
    /**
     * View id to bindings slot. Slots 1 to 14 plus the root in slot 0 make the 15 given to
     * mapBindings, so the table, the count and the casts change together.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.icon_image, 2);
        sViewsWithIds.put(R.id.body_text, 3);
        sViewsWithIds.put(R.id.advertiser_text, 4);
        sViewsWithIds.put(R.id.content_layout, 5);
        sViewsWithIds.put(R.id.close_button, 6);
        sViewsWithIds.put(R.id.logo_image, 7);
        sViewsWithIds.put(R.id.media_view, 8);
        sViewsWithIds.put(R.id.rating_bar, 9);
        sViewsWithIds.put(R.id.call_to_action_text, 10);
        sViewsWithIds.put(R.id.animation_view, 11);
        sViewsWithIds.put(R.id.native_ad_view, 12);
        sViewsWithIds.put(R.id.top_divider, 13);
        sViewsWithIds.put(R.id.bottom_divider, 14);
    }

    /**
     * -1 sets every bit, so hasPendingBindings is true from the start, before invalidateAll
     * narrows the flag to 1.
     */
    private long mDirtyFlags = -1;

    public AppLayoutNativeadContentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    /**
     * A slot whose view in the layout is of another type makes its cast throw ClassCastException.
     * The root in slot 0 only has its tag cleared.
     */
    private AppLayoutNativeadContentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (TextView) bindings[1],
                (ImageView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (ConstraintLayout) bindings[5],
                (ImageButton) bindings[6],
                (ImageView) bindings[7],
                (MediaView) bindings[8],
                (RatingBar) bindings[9],
                (TextView) bindings[10],
                (LottieAnimationView) bindings[11],
                (NativeAdView) bindings[12],
                (View) bindings[13],
                (View) bindings[14]);
        ((View) bindings[0]).setTag(null);
        // Links the root view to this binding for the data binding library's lookups; the next
        // line then marks it dirty and requests the first rebind.
        setRootTag(root);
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
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings resets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables in this layout, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
