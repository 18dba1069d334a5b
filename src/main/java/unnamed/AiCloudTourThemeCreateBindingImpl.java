/*
 * Binds an activity layout that has no bound variables to typed view fields. The public
 * constructor has ViewDataBinding.mapBindings fill a 41-slot array, using the static id-to-index
 * table to place each view. It then hands those slots to the superclass as typed views.
 * setVariable accepts any id and executeBindings only clears the dirty flag, so no expression work
 * is ever done. The only mutable state is the dirty flag, read and written under the instance
 * lock: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package unnamed;

import com.hihonor.android.thememanager.R;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeCreateBinding;
import android.widget.ProgressBar;
import com.hihonor.android.thememanager.entity.DetailHorizontalGallery;
import android.widget.LinearLayout;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import android.widget.FrameLayout;

public class AiCloudTourThemeCreateBindingImpl extends ActivityAiCloudTourThemeCreateBinding {
    /**
     * Maps a view id to its slot in the bindings array. The numeric keys are used exactly like the
     * R.id keys. Indexes 0 and 1 are absent here, so those two views are not placed through this
     * table.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    /**
     * Starts with every bit set, so hasPendingBindings would read true even before the
     * constructor's invalidateAll replaces the value with 0x1.
     */
    private long dirtyFlags = -1L;

    public AiCloudTourThemeCreateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A length of 41 covers indexes 0 through 40, and every index in the table is below 41.
        // The second argument to super must therefore be an array of exactly this size.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 41, null, VIEW_IDS));
    }

    private AiCloudTourThemeCreateBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Each cast must match the view type the layout actually inflates at that slot. A mismatch
        // throws ClassCastException during construction.
        super(bindingComponent, root, (android.widget.LinearLayout) bindings[4],
            (android.widget.FrameLayout) bindings[15], (android.view.View) bindings[2],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[7], (android.view.View) bindings[21],
            (android.widget.FrameLayout) bindings[1], (android.widget.FrameLayout) bindings[8],
            (android.widget.ImageView) bindings[9], (android.widget.ProgressBar) bindings[11],
            (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[13],
            (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[20],
            (android.widget.LinearLayout) bindings[10], (android.widget.LinearLayout) bindings[12],
            (android.widget.LinearLayout) bindings[17], (android.widget.LinearLayout) bindings[22],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[3],
            (android.widget.FrameLayout) bindings[16],
            (androidx.recyclerview.widget.RecyclerView) bindings[24],
            (androidx.recyclerview.widget.RecyclerView) bindings[19],
            (com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet) bindings[0],
            (com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar) bindings[5],
            (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[18],
            (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[23],
            (android.view.View) bindings[14], (ProgressBar) bindings[25], (DetailHorizontalGallery) bindings[26], (LinearLayout) bindings[27], (HwTextView) bindings[28], (HwTextView) bindings[29], (HwTextView) bindings[30], (HwTextView) bindings[31], (HwTextView) bindings[32], (FrameLayout) bindings[33], (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[34], (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[35], (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[36], (HwTextView) bindings[37], (HwTextView) bindings[38], (LinearLayout) bindings[39], (android.view.View) bindings[40]);
        // These are slots 1 and 0, which are not in the id table. After mapping, their tags are
        // set to null so the tags used to find them don't stay on the views.
        this.secondFrameLayout.setTag(null);
        this.slidingLayout.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Runs last, after every field is assigned, so the rebind it requests never sees a
        // half-built binding.
        invalidateAll();
    }

    
    @Override
    public boolean hasPendingBindings() {
        // The lock pairs with the writes in invalidateAll and executeBindings, so a caller on
        // another thread sees the latest flag value.
        synchronized(this) {
                return dirtyFlags != 0;
        }
    }
    
    @Override
    public void invalidateAll() {
        // Any nonzero value marks pending work. requestRebind is called outside the lock, so the
        // lock is held only for the flag write.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no field change ever triggers a rebind.
        return false ;
    }

    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // variableId is never checked, so this returns true for every id, including ids this
        // layout does not declare.
        boolean variableSet = true;
        return variableSet;
    }

    
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass. Afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
            dirtyFlags = 0x0L;
        }
    }


    static {
        VIEW_IDS = new android.util.SparseIntArray();
        VIEW_IDS.put(2131362378, 2);
        VIEW_IDS.put(2131364131, 3);
        VIEW_IDS.put(2131362252, 4);
        VIEW_IDS.put(2131365221, 5);
        VIEW_IDS.put(2131364777, 6);
        VIEW_IDS.put(2131362584, 7);
        VIEW_IDS.put(2131363108, 8);
        VIEW_IDS.put(2131363782, 9);
        VIEW_IDS.put(2131363979, 10);
        VIEW_IDS.put(2131363783, 11);
        VIEW_IDS.put(2131363990, 12);
        VIEW_IDS.put(2131363784, 13);
        VIEW_IDS.put(2131365576, 14);
        VIEW_IDS.put(2131362374, 15);
        VIEW_IDS.put(2131364200, 16);
        VIEW_IDS.put(2131364016, 17);
        VIEW_IDS.put(2131365319, 18);
        VIEW_IDS.put(2131364761, 19);
        VIEW_IDS.put(2131363955, 20);
        VIEW_IDS.put(2131362832, 21);
        VIEW_IDS.put(2131364017, 22);
        VIEW_IDS.put(2131365320, 23);
        VIEW_IDS.put(2131364760, 24);
        VIEW_IDS.put(R.id.template_loading, 25);
        VIEW_IDS.put(R.id.gallery, 26);
        VIEW_IDS.put(R.id.reference_advice_layout, 27);
        VIEW_IDS.put(R.id.reference_tips, 28);
        VIEW_IDS.put(R.id.tv_dialog_action, 29);
        VIEW_IDS.put(R.id.tv_dialog_title, 30);
        VIEW_IDS.put(R.id.tv_free_limit, 31);
        VIEW_IDS.put(R.id.tv_start_experience, 32);
        VIEW_IDS.put(R.id.upload_preview_layout, 33);
        VIEW_IDS.put(R.id.btn_reload, 34);
        VIEW_IDS.put(R.id.iv_delete_image, 35);
        VIEW_IDS.put(R.id.iv_close_dialog, 36);
        VIEW_IDS.put(R.id.tv_upload_title, 37);
        VIEW_IDS.put(R.id.tv_upload_desc, 38);
        VIEW_IDS.put(R.id.content_layout, 39);
        VIEW_IDS.put(R.id.sheet_handle, 40);
    }

}
