/*
 * Finds the icon and name views by id and passes them to the base class. It accepts the appInfo
 * variable (id 1) but only stores it: executeBindings reads nothing, so setting it writes no view.
 * One dirty bit, under the binding's lock, tracks whether a rebind is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.custom.data.CustomAppInfo;
import com.hihonor.android.thememanager.databinding.ItemCustomIconsBinding;
import com.hihonor.android.thememanager.entity.RoundedImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Binding of layout/item_custom_icons_0 that DataBinderMapperImpl creates: mapBindings finds the
 * views by id and hands them to ItemCustomIconsBinding's fields. The layout binds no expressions,
 * so executing the bindings only clears the dirty flag.
 */
public class ItemCustomIconsBinding2 extends ItemCustomIconsBinding {
    /**
     * app_icon_image goes to slot 1 and name_text to slot 2; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_icon_image, 1);
        sViewsWithIds.put(R.id.name_text, 2);
    }

    /**
     * Every bit is set at first, so pending work is reported before the first invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ItemCustomIconsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root and two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemCustomIconsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] must be the RoundedImageView and bindings[2] the HwTextView, as
        // sViewsWithIds assigns them.
        super(bindingComponent, root, (RoundedImageView) bindings[1], (HwTextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Attaches this binding to the root view for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The rebind is scheduled by the library, not run in place.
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
        // Only id 1 is taken; any other returns false so the caller knows the variable is not part
        // of this layout. A value of the wrong type throws ClassCastException.
        if (1 == variableId) {
            setAppInfo((CustomAppInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAppInfo(@Nullable CustomAppInfo customAppInfo) {
        // Neither sets a dirty bit nor requests a rebind, and no view changes.
        this.appInfo = customAppInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag only; appInfo is not read here.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
