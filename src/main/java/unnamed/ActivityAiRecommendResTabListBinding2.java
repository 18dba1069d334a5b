/*
 * Maps five child views into the parent binding's fields through a table of id-to-slot pairs and a
 * six-slot array from mapBindings. The constructor casts each slot in index order, tags the root
 * and marks the binding dirty. After that, only a single flag, guarded by the instance lock,
 * records whether a rebind is pending.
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
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.ActivityAiRecommendResTabListBinding;
import com.hihonor.android.thememanager.ui.widget.ThemeHnTransparentPattern;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

/**
 * Binding of layout/activity_ai_recommend_res_tab_list_0 that DataBinderMapperImpl creates:
 * mapBindings finds the views by id and hands them to ActivityAiRecommendResTabListBinding's
 * fields. The layout binds no expressions, so executing the bindings only clears the dirty flag.
 */
public class ActivityAiRecommendResTabListBinding2 extends ActivityAiRecommendResTabListBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so indices run from 1 to 5; for example, tab_layout's view lands in
        // slot 4 and reaches the parent as an HwSubTabWidget.
        sViewsWithIds.put(R.id.theme_pattern, 1);
        sViewsWithIds.put(R.id.top_bar_section, 2);
        sViewsWithIds.put(R.id.theme_title, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.res_detail_view_pager, 5);
    }

    private long mDirtyFlags = -1;

    public ActivityAiRecommendResTabListBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the highest index, 5, plus one for the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityAiRecommendResTabListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts must follow the parent constructor's parameters; a slot whose
        // view class differs from its cast throws ClassCastException.
        super(bindingComponent, root,
                (ThemeHnTransparentPattern) bindings[1],
                (HnGradientBlurTopContainer) bindings[2],
                (ThemeToolBar) bindings[3],
                (HwSubTabWidget) bindings[4],
                (ViewPager2) bindings[5]);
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
        // No variables exist in this layout, so any variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // A rebind only resets the flag to 0; hasPendingBindings then answers false until
        // invalidateAll sets it to 1 again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
