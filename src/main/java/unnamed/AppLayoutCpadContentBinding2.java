/*
 * Builds the view binding for the content-ad layout. The public constructor has mapBindings walk
 * the inflated root into a 26-slot array using the id table. The private constructor casts slots 1
 * to 25 to their view types and passes them to the parent in its parameter order. Dirty state is
 * one long guarded by the instance lock: invalidateAll sets it and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reads it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.hihonor.adsdk.oversea.picturetextad.PictureTextRootView;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.AppLayoutCpadContentBinding;

/**
 * Binding of layout/app_layout_cpad_content_0 that DataBinderMapperImpl creates: mapBindings finds
 * the views by id and hands them to AppLayoutCpadContentBinding's fields. The layout binds no
 * expressions, so executing the bindings only clears the dirty flag.
 */
public class AppLayoutCpadContentBinding2 extends AppLayoutCpadContentBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slots run 1 to 25, which with slot 0
     * for the root gives the 26 passed to mapBindings. An added view needs a new entry, a larger
     * count and a new cast, all together.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.icon_image, 2);
        sViewsWithIds.put(R.id.cover_image, 3);
        sViewsWithIds.put(R.id.body_text, 4);
        sViewsWithIds.put(R.id.advertiser_text, 5);
        sViewsWithIds.put(R.id.content_layout, 6);
        sViewsWithIds.put(R.id.close_button, 7);
        sViewsWithIds.put(R.id.install_text, 8);
        sViewsWithIds.put(R.id.media_container, 9);
        sViewsWithIds.put(R.id.logo_image, 10);
        sViewsWithIds.put(R.id.price_text, 11);
        sViewsWithIds.put(R.id.rating_bar, 12);
        sViewsWithIds.put(R.id.call_to_action_text, 13);
        sViewsWithIds.put(R.id.animation_view, 14);
        sViewsWithIds.put(R.id.ad_root_view, 15);
        sViewsWithIds.put(R.id.bottom_layout, 16);
        sViewsWithIds.put(R.id.top_divider, 17);
        sViewsWithIds.put(R.id.bottom_divider, 18);
        sViewsWithIds.put(R.id.header_layout, 19);
        sViewsWithIds.put(R.id.headline_text, 20);
        sViewsWithIds.put(R.id.sub_headline_text, 21);
        sViewsWithIds.put(R.id.tag_text, 22);
        sViewsWithIds.put(R.id.secondary_close_button, 23);
        sViewsWithIds.put(R.id.footer_layout, 24);
        sViewsWithIds.put(R.id.footer_container, 25);
    }

    /**
     * Starts at -1, every bit set, so the binding reads as pending even before the constructor's
     * invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;

    public AppLayoutCpadContentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
    }

    /**
     * Each cast must match the view type in the layout, or construction fails with
     * ClassCastException. Slot 0 holds the root, whose tag is then cleared.
     */
    private AppLayoutCpadContentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (TextView) bindings[1],
                (ImageView) bindings[2],
                (ImageView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (ConstraintLayout) bindings[6],
                (ImageButton) bindings[7],
                (TextView) bindings[8],
                (FrameLayout) bindings[9],
                (ImageView) bindings[10],
                (TextView) bindings[11],
                (RatingBar) bindings[12],
                (TextView) bindings[13],
                (LottieAnimationView) bindings[14],
                (PictureTextRootView) bindings[15],
                (ConstraintLayout) bindings[16],
                (View) bindings[17],
                (View) bindings[18],
                (ConstraintLayout) bindings[19],
                (TextView) bindings[20],
                (TextView) bindings[21],
                (TextView) bindings[22],
                (ImageButton) bindings[23],
                (ConstraintLayout) bindings[24], (FrameLayout) bindings[25]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so the data binding library can find the binding from
        // the view.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once after
        // construction.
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
            // Any nonzero flag means pending: true from construction or invalidateAll until
            // executeBindings clears it.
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
        // Nothing observable is bound, so no field change asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
