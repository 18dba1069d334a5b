/*
 * Wires a twelve-view privacy statement screen into its base binding class. A static table gives
 * each view id a slot in the array that mapBindings fills, and the private constructor casts slots
 * 1 to 12 into the base fields. A single dirty flag, guarded by the binding's own lock, records
 * whether a rebind is pending. Construction ends with invalidateAll, so a rebind is requested as
 * soon as the binding exists.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.PrivacyStatementLayoutEurBinding;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Binding of layout/privacy_statement_layout_eur_0 that DataBinderMapperImpl creates: mapBindings
 * finds the views by id and hands them to PrivacyStatementLayoutEurBinding's fields. The layout
 * binds no expressions, so executing the bindings only clears the dirty flag.
 */
public class PrivacyStatementLayoutEurBinding2 extends PrivacyStatementLayoutEurBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers start at 1 because slot 0 of the bindings array holds the root view, whose
        // tag the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.summary_view, 2);
        sViewsWithIds.put(R.id.privacy_layout, 3);
        sViewsWithIds.put(R.id.subtitle_view, 4);
        sViewsWithIds.put(R.id.content_view, 5);
        sViewsWithIds.put(R.id.switch_container, 6);
        sViewsWithIds.put(R.id.accept_button, 7);
        sViewsWithIds.put(R.id.reject_button, 8);
        sViewsWithIds.put(R.id.footer_view, 9);
        sViewsWithIds.put(R.id.footer_layout, 10);
        sViewsWithIds.put(R.id.consent_switch, 11);
        sViewsWithIds.put(R.id.root_layout, 12);
    }

    /**
     * Starts at -1, every bit set, so the binding already counts as dirty before the constructor's
     * invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;

    public PrivacyStatementLayoutEurBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 13 covers the root at slot 0 plus the twelve ids in sViewsWithIds; the casts
        // below read slots 1 to 12 of this array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private PrivacyStatementLayoutEurBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (HwTextView) bindings[1],
                (HwTextView) bindings[2],
                (HwColumnLinearLayout) bindings[3],
                (HwTextView) bindings[4],
                (HwTextView) bindings[5],
                (RelativeLayout) bindings[6],
                (HwButton) bindings[7],
                (HwButton) bindings[8],
                (HwTextView) bindings[9],
                (HwColumnLinearLayout) bindings[10],
                (Switch) bindings[11],
                (LinearLayout) bindings[12]);
        ((View) bindings[0]).setTag(null);
        // The root gets this binding as its tag after slot 0's tag was cleared, so the view can be
        // matched back to this binding.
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
            // Any nonzero value, including the initial -1, means executeBindings has not run since
            // the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables, so every variable id is refused by returning false.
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
