/*
 * Data-binding class for the magazine tab list layout. It finds the layout's views once and passes
 * them into the base binding's fields. It has no bound variables, so a rebind only resets the
 * dirty flag.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import com.hihonor.android.thememanager.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MagazineTabListViewBinding extends com.hihonor.android.thememanager.databinding.ActivityMagazineTabListBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array that mapBindings fills. Slot 0 is taken by
        // the tagged root view, and slots 1 to 5 are found by these ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.blur_view, 1);
        sViewsWithIds.put(R.id.blur_top_container, 2);
        sViewsWithIds.put(R.id.magazine_tab_bar, 3);
        sViewsWithIds.put(R.id.magazine_tab_tabView, 4);
        sViewsWithIds.put(R.id.magazine_tab_viewPager, 5);
    }

    public MagazineTabListViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the number of slots, indices 0 through 5, matching the highest slot in
        // sViewsWithIds plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private MagazineTabListViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slots 0, 3, 4 and 5 reach the superclass. Slots 1 and 2 are located during mapping
        // but are not kept as fields.
        super(bindingComponent, root, (com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern) bindings[0]
            , (com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (com.hihonor.android.magicui.view.HwViewPagerFix) bindings[5]
            );
        // Clears the root view's layout tag once it has been mapped, then setRootTag links this
        // binding to the root view.
        this.blurPattern.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single "rebind everything" bit. executeBindings resets the flag to 0,
                // so hasPendingBindings then reports false.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as set even though nothing is stored, because the layout
        // declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
