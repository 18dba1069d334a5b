/*
 * Data-binding class for a layout whose root is a LinearLayoutCompat holding a rounded image and
 * three text views. It binds no variables, so all it tracks is a dirty flag. The constructor maps
 * the views into a five-slot array, clears the root's tag, tags the root, then calls invalidateAll
 * to schedule one rebind. executeBindings does nothing but clear the flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.ItemMagazineTabAdListBinding;
import com.hihonor.android.thememanager.entity.RoundedImageView;

public class ItemMagazineTabAdListBindingImpl extends ItemMagazineTabAdListBinding {

    /**
     * Maps four view ids to binding slots 1 to 4. Slot 0 is the root, found by mapBindings itself.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131363741, 1);
        sparseIntArray.put(2131365310, 2);
        sparseIntArray.put(2131365306, 3);
        sparseIntArray.put(2131365309, 4);
    }

    /**
     * Starts with all bits set, so the binding counts as pending even before invalidateAll sets it
     * to 1.
     */
    private long dirtyFlags = -1;

    public ItemMagazineTabAdListBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The count of 5 must cover slot 0 plus the four slots in sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, sViewsWithIds));
    }

    private ItemMagazineTabAdListBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(view, 0, dataBindingComponent);
        RoundedImageView roundedImageView = (RoundedImageView) objArr[1];
        TextView textView = (TextView) objArr[3];
        TextView textView2 = (TextView) objArr[4];
        TextView textView3 = (TextView) objArr[2];
        ((LinearLayoutCompat) objArr[0]).setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        // Clearing the flag is the whole binding pass, because no views take values from
        // variables.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as accepted, even though none is stored.
        return true;
    }
}
