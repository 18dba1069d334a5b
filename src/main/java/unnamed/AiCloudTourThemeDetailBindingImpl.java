/*
 * Data binding for a large detail screen whose root is a bottom sheet: the constructor finds the
 * layout's views, casts each one to its expected widget class and hands them all to the generated
 * base binding. The binding declares no variables and observes no fields, so its only state is a
 * dirty flag. invalidateAll sets that flag and asks for a rebind, hasPendingBindings reports it,
 * and executeBindings clears it without touching any view. The static id table is filled by the
 * class initializer, so it is complete before any instance is built.
 */
package unnamed;

import com.hihonor.android.thememanager.R;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeDetailBinding;
import com.hihonor.android.thememanager.entity.preview.GalleryPreviewView;
import com.hihonor.android.thememanager.entity.preview.OvalDotIndicator;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.android.thememanager.entity.ProgressButton;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.FrameLayout;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

public class AiCloudTourThemeDetailBindingImpl extends ActivityAiCloudTourThemeDetailBinding  {

    // maps view ids to their index in the bindings array
    @Nullable
    private static final SparseIntArray viewIdIndices = new SparseIntArray();
    /**
     * Starts with every bit set, so a freshly built binding counts as pending. invalidateAll
     * narrows it to 1 and executeBindings resets it to 0, both under the instance lock.
     */
    private long dirtyFlags = -1L;

    static {
        // Each key is a view id from the layout and each value is that view's slot in the array
        // passed to the private constructor. Slot 0 is not listed here because it is the
        // root-level view. Slots 1 to 47 are keyed by literal ids and slots 48 to 103 by R.id
        // constants. Every value must stay below the 104 slots requested in the public
        // constructor.
        viewIdIndices.put(2131364131, 1);
        viewIdIndices.put(2131362704, 2);
        viewIdIndices.put(2131363978, 3);
        viewIdIndices.put(2131363773, 4);
        viewIdIndices.put(2131364080, 5);
        viewIdIndices.put(2131365401, 6);
        viewIdIndices.put(2131365402, 7);
        viewIdIndices.put(2131365403, 8);
        viewIdIndices.put(2131364710, 9);
        viewIdIndices.put(2131363990, 10);
        viewIdIndices.put(2131363787, 11);
        viewIdIndices.put(2131365680, 12);
        viewIdIndices.put(2131365241, 13);
        viewIdIndices.put(2131362370, 14);
        viewIdIndices.put(2131365223, 15);
        viewIdIndices.put(2131362238, 16);
        viewIdIndices.put(2131365606, 17);
        viewIdIndices.put(2131363996, 18);
        viewIdIndices.put(2131365448, 19);
        viewIdIndices.put(2131365446, 20);
        viewIdIndices.put(2131363043, 21);
        viewIdIndices.put(2131364026, 22);
        viewIdIndices.put(2131365513, 23);
        viewIdIndices.put(2131362608, 24);
        viewIdIndices.put(2131363829, 25);
        viewIdIndices.put(2131362472, 26);
        viewIdIndices.put(2131365685, 27);
        viewIdIndices.put(2131362377, 28);
        viewIdIndices.put(2131362371, 29);
        viewIdIndices.put(2131365150, 30);
        viewIdIndices.put(2131362422, 31);
        viewIdIndices.put(2131362458, 32);
        viewIdIndices.put(2131362428, 33);
        viewIdIndices.put(2131362426, 34);
        viewIdIndices.put(2131362470, 35);
        viewIdIndices.put(2131362414, 36);
        viewIdIndices.put(2131362412, 37);
        viewIdIndices.put(2131362374, 38);
        viewIdIndices.put(2131365319, 39);
        viewIdIndices.put(2131363763, 40);
        viewIdIndices.put(2131364706, 41);
        viewIdIndices.put(2131363117, 42);
        viewIdIndices.put(2131363992, 43);
        viewIdIndices.put(2131364707, 44);
        viewIdIndices.put(2131363781, 45);
        viewIdIndices.put(2131363761, 46);
        viewIdIndices.put(2131365498, 47);
        // From here on the keys are R.id constants rather than fixed numbers. If the same id were
        // put twice, SparseIntArray.put would keep only the later slot.
        viewIdIndices.put(R.id.vp_preview, 48);
        viewIdIndices.put(R.id.animal_indicator, 49);
        viewIdIndices.put(R.id.top_bg_mask, 50);
        viewIdIndices.put(R.id.bottom_bg_mask, 51);
        viewIdIndices.put(R.id.cst_su_fa_bg_lat, 52);
        viewIdIndices.put(R.id.ll_net_fail, 53);
        viewIdIndices.put(R.id.rl_net_fail, 54);
        viewIdIndices.put(R.id.ll_generate_loading, 55);
        viewIdIndices.put(R.id.iv_generate_failed, 56);
        viewIdIndices.put(R.id.lot_generate_loading, 57);
        viewIdIndices.put(R.id.tv_generate_message, 58);
        viewIdIndices.put(R.id.tv_generate_message_tip, 59);
        viewIdIndices.put(R.id.tv_generate_more_template, 60);
        viewIdIndices.put(R.id.btn_download, 61);
        viewIdIndices.put(R.id.btn_download_progress, 62);
        viewIdIndices.put(R.id.theme_cancel_download, 63);
        viewIdIndices.put(R.id.btn_apply, 64);
        viewIdIndices.put(R.id.btn_update, 65);
        viewIdIndices.put(R.id.btn_again_preview_generate, 66);
        viewIdIndices.put(R.id.btn_re_generate, 67);
        viewIdIndices.put(R.id.btn_wallpaper_again_create, 68);
        viewIdIndices.put(R.id.ll_preview_tips, 69);
        viewIdIndices.put(R.id.wallpaper_recycler, 70);
        viewIdIndices.put(R.id.action_button, 71);
        viewIdIndices.put(R.id.action_layout, 72);
        viewIdIndices.put(R.id.background_image, 73);
        viewIdIndices.put(R.id.banner_layout, 74);
        viewIdIndices.put(R.id.bottom_but_view, 75);
        viewIdIndices.put(R.id.bottom_dialog, 76);
        viewIdIndices.put(R.id.count_text, 77);
        viewIdIndices.put(R.id.expandable_container, 78);
        viewIdIndices.put(R.id.gallery_preview, 79);
        viewIdIndices.put(R.id.header_layout, 80);
        viewIdIndices.put(R.id.image_view, 81);
        viewIdIndices.put(R.id.iv_loading_bg, 82);
        viewIdIndices.put(R.id.linear_layout, 83);
        viewIdIndices.put(R.id.ll_wallpaper_library_title, 84);
        viewIdIndices.put(R.id.mask_view, 85);
        viewIdIndices.put(R.id.name_text, 86);
        viewIdIndices.put(R.id.overlay_view, 87);
        viewIdIndices.put(R.id.preview_container, 88);
        viewIdIndices.put(R.id.price_text, 89);
        viewIdIndices.put(R.id.primary_button, 90);
        viewIdIndices.put(R.id.progress_button, 91);
        viewIdIndices.put(R.id.rating_text, 92);
        viewIdIndices.put(R.id.recycler_view, 93);
        viewIdIndices.put(R.id.relative_layout, 94);
        viewIdIndices.put(R.id.secondary_button, 95);
        viewIdIndices.put(R.id.sliding_layout, 96);
        viewIdIndices.put(R.id.subtitle_text, 97);
        viewIdIndices.put(R.id.tertiary_button, 98);
        viewIdIndices.put(R.id.tip_text, 99);
        viewIdIndices.put(R.id.title_text, 100);
        viewIdIndices.put(R.id.tv_wallpaper_library_title, 101);
        viewIdIndices.put(R.id.upload_image, 102);
        // This is the highest slot, 103, which is why mapBindings is asked for 104 entries.
        viewIdIndices.put(R.id.view_background, 103);
    }



    /**
     * Builds the binding for a root view that is already inflated. mapBindings walks the view tree
     * and fills a 104-slot array using the id table, then the private constructor distributes the
     * slots.
     */
    public AiCloudTourThemeDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count must cover every slot used in viewIdIndices, from 0 to 103.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 104, null, viewIdIndices ));
    }

    /**
     * Takes the filled slot array and casts each slot to the widget class the layout uses at that
     * id. If a layout change swaps a view's class, construction fails with ClassCastException. A
     * slot with no matching view stays null, because that is the array default, and is passed on
     * as null.
     */
    private AiCloudTourThemeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base binding's constructor order, not slot order, so slots 16, 14,
        // 29 and so on are passed in the sequence that constructor declares. Reordering them would
        // hand views to the wrong fields wherever neighbouring arguments share a class.
        super(bindingComponent, root
                , (com.hihonor.android.thememanager.entity.preview.OvalDotIndicator) bindings[16]
                , (android.view.View) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
                , (android.widget.LinearLayout) bindings[38]
                , (android.widget.RelativeLayout) bindings[28]
                , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[37]
                , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[36]
                , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[34]
                , (com.hihonor.android.thememanager.entity.ProgressButton) bindings[33]
                , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[32]
                , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[35]
                , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[26]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[21]
                , (android.widget.FrameLayout) bindings[42]
                , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[46]
                , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[40]
                , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[4]
                , (com.hihonor.android.thememanager.aimagic.widget.NoClickableRoundImageView) bindings[45]
                , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[11]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[43]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[22]
                , (com.airbnb.lottie.LottieAnimationView) bindings[5]
                , (android.widget.RelativeLayout) bindings[41]
                , (android.widget.RelativeLayout) bindings[9]
                , (com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet) bindings[0]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
                , (android.widget.FrameLayout) bindings[15]
                , (android.view.View) bindings[13]
                , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[6]
                , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[7]
                , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[8]
                , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[19]
                , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[47]
                , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[23]
                , (android.widget.RelativeLayout) bindings[17]
                , (com.hihonor.android.thememanager.entity.preview.GalleryPreviewView) bindings[12]
                , (androidx.recyclerview.widget.RecyclerView) bindings[27]
                , (GalleryPreviewView) bindings[48], (OvalDotIndicator) bindings[49], (View) bindings[50], (View) bindings[51], (ConstraintLayout) bindings[52], (LinearLayout) bindings[53], (RelativeLayout) bindings[54], (LinearLayout) bindings[55], (HwImageView) bindings[56], (LottieAnimationView) bindings[57], (HwTextView) bindings[58], (HwTextView) bindings[59], (HwTextView) bindings[60], (HwButton) bindings[61], (ProgressButton) bindings[62], (HwImageView) bindings[63], (HwButton) bindings[64], (HwButton) bindings[65], (HwButton) bindings[66], (HwButton) bindings[67], (HwButton) bindings[68], (LinearLayout) bindings[69], (RecyclerView) bindings[70], (HwButton) bindings[71], (LinearLayout) bindings[72], (HwImageView) bindings[73], (FrameLayout) bindings[74], (LinearLayout) bindings[75], (FrameLayout) bindings[76], (HwTextView) bindings[77], (HwTextView) bindings[78], (GalleryPreviewView) bindings[79], (LinearLayout) bindings[80], (HwImageView) bindings[81], (HwImageView) bindings[82], (LinearLayout) bindings[83], (LinearLayout) bindings[84], (View) bindings[85], (HwTextView) bindings[86], (View) bindings[87], (GalleryPreviewView) bindings[88], (HwTextView) bindings[89], (HwButton) bindings[90], (ProgressButton) bindings[91], (HwTextView) bindings[92], (RecyclerView) bindings[93], (RelativeLayout) bindings[94], (HwButton) bindings[95], (HwBottomSheet) bindings[96], (HwTextView) bindings[97], (HwButton) bindings[98], (HwTextView) bindings[99], (HwTextView) bindings[100], (HwTextView) bindings[101], (HwImageView) bindings[102], (View) bindings[103]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so that code holding only the view can get the
        // binding back. The root's own tag was cleared just before this.
        setRootTag(root);
        // Marks the new binding dirty and schedules its first pass, so hasPendingBindings is true
        // until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is changed under the instance lock, so this write and the reset in
        // executeBindings cannot interleave.
        synchronized(this) {
            // Any non-zero value means pending, and 1 is the only bit this binding uses.
            dirtyFlags = 1;
        }
        // Called after the lock is released, so the scheduling work does not run while the lock is
        // held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until executeBindings clears the flag. With no
            // variables or observed fields, only invalidateAll can make it true again.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and reports it as handled. Nothing is stored and no rebind is
        // requested.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change notification never marks this binding dirty.
        return false;
    }

    // nothing to bind; only clears the dirty flags
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Zero means no pending work; after this, hasPendingBindings returns false until the
            // next invalidateAll.
            this.dirtyFlags = 0;
        }
    }

}
