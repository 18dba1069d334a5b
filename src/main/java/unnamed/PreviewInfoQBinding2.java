/*
 * Wraps an inflated preview_info_q root. mapBindings fills a 17-slot array, with slot 0 for the
 * root and slots 1 to 16 for the views whose ids the static table lists, and the constructor
 * passes those sixteen to the base class in slot order. invalidateAll then sets the dirty flag and
 * requests a rebind, and executeBindings does nothing but clear the flag. After construction, that
 * flag is the only state that changes.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.magicui.view.ExpandableTextViewNew;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.PreviewInfoQBinding;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Binding of layout/preview_info_q_0 that DataBinderMapperImpl creates: mapBindings finds the views
 * by id and hands them to PreviewInfoQBinding's fields. The layout binds no expressions, so
 * executing the bindings only clears the dirty flag.
 */
public class PreviewInfoQBinding2 extends PreviewInfoQBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id's number is its slot in the bindings array, and the constructor's casts read the
        // same slots. Reordering or adding an id means changing the count passed to mapBindings
        // and the super call together.
        sViewsWithIds.put(R.id.title_container, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.subtitle_text, 3);
        sViewsWithIds.put(R.id.expandable_text, 4);
        sViewsWithIds.put(R.id.frame_container, 5);
        sViewsWithIds.put(R.id.label_text, 6);
        sViewsWithIds.put(R.id.value_text, 7);
        sViewsWithIds.put(R.id.label_container, 8);
        sViewsWithIds.put(R.id.footer_text, 9);
        sViewsWithIds.put(R.id.footer_container, 10);
        sViewsWithIds.put(R.id.action_text, 11);
        sViewsWithIds.put(R.id.tag_list, 12);
        sViewsWithIds.put(R.id.image_list, 13);
        sViewsWithIds.put(R.id.name_text, 14);
        sViewsWithIds.put(R.id.date_text, 15);
        sViewsWithIds.put(R.id.count_text, 16);
    }

    private long mDirtyFlags = -1;

    public PreviewInfoQBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is one slot for the root plus the sixteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private PreviewInfoQBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout; a mismatch throws ClassCastException
        // while the binding is being built.
        super(bindingComponent, root,
                (LinearLayout) bindings[1],
                (HwTextView) bindings[2],
                (HwTextView) bindings[3],
                (ExpandableTextViewNew) bindings[4],
                (FrameLayout) bindings[5],
                (HwTextView) bindings[6],
                (HwTextView) bindings[7],
                (LinearLayout) bindings[8],
                (HwTextView) bindings[9],
                (LinearLayout) bindings[10],
                (HwTextView) bindings[11],
                (RecyclerView) bindings[12],
                (RecyclerView) bindings[13],
                (TextView) bindings[14],
                (TextView) bindings[15],
                (TextView) bindings[16]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this flag write apart from hasPendingBindings and executeBindings running
        // on other threads.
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
        // No variables exist in this layout, so every set is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
