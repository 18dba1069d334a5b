/*
 * Data binding for a graphic card layout: the layout's tagged views are gathered into a 23-slot
 * array, those views and ViewStub proxies are handed to the MtGraphicBinding superclass, and each
 * rebind is forwarded to whichever stubs have inflated. It has no variables of its own, so a
 * pending rebind only means the child bindings must run. The one piece of shared state is the
 * dirty-flag word, guarded by synchronized(this): invalidateAll sets it and requests a rebind,
 * hasPendingBindings reads it, and executeBindings clears it before running the children.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.MtGraphicBinding;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public class ThemeGraphicBindingImpl extends MtGraphicBinding {

    /**
     * Nonzero means a rebind is pending.
     */
    private long mDirtyFlags;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 holds the root
        // layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_left_icon, 1);
        sViewsWithIds.put(R.id.product_title_area, 2);
        sViewsWithIds.put(R.id.product_price, 3);
        sViewsWithIds.put(R.id.product_right_icon, 4);
        sViewsWithIds.put(R.id.product_discount, 5);
        sViewsWithIds.put(R.id.product_progress_area, 6);
        sViewsWithIds.put(R.id.product_progress_text, 7);
        sViewsWithIds.put(R.id.product_subtitle, 8);
        sViewsWithIds.put(R.id.product_count_stub, 9);
        sViewsWithIds.put(R.id.product_status, 10);
        sViewsWithIds.put(R.id.product_progress, 11);
        sViewsWithIds.put(R.id.homeicon_icon, 12);
        sViewsWithIds.put(R.id.card_bg, 13);
        sViewsWithIds.put(R.id.card_mask, 14);
        sViewsWithIds.put(R.id.card, 15);
        sViewsWithIds.put(R.id.btn, 16);
        sViewsWithIds.put(R.id.footer_content, 17);
        sViewsWithIds.put(R.id.footer, 18);
        sViewsWithIds.put(R.id.layout_inner, 19);
        sViewsWithIds.put(R.id.bg_flag, 20);
        sViewsWithIds.put(R.id.mask_layout, 21);
        sViewsWithIds.put(R.id.mask_iv, 22);
    }

    public ThemeGraphicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots cover the root at 0 plus the 22 mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }
    private ThemeGraphicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here must match the superclass constructor's parameter order; the proxies
        // wrap stubs that are inflated later.
        super(bindingComponent, root, (HwImageView) bindings[15], (ConstraintLayout) bindings[14]
            , new ViewStubProxy((ViewStub) bindings[9])
            , new ViewStubProxy((ViewStub) bindings[5])
            , (TextView) bindings[13], (HwImageView) bindings[1], new ViewStubProxy((ViewStub) bindings[11])
            , new ViewStubProxy((ViewStub) bindings[3]), (RelativeLayout) bindings[6]
            , new ViewStubProxy((ViewStub) bindings[7]), new ViewStubProxy((ViewStub) bindings[2])
            , new ViewStubProxy((ViewStub) bindings[4])
            , new ViewStubProxy((ViewStub) bindings[8]), new ViewStubProxy((ViewStub) bindings[10])
            , new ViewStubProxy((ViewStub) bindings[12]), (RelativeLayout) bindings[21], (HwImageView) bindings[22]);
        // Starting with every bit set makes the binding count as pending until it first executes.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Each proxy gets this binding as its container, so a binding made when its stub inflates
        // is tied to this one.
        this.leftIcon.setContainingBinding(this);
        this.rightIcon.setContainingBinding(this);
        this.priceLabel.setContainingBinding(this);
        this.discountLabel.setContainingBinding(this);
        this.progressLabel.setContainingBinding(this);
        this.subtitleLabel.setContainingBinding(this);
        this.countLabel.setContainingBinding(this);
        this.statusLabel.setContainingBinding(this);
        this.actionLabel.setContainingBinding(this);
        this.footerLabel.setContainingBinding(this);
        // Tags the root view with this binding so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags count; pending work in the child bindings is not
            // checked here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        // The rebind is requested outside the lock, after the flag is set.
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Clearing before the children run means an invalidateAll that arrives during
            // execution leaves a flag for the next pass.
            mDirtyFlags = 0L;
        }
        // getBinding stays null until the stub inflates, so uninflated stubs are skipped.
        if (this.leftIcon.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.leftIcon.getBinding());
        }
        if (this.rightIcon.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.rightIcon.getBinding());
        }
        if (this.priceLabel.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.priceLabel.getBinding());
        }
        if (this.discountLabel.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.discountLabel.getBinding());
        }
        if (this.progressLabel.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.progressLabel.getBinding());
        }
        if (this.subtitleLabel.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.subtitleLabel.getBinding());
        }
        if (this.countLabel.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.countLabel.getBinding());
        }
        if (this.statusLabel.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.statusLabel.getBinding());
        }
        if (this.actionLabel.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.actionLabel.getBinding());
        }
        if (this.footerLabel.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.footerLabel.getBinding());
        }
    }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as handled, though nothing is stored.
        return true;
    }
}
