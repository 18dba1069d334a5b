package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.FlowLayout;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.TabProviderBinding;

public class TabBindingImpl extends TabProviderBinding {
    @Nullable
    private static final SparseIntArray idToIndex = new SparseIntArray();
    private long dirtyFlags = -1;

    static {
        idToIndex.put(R.id.tab_provider_red_point_bg, 1);
        idToIndex.put(R.id.tab_provider_txt, 2);
    }

    public TabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus the two mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, idToIndex));
    }

    private TabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the view the superclass receives. Its index must match the idToIndex entry.
        super(bindingComponent, root, (View)bindings[1]);
        FlowLayout flowLayout = (FlowLayout)bindings[2];
        ((ConstraintLayout)bindings[0]).setTag((Object)null);
        setRootTag(root);
        this.invalidateAll();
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
            // A single dirty bit is enough because there are no variables. executeBindings just
            // clears it.
            this.dirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int fieldId, int index, Object list) {
        // There are no observed fields, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int n, @Nullable Object object) {
        // Returns true for every id, although nothing is stored.
        return true;
    }
}
