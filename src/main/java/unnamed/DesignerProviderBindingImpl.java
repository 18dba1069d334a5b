package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.DesignerProviderBinding;

public class DesignerProviderBindingImpl extends DesignerProviderBinding {
	@Nullable
	private static final SparseIntArray ID_MAP = new SparseIntArray();
	/**
	 * Starts at -1, all bits set, so hasPendingBindings is true before any bind.
	 */
	private long dirtyFlags = -1;

	static {
		// Maps layout view IDs to slots in the array built by n, which has 5 entries. Slot 0 is
		// the root ConstraintLayout and slot 1 goes to the superclass.
		ID_MAP.put(2131365215, 1);
		ID_MAP.put(2131364355, 2);
		ID_MAP.put(2131363676, 3);
		ID_MAP.put(2131364390, 4);
	}

	@Override // androidx.databinding.ViewDataBinding
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0;
		}
	}

	@Override // androidx.databinding.ViewDataBinding
	public void invalidateAll() {
		synchronized (this) {
			// Flags are set under the lock, but p() is called outside it.
			this.dirtyFlags = 1;
		}
		p();
	}

	public DesignerProviderBindingImpl(@Nullable oi0 component, @NonNull View view) {
		this(component, view, ViewDataBinding.n(component, view, 5, null, ID_MAP));
	}

	private DesignerProviderBindingImpl(oi0 component, View view, Object[] objectArr) {
		super(component, view, (View) objectArr[1]);
		((ConstraintLayout) objectArr[0]).setTag(null);
		s(view);
		invalidateAll();
	}

	@Override // androidx.databinding.ViewDataBinding
	protected final boolean o(int index, int localFieldId, @Nullable Object obj) {
		return false;
	}

	@Override // androidx.databinding.ViewDataBinding
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Every variable id is reported as handled, yet nothing is stored.
		return true;
	}

	@Override // androidx.databinding.ViewDataBinding
	protected final void j() {
		synchronized (this) {
			// Clearing the flags makes hasPendingBindings false until invalidateAll sets them
			// again.
			this.dirtyFlags = 0L;
		}
	}
}
