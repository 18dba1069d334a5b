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

/**
 * Binding of layout/activity_ai_product_detail_0 that DataBinderMapperImpl creates: mapBindings
 * finds the views by id and hands them to ActivityAiProductDetailBinding's fields. The layout binds
 * no expressions, so executing the bindings only clears the dirty flag.
 */
public class ActivityAiProductDetailBinding extends com.hihonor.android.thememanager.databinding.ActivityAiProductDetailBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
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
    }

    private long mDirtyFlags = -1;

    public ActivityAiProductDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, null, sViewsWithIds));
    }

    private ActivityAiProductDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
                (RecyclerView) bindings[31]);
        ((View) bindings[0]).setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
