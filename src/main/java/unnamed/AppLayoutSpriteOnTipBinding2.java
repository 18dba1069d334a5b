/*
 * Builds the view binding for the tip layout: mapBindings fills 9 slots from the root and the id
 * table, and the private constructor casts slots 1 to 8 for the parent. It accepts exactly one
 * variable, the SpriteOnTipView, which it only stores. A dirty flag under the instance lock tracks
 * pending rebinds; invalidateAll sets it and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.AppLayoutSpriteOnTipBinding;
import com.hihonor.android.thememanager.theme.dialog.SpriteOnTipView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Binding of layout/app_layout_sprite_on_tip_0 that DataBinderMapperImpl creates: mapBindings finds
 * the views by id and hands them to AppLayoutSpriteOnTipBinding's fields. The layout binds no
 * expressions, so executing the bindings only clears the dirty flag.
 */
public class AppLayoutSpriteOnTipBinding2 extends AppLayoutSpriteOnTipBinding {
    /**
     * View id to slot 1 to 8. With the root at slot 0, that makes the 9 given to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.subtitle_text, 2);
        sViewsWithIds.put(R.id.loading_container, 3);
        sViewsWithIds.put(R.id.icon_image, 4);
        sViewsWithIds.put(R.id.content_layout, 5);
        sViewsWithIds.put(R.id.button_layout, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
        sViewsWithIds.put(R.id.message_text, 8);
    }

    /**
     * -1 reads as pending until the constructor's invalidateAll sets 1 and executeBindings later
     * sets 0.
     */
    private long mDirtyFlags = -1;

    public AppLayoutSpriteOnTipBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private AppLayoutSpriteOnTipBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match the layout's view types and follow the parent's parameter order.
        super(bindingComponent, root,
                (HwTextView) bindings[1],
                (HwTextView) bindings[2],
                (FrameLayout) bindings[3],
                (HwImageView) bindings[4],
                (LinearLayout) bindings[5],
                (LinearLayout) bindings[6],
                (ProgressBar) bindings[7],
                (HwTextView) bindings[8]);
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
        boolean variableSet = true;
        // Id 3 is the only variable accepted, and it goes to setSpriteOnTipView. A value of
        // another type throws ClassCastException, null passes, and any other id returns false.
        if (3 == variableId) {
            setSpriteOnTipView((SpriteOnTipView) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSpriteOnTipView(@Nullable SpriteOnTipView value) {
        // Stores the value only: no dirty bit is set and no rebind is requested, and
        // executeBindings never reads the field.
        this.spriteOnTipView = value;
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
