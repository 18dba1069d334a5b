/*
 * Data binding for a widget-detail layout with no includes: mapBindings gathers 27 views into
 * slots, and the constructor passes eighteen of them to ActivityWidgetChooseDetailBinding. Three
 * of those are ViewStub views, wrapped in ViewStubProxy so that they can produce their own
 * bindings when inflated. The binding binds no variables. A single dirty flag records whether a
 * rebind is pending: invalidateAll sets it and requests a rebind, and executeBindings clears it
 * and then runs whichever stub bindings exist. Unlike the blur fragment binding, it has no
 * included child binding to consult or forward to.
 */
package unnamed;

import com.hihonor.android.thememanager.R;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ActionMenuView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;

import com.hihonor.android.thememanager.databinding.ActivityWidgetChooseDetailBinding;
import com.hihonor.android.widget.HwToolbarMenuView;
import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import android.widget.LinearLayout;

public class WidgetChooseDetailBinding extends ActivityWidgetChooseDetailBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131363894, 2);
        sViewsWithIds.put(2131364884, 3);
        sViewsWithIds.put(2131364000, 4);
        sViewsWithIds.put(2131363563, 5);
        sViewsWithIds.put(2131364189, 6);
        sViewsWithIds.put(2131364190, 7);
        sViewsWithIds.put(2131362598, 8);
        sViewsWithIds.put(2131362589, 9);
        sViewsWithIds.put(2131365602, 10);
        sViewsWithIds.put(2131365601, 11);
        sViewsWithIds.put(2131365600, 12);
        sViewsWithIds.put(2131365725, 13);
        sViewsWithIds.put(2131363962, 14);
        sViewsWithIds.put(2131365329, 15);
        sViewsWithIds.put(2131365328, 16);
        sViewsWithIds.put(2131365330, 17);
        sViewsWithIds.put(2131365648, 18);
        sViewsWithIds.put(2131365607, 19);
        sViewsWithIds.put(2131365160, 20);
        sViewsWithIds.put(2131365161, 21);
        sViewsWithIds.put(2131365162, 22);
        sViewsWithIds.put(2131364883, 23);
        sViewsWithIds.put(R.id.cl_empty_content, 24);
        sViewsWithIds.put(R.id.ll_card_info, 25);
        sViewsWithIds.put(R.id.menuview, 26);
    }
    /**
     * All bits set at creation, so a fresh binding always reports pending work.
     */
    private long dirtyFlags = -1;

    public WidgetChooseDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the slot count, one more than the highest index (26), and null means the layout
        // has no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27,
                null, sViewsWithIds));
    }

    private WidgetChooseDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the parent constructor: slot 0 is the root FrameLayout, 1 the
        // root ConstraintLayout, and slots 12, 11 and 10 hold the loading, load-failed and
        // load-empty stubs in that order.
        super(bindingComponent, root, (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[9]
                , (View) bindings[2]
                , (LinearLayoutCompat) bindings[14]
                , (HwToolbarMenuView) bindings[6]
                , (ActionMenuView) bindings[7]
                , (HwTextView) bindings[16]
                , (HwTextView) bindings[15]
                , (HwTextView) bindings[17]
                , (HwDotsPageIndicator) bindings[19]
                , new ViewStubProxy((ViewStub) bindings[12])
                , new ViewStubProxy((ViewStub) bindings[11])
                , new ViewStubProxy((ViewStub) bindings[10])
                , (HwViewPager) bindings[18]
                , (FrameLayout) bindings[0]
        , (ConstraintLayout) bindings[24], (LinearLayout) bindings[25], (ActionMenuView) bindings[26]);
        // Slots 0 and 1 were found by tag, so their tags are cleared once the views are held in
        // fields.
        this.rootLayout.setTag(null);
        // Gives each stub proxy this binding as parent, so a binding inflated from the stub later
        // is created and rebound through it.
        this.viewStubLoading.setContainingBinding(this);
        this.viewStubLoadFailed.setContainingBinding(this);
        this.viewStubLoadEmpty.setContainingBinding(this);
        this.pagerContainer.setTag(null);
        // Tags the root with this binding, then invalidateAll schedules the first bind once every
        // field is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks only its own flag; bindings inflated from the stubs are not consulted here.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets the flag to a single dirty bit; requestRebind then schedules executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports true for any id and stores nothing; no variable feeds these bindings.
        return true;
    }
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the stub bindings run, so a rebind requested during them
            // is kept.
            this.dirtyFlags = 0;
        }
        // Stub-inflated bindings exist only after their ViewStub has been inflated
        if (viewStubLoading.getBinding() != null) {
            // Each stub is checked on its own, so any mix of inflated and uninflated stubs is
            // handled.
            executeBindingsOn(viewStubLoading.getBinding());
        }
        if (viewStubLoadFailed.getBinding() != null) {
            executeBindingsOn(viewStubLoadFailed.getBinding());
        }
        if (viewStubLoadEmpty.getBinding() != null) {
            executeBindingsOn(viewStubLoadEmpty.getBinding());
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object i, int object) {
        // No observable fields are watched, so field changes never make this binding dirty.
        return false;
    }
}
