/*
 * Binds an ad card layout's views for data binding. The static table maps 17 view ids to slots 1
 * to 17, mapBindings fills an 18-slot array from the inflated root, and the private constructor
 * hands the slots to the superclass in its expected order. The binding has no variables or
 * observed fields, so its only state is a dirty flag. invalidateAll sets the flag and asks for a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is nonzero, all
 * under the object's lock.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.adsdk.oversea.picturetextad.PictureTextRootView;
import com.hihonor.android.thememanager.databinding.AppOverseaCpAdCardWallpaperviewBinding;
import com.hihonor.uikit.hwspinner.R;
import android.widget.LinearLayout;

public class AdCardWallpaperViewBindingImpl extends AppOverseaCpAdCardWallpaperviewBinding {

    /**
     * Each entry pairs a view id with the array index that the constructor later casts. Index 0 is
     * not listed because it holds the root layout, which is cast to RelativeLayout below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Only zero versus nonzero matters: nonzero means bindings are pending.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362127, 1);
        sViewsWithIds.put(R.id.top_container, 2);
        sViewsWithIds.put(2131365371, 3);
        sViewsWithIds.put(2131365416, 4);
        sViewsWithIds.put(2131362017, 5);
        sViewsWithIds.put(2131362048, 6);
        sViewsWithIds.put(2131362000, 7);
        sViewsWithIds.put(2131362001, 8);
        sViewsWithIds.put(2131363913, 9);
        sViewsWithIds.put(com.hihonor.adsdk.oversea.lite.R.id.ad_app_name, 10);
        sViewsWithIds.put(com.hihonor.adsdk.lite.R.id.ad_label, 11);
        sViewsWithIds.put(2131362003, 12);
        sViewsWithIds.put(2131362419, 13);
        sViewsWithIds.put(2131361999, 14);
        sViewsWithIds.put(2131364084, 15);
        sViewsWithIds.put(2131362016, 16);
        sViewsWithIds.put(com.hihonor.android.thememanager.R.id.adn_info_layout, 17);
    }

    public AdCardWallpaperViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is sized 18 so that indexes 0 through 17, the root plus every index in
        // sViewsWithIds, all fit.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private AdCardWallpaperViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor's parameters, not slot numbers.
        // Each cast throws ClassCastException if the view found at that id has another class.
        super(bindingComponent, root, (TextView) bindings[14]
                , (ImageView) bindings[7]
                , (ImageView) bindings[8]
                , (TextView) bindings[12]
                , (TextView) bindings[10]
                , (ImageButton) bindings[16]
                , (ImageButton) bindings[5]
                , (ImageButton) bindings[6]
                , (TextView) bindings[11]
                , (PictureTextRootView) bindings[1]
                , (LottieAnimationView) bindings[15]
                , (ConstraintLayout) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        , (LinearLayout) bindings[17]);
        // Nonzero means pending, so the binding counts as pending until executeBindings() resets the flag to 0.
        this.mDirtyFlags = -1L;
        ((RelativeLayout) bindings[0]).setTag(null);
        // setRootTag attaches this binding to the root view. invalidateAll runs last, after every
        // field is set, and schedules the first executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the same lock that invalidateAll and executeBindings() write it under.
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
            // Sets the flag to 1 where the constructor used -1. Both values are nonzero, so
            // hasPendingBindings returns true until executeBindings runs.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No observable fields are bound, so every change report is ignored and false signals that
     * nothing needs rebinding.
     */
    @Override
    protected final boolean onFieldChange(int sourceId, Object observable, int localFieldId) {
        return false;
    }

    /**
     * Accepts any variable id and value without storing it, and always reports true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * There is nothing to push into views, so this only clears the flag, which ends the pending
     * state.
     */
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
