/*
 * Binds a list item layout that declares no variables, so the binding work reduces to tracking a
 * dirty flag. The constructor maps the item's eight views into slots: slot 0 is the root
 * ConstraintLayout, and the static map assigns resource ids to slots 1 to 7. It then marks the
 * binding dirty. executeBindings clears the flag, setVariable accepts any id, and field changes
 * never trigger a rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.adsdk.oversea.adapter.R;
import com.hihonor.android.thememanager.databinding.NewOnlineListItemBinding;
import com.hihonor.android.thememanager.entity.PreviewImageNew;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class OnlineListItemBindingImpl4 extends NewOnlineListItemBinding {

    @Nullable
    private static final SparseIntArray viewIdIndexMap;

    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks the binding as pending, and requestRebind is called outside
            // the lock.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Returning false reports that no observed field change needs a rebind.
        return false;
    }

    public OnlineListItemBindingImpl4(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // Eight is the number of view slots, which must exceed the largest index in
        // viewIdIndexMap, 7.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 8, null, viewIdIndexMap));
    }

    private OnlineListItemBindingImpl4(DataBindingComponent dataBindingComponent,
                                      View root, Object[] bindings) {
        super(dataBindingComponent, root,
                (ConstraintLayout) bindings[0]);
        HwButton hwButton = (HwButton) bindings[3];
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        PreviewImageNew previewImageNew = (PreviewImageNew) bindings[1];
        HwImageView hwImageView = (HwImageView) bindings[2];
        HwTextView hwTextView = (HwTextView) bindings[7];
        HwTextView hwTextView2 = (HwTextView) bindings[4];
        RelativeLayout relativeLayout = (RelativeLayout) bindings[5];
        HwImageView hwImageView2 = (HwImageView) bindings[6];
        // Clears the tag on the root layout once its views have been mapped.
        this.constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        viewIdIndexMap = new SparseIntArray();
        viewIdIndexMap.put(2131363637, 1);
        viewIdIndexMap.put(2131363639, 2);
        viewIdIndexMap.put(2131363188, 3);
        viewIdIndexMap.put(2131363723, 4);
        viewIdIndexMap.put(2131364354, 5);
        viewIdIndexMap.put(2131365557, 6);
        viewIdIndexMap.put(R.id.item_name, 7);
    }
}
