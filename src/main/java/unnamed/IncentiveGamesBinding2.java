/*
 * Construction maps the inflated root into six slots and casts slots 1 to 5 to the two linear
 * layouts, the recycler view and the two text views that the base class takes. It then clears the
 * root's layout tag, attaches the binding to the root and invalidates it. After that, a dirty flag
 * under the instance lock tracks whether executeBindings still has to run, and running it only
 * resets the flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.IncentiveGamesBinding;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Binding of layout/incentive_games_0 that DataBinderMapperImpl creates: mapBindings finds the
 * views by id and hands them to IncentiveGamesBinding's fields. The layout binds no expressions, so
 * executing the bindings only clears the dirty flag.
 */
public class IncentiveGamesBinding2 extends IncentiveGamesBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id's number is its slot in the bindings array; the casts in the private constructor
        // depend on these exact slots, so renumbering here means reordering them too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.games_layout, 1);
        sViewsWithIds.put(R.id.header_layout, 2);
        sViewsWithIds.put(R.id.games_recycler_view, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.subtitle_text, 5);
    }

    private long mDirtyFlags = -1;

    public IncentiveGamesBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 for the root plus one for each of the five registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private IncentiveGamesBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in order 1 to 5: games layout, header layout, recycler view, title
        // text, subtitle text; putting a slot of a different view type in the wrong place fails at
        // the cast.
        super(bindingComponent, root,
                (LinearLayout) bindings[1],
                (LinearLayout) bindings[2],
                (RecyclerView) bindings[3],
                (HwTextView) bindings[4],
                (HwTextView) bindings[5]);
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
