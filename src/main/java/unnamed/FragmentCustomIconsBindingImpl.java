/*
 * Data-binding implementation for the custom-icons fragment layout, which declares no variables
 * and only locates views. mapBindings fills a four-slot array from viewIdMap: the root
 * ConstraintLayout in slot 0, the background ConstraintLayout in 1, the RoundedImageView
 * icon_content in 2 and the ThemeRecyclerView rv_list in 3. The constructor hands these views to
 * FragmentCustomIconsBinding. After that, dirtyFlags only records whether a rebind is pending,
 * since executeBindings has nothing to write.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.FragmentCustomIconsBinding;
import com.hihonor.android.thememanager.designer.widget.ThemeRecyclerView;
import com.hihonor.android.thememanager.entity.RoundedImageView;

public class FragmentCustomIconsBindingImpl extends FragmentCustomIconsBinding {

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Setting -1 turns on every bit, so a pending rebind is reported until executeBindings first
     * runs.
     */
    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.custom_icons_main_background, 1);
        viewIdMap.put(R.id.icon_content, 2);
        viewIdMap.put(R.id.rv_list, 3);
    }

    public FragmentCustomIconsBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The count 4 must cover the largest slot in viewIdMap, 3, plus the root at 0.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, viewIdMap));
    }

    private FragmentCustomIconsBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        // Arguments follow the superclass constructor's order, not slot order: slots 2, 3, then 1.
        super(dataBindingComponent, view, (RoundedImageView) objects[2], (ThemeRecyclerView) objects[3], (ConstraintLayout) objects[1]);
        ((ConstraintLayout) objects[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
