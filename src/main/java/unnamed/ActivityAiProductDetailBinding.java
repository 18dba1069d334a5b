/*
 * Maps 61 child views of the inflated layout into typed fields of its parent binding and tracks
 * one dirty flag. The static table pairs each view id with a slot index, and mapBindings walks the
 * inflated root and fills a 62-slot array by those indices. The private constructor then casts
 * each slot to its view class, in index order, for the parent constructor. After that only the
 * flag changes: invalidateAll sets it and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.entity.ProgressButton;
import com.hihonor.android.thememanager.entity.preview.GalleryPreviewView;
import com.hihonor.android.thememanager.entity.preview.OvalDotIndicator;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import android.widget.ProgressBar;

/**
 * Binding of layout/activity_ai_product_detail_0 that DataBinderMapperImpl creates: mapBindings
 * finds the views by id and hands them to ActivityAiProductDetailBinding's fields. The layout binds
 * no expressions, so executing the bindings only clears the dirty flag.
 */
public class ActivityAiProductDetailBinding extends com.hihonor.android.thememanager.databinding.ActivityAiProductDetailBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is kept for the
     * root, so the ids start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // For example, the view with id dot_indicator lands in slot 1 and reaches the parent as
        // the first view argument, cast to OvalDotIndicator.
        sViewsWithIds.put(R.id.dot_indicator, 1);
        sViewsWithIds.put(R.id.back_image, 2);
        sViewsWithIds.put(R.id.frame_layout, 3);
        sViewsWithIds.put(R.id.button32, 4);
        sViewsWithIds.put(R.id.button33, 5);
        sViewsWithIds.put(R.id.button34, 6);
        sViewsWithIds.put(R.id.tag_layout, 7);
        sViewsWithIds.put(R.id.tag_reserve, 8);
        sViewsWithIds.put(R.id.tag_black, 9);
        sViewsWithIds.put(R.id.secondary_button, 10);
        sViewsWithIds.put(R.id.tip_text, 11);
        sViewsWithIds.put(R.id.constraint_layout, 12);
        sViewsWithIds.put(R.id.rlayout1, 13);
        sViewsWithIds.put(R.id.preview_image, 14);
        sViewsWithIds.put(R.id.info_layout, 15);
        sViewsWithIds.put(R.id.working_price_layout, 16);
        sViewsWithIds.put(R.id.content_layout, 17);
        sViewsWithIds.put(R.id.button_layout, 18);
        sViewsWithIds.put(R.id.bottom_layout, 19);
        sViewsWithIds.put(R.id.lottie_loading, 20);
        sViewsWithIds.put(R.id.close_image, 21);
        sViewsWithIds.put(R.id.overlay_layout, 22);
        sViewsWithIds.put(R.id.top_backdrop, 23);
        sViewsWithIds.put(R.id.title_text, 24);
        sViewsWithIds.put(R.id.work_price, 25);
        sViewsWithIds.put(R.id.work_abnormal, 26);
        sViewsWithIds.put(R.id.work_author, 27);
        sViewsWithIds.put(R.id.work_comment_count, 28);
        sViewsWithIds.put(R.id.work_content, 29);
        sViewsWithIds.put(R.id.view_pager, 30);
        sViewsWithIds.put(R.id.recycler_view, 31);
        sViewsWithIds.put(R.id.vp_preview, 32);
        sViewsWithIds.put(R.id.animal_indicator, 33);
        sViewsWithIds.put(R.id.top_bg_mask, 34);
        sViewsWithIds.put(R.id.bottom_bg_mask, 35);
        sViewsWithIds.put(R.id.bottom_info_container, 36);
        sViewsWithIds.put(R.id.cst_su_fa_bg_lat, 37);
        sViewsWithIds.put(R.id.ll_bottom_operate, 38);
        sViewsWithIds.put(R.id.ll_net_fail, 39);
        sViewsWithIds.put(R.id.ll_generate_loading, 40);
        sViewsWithIds.put(R.id.iv_generate_failed, 41);
        sViewsWithIds.put(R.id.lot_generate_loading, 42);
        sViewsWithIds.put(R.id.tv_generate_message, 43);
        sViewsWithIds.put(R.id.tv_generate_message_tip, 44);
        sViewsWithIds.put(R.id.tv_generate_more_template, 45);
        sViewsWithIds.put(R.id.btn_download, 46);
        sViewsWithIds.put(R.id.btn_download_progress, 47);
        sViewsWithIds.put(R.id.theme_cancel_download, 48);
        sViewsWithIds.put(R.id.btn_apply, 49);
        sViewsWithIds.put(R.id.btn_update, 50);
        sViewsWithIds.put(R.id.btn_again_preview_generate, 51);
        sViewsWithIds.put(R.id.btn_re_generate, 52);
        sViewsWithIds.put(R.id.btn_again_generate, 53);
        sViewsWithIds.put(R.id.btn_wallpaper_again_create, 54);
        sViewsWithIds.put(R.id.cl_to_video_type, 55);
        sViewsWithIds.put(R.id.ll_preview_tips, 56);
        sViewsWithIds.put(R.id.ll_wallpaper_library, 57);
        sViewsWithIds.put(R.id.wallpaper_recycler, 58);
        sViewsWithIds.put(R.id.tv_preview_title, 59);
        sViewsWithIds.put(R.id.tv_preview_desc, 60);
        // The highest index, 61, sets the array size passed below: slots 0 to 61 make 62.
        sViewsWithIds.put(R.id.tv_wallpaper_count, 61);
    }

    /**
     * Starts with every bit set; invalidateAll in the constructor replaces it with 1 before
     * requesting any rebind.
     */
    private long mDirtyFlags = -1;

    public ActivityAiProductDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 62 must stay one more than the highest index in the table, so adding a view means a new
        // index and a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 62, null, sViewsWithIds));
    }

    private ActivityAiProductDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the class of the view the layout holds for that id, or construction
        // throws ClassCastException. A view that mapBindings does not find leaves its slot null,
        // which casts without error and leaves the parent's field null.
        super(bindingComponent, root,
                (OvalDotIndicator) bindings[1],
                (View) bindings[2],
                (FrameLayout) bindings[3],
                (HwButton) bindings[4],
                (HwButton) bindings[5],
                (HwButton) bindings[6],
                (HwButton) bindings[7],
                (ProgressButton) bindings[8],
                (HwTextView) bindings[9],
                (HwButton) bindings[10],
                (HwTextView) bindings[11],
                (ConstraintLayout) bindings[12],
                (ConstraintLayout) bindings[13],
                (HwImageView) bindings[14],
                (LinearLayout) bindings[15],
                (LinearLayout) bindings[16],
                (LinearLayout) bindings[17],
                (LinearLayout) bindings[18],
                (LinearLayout) bindings[19],
                (LottieAnimationView) bindings[20],
                (AppCompatImageView) bindings[21],
                (FrameLayout) bindings[22],
                (View) bindings[23],
                (HwTextView) bindings[24],
                (HwTextView) bindings[25],
                (HwTextView) bindings[26],
                (HwTextView) bindings[27],
                (HwTextView) bindings[28],
                (HwTextView) bindings[29],
                (GalleryPreviewView) bindings[30],
                (RecyclerView) bindings[31], (GalleryPreviewView) bindings[32], (OvalDotIndicator) bindings[33], (View) bindings[34], (View) bindings[35], (LinearLayout) bindings[36], (ConstraintLayout) bindings[37], (LinearLayout) bindings[38], (LinearLayout) bindings[39], (LinearLayout) bindings[40], (HwImageView) bindings[41], (LottieAnimationView) bindings[42], (HwTextView) bindings[43], (HwTextView) bindings[44], (HwTextView) bindings[45], (HwButton) bindings[46], (com.hihonor.android.thememanager.entity.ProgressButton) bindings[47], (HwImageView) bindings[48], (HwButton) bindings[49], (HwButton) bindings[50], (HwButton) bindings[51], (HwButton) bindings[52], (HwButton) bindings[53], (HwButton) bindings[54], (ConstraintLayout) bindings[55], (LinearLayout) bindings[56], (LinearLayout) bindings[57], (RecyclerView) bindings[58], (HwTextView) bindings[59], (HwTextView) bindings[60], (HwTextView) bindings[61]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view, so the library's lookup by root view returns it.
        setRootTag(root);
        // Sets the flag to 1 and requests the first rebind, so the new binding reports pending
        // work until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only inside synchronized blocks on this instance, so a
        // rebind on one thread and a check on another see each other's writes.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // requestRebind is called outside the lock, after the flag is already set, so the
        // scheduled rebind sees the new value.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any non-zero value, the initial -1 included, counts as pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind, since no view property is set from an expression.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
