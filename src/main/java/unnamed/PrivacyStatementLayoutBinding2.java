/*
 * Wraps an inflated privacy_statement_layout root. mapBindings gathers 13 slots: the root in slot
 * 0 and the twelve id-listed views in slots 1 to 12, which the constructor casts and hands to the
 * base class in that order. It then calls invalidateAll, which sets the dirty flag to 1 and
 * requests a rebind. executeBindings only puts the flag back to 0, since no values are bound.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.PrivacyStatementLayoutBinding;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Binding of layout/privacy_statement_layout_0 that DataBinderMapperImpl creates: mapBindings finds
 * the views by id and hands them to PrivacyStatementLayoutBinding's fields. The layout binds no
 * expressions, so executing the bindings only clears the dirty flag.
 */
public class PrivacyStatementLayoutBinding2 extends PrivacyStatementLayoutBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.content_text, 2);
        sViewsWithIds.put(R.id.agree_check_box, 3);
        sViewsWithIds.put(R.id.link_text, 4);
        sViewsWithIds.put(R.id.bottom_layout, 5);
        sViewsWithIds.put(R.id.agree_button, 6);
        sViewsWithIds.put(R.id.disagree_button, 7);
        sViewsWithIds.put(R.id.summary_text, 8);
        sViewsWithIds.put(R.id.column_layout, 9);
        sViewsWithIds.put(R.id.toggle_switch, 10);
        // The casts in the constructor read back these same slot numbers; root_layout, for
        // example, lands in slot 11 and is cast to LinearLayout.
        sViewsWithIds.put(R.id.root_layout, 11);
        sViewsWithIds.put(R.id.rl_message_notify, 12);
    }

    private long mDirtyFlags = -1;

    public PrivacyStatementLayoutBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root slot plus the twelve ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private PrivacyStatementLayoutBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view whose layout type differs from its cast, such as a non-Switch in slot 10, throws
        // ClassCastException here.
        super(bindingComponent, root,
                (HwTextView) bindings[1],
                (HwTextView) bindings[2],
                (CheckBox) bindings[3],
                (HwTextView) bindings[4],
                (RelativeLayout) bindings[5],
                (HwButton) bindings[6],
                (HwButton) bindings[7],
                (HwTextView) bindings[8],
                (HwColumnLinearLayout) bindings[9],
                (Switch) bindings[10],
                (LinearLayout) bindings[11],
                (RelativeLayout) bindings[12]);
        ((View) bindings[0]).setTag(null);
        // Registers this binding on the root view so the data binding library can later fetch it
        // from that view.
        setRootTag(root);
        // Comes last so the first rebind is requested only after every field has been set.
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
            // After construction this is true until the scheduled rebind has run executeBindings.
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
