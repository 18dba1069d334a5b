/*
 * Binding class for the coupon activity layout, which includes theme_blur_bottom_container as a
 * nested binding. The public constructor maps six view slots. The private one passes the toolbar,
 * fragment container, blur top container and scroll layout to AcCouponBinding and registers the
 * include as a contained binding. Invalidation, pending checks, execution and the lifecycle owner
 * all apply to this binding and are forwarded to the include. dirtyFlags is guarded by the
 * instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.AcCouponBinding;
import com.hihonor.android.thememanager.databinding.ThemeBlurBottomContainerBinding;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hntransparentpattern.widget.HnTransparentPattern;

public class ThemeCouponActivityBinding extends AcCouponBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDES;
	@Nullable
	private static final SparseIntArray VIEW_INDEXES;
	private long dirtyFlags;
	@Nullable
	private final ThemeBlurBottomContainerBinding blurBottomContainer;

	static {
		// There are six slots in total, and the view in slot 0 hosts a single include that fills
		// slot 1 from the theme_blur_bottom_container layout.
		INCLUDES = new ViewDataBinding.IncludedLayouts(6);
		INCLUDES.setIncludes(0, new String[]{"theme_blur_bottom_container"}, new int[]{1}, new int[]{R.layout.theme_blur_bottom_container});
		VIEW_INDEXES = new SparseIntArray();
		VIEW_INDEXES.put(R.id.blurTopContainer, 2);
		VIEW_INDEXES.put(R.id.scrollContentLayout, 3);
		VIEW_INDEXES.put(R.id.coupon_toolbar, 4);
		VIEW_INDEXES.put(R.id.coupon_webview_container, 5);
	}

	public ThemeCouponActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, INCLUDES, VIEW_INDEXES));
	}

	private ThemeCouponActivityBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		super(bindingComponent, view, (ThemeToolBar) bindings[4], (FragmentContainerView) bindings[5], (HnGradientBlurTopContainer) bindings[2], (ConstraintLayout) bindings[3]);
		dirtyFlags = -1L;
		blurBottomContainer = (ThemeBlurBottomContainerBinding) bindings[1];
		// Registers the include with this binding as its container.
		setContainedBinding(blurBottomContainer);
		((HnTransparentPattern) bindings[0]).setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
		public boolean hasPendingBindings() {
		synchronized (this) {
			// Any own dirty bit short-circuits to true, and otherwise the include is asked, so a
			// pending change in the blur bottom container alone still reports true.
			if (dirtyFlags != 0L) {
				return true;
			}
		}
		if (blurBottomContainer.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
		public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1L;
		}
		// Invalidation cascades into the include before requestRebind() schedules the rebind.
		blurBottomContainer.invalidateAll();
		requestRebind();
	}

	@Override
	protected final void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0L;
		}
		// Runs the include's bindings after clearing the own flag, so one executeBindings pass
		// refreshes both.
		ViewDataBinding.executeBindingsOn(blurBottomContainer);
	}

	@Override
		protected final boolean onFieldChange(int localFieldId, Object o, int sourceIndex) {
		return false;
	}

	@Override
		public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// The include gets the same owner, so both bindings follow one lifecycle.
		blurBottomContainer.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Accepts any variableId without storing the value.
		return true;
	}
}
