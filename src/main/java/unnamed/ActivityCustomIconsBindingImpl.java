/*
 * Connects an inflated layout to its binding fields. The static tables tell mapBindings which of
 * the 13 slots each view id or included layout fills, and the constructor casts those slots into
 * the base binding's fields. A dirty-flag word, guarded by synchronizing on this, records pending
 * work: invalidateAll and change events from the included loading binding set it, and
 * executeBindings clears it and then rebinds that included binding.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.thememanager.custom.model.AppListViewModel;
import com.hihonor.android.thememanager.databinding.ActivityCustomIconsBinding;
import com.hihonor.android.thememanager.databinding.BaseLayoutLoadingBinding;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public class ActivityCustomIconsBindingImpl extends ActivityCustomIconsBinding  {

    /**
     * Describes which slot holds an included layout and which slots its own views land in, read
     * once by mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to the slot mapBindings stores that view in; only slots 3 to 12 are
     * reached this way.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // 数据绑定的标志
    private long mDirtyFlags = -1L;

    static {
        // Sized 13 to match the slot count passed to mapBindings(); the include at slot 1 puts
        // base_layout_loading in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, new String[] {"base_layout_loading"}, new int[] {2},
                new int[] {2131558555});
        // view ids mapped to their binding indices
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131365606, 3);
        sViewsWithIds.put(2131362697, 4);
        sViewsWithIds.put(2131362695, 5);
        sViewsWithIds.put(2131362696, 6);
        sViewsWithIds.put(2131362694, 7);
        sViewsWithIds.put(2131362701, 8);
        sViewsWithIds.put(2131362693, 9);
        sViewsWithIds.put(2131362702, 10);
        sViewsWithIds.put(2131362250, 11);
        sViewsWithIds.put(2131362703, 12);
    }

    public ActivityCustomIconsBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                          @NonNull View root) {
        // mapBindings walks the root view tree once and returns a 13-entry array indexed by slot,
        // so every index used below must stay under 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityCustomIconsBindingImpl(DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        // Each cast takes one slot. For example, slot 11 holds the ViewPager2 whose id is mapped
        // to 11 in the static table.
        super(bindingComponent, root, (ViewPager2) bindings[11]
                , (HwButton) bindings[9]
                , (LinearLayout) bindings[7]
                , (ConstraintLayout) bindings[5]
                , (HwImageView) bindings[4]
                , (BaseLayoutLoadingBinding) bindings[2]
                , (RelativeLayout) bindings[1]
                , (LinearLayout) bindings[0]
                , (HwButton) bindings[8]
                , (RelativeLayout) bindings[10]
                , (FrameLayout) bindings[12]
        );
        // Registers the loading binding as a child, so its pending state and rebinds are tied to
        // this binding.
        setContainedBinding(loadingLayout);
        this.headerLayout.setTag(null);
        this.bottomLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        invalidateAll();
    }

    /**
     * Only field id 0 counts as a change: it sets bit 0x1 and returns true. Any other id returns
     * false and leaves the flags unchanged.
     */
    private boolean onChangeCstIconLayoutAppIconLoading(
            BaseLayoutLoadingBinding CstIconLayoutAppIconLoading, int aCstIconLayoutAppIconLoading) {
        if (aCstIconLayoutAppIconLoading == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With no flags of its own set, pending work is reported only if the included loading
        // binding has some.
        return loadingLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is replaced by 0x4.
            mDirtyFlags = 0x4L;
        }
        loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Cleared before executeBindingsOn() is called, so a change flagged during that call stays set.
            mDirtyFlags = 0L;
        }
        executeBindingsOn(loadingLayout);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the only observed field; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeCstIconLayoutAppIconLoading(
                        (BaseLayoutLoadingBinding) object,
                        fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // 把 LifecycleOwner 向下传递
        this.loadingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted: setVariable(4, model) stores model and returns true,
        // while setVariable(5, x) stores nothing and returns false.
        if (4 == variableId) {
            setViewModel((AppListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AppListViewModel viewModel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested.
        this.viewModel = viewModel;
    }

}
