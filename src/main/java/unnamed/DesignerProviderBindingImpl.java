/*
 * Data binding for a layout with no variables and no observed fields. Binding only clears the
 * dirty flag, so what the class really tracks is whether a rebind is pending. The constructor maps
 * five view slots, clears the root's tag, records the binding on the root and marks everything
 * dirty.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.DesignerProviderBinding;

public class DesignerProviderBindingImpl extends DesignerProviderBinding {
	@Nullable
	private static final SparseIntArray ID_MAP = new SparseIntArray();
	/**
	 * Starts at -1 so all bits are set and hasPendingBindings is true until the first
	 * executeBindings.
	 */
	private long dirtyFlags = -1;

	static {
		// Keys are view ids and values are slots in the array that mapBindings fills; slot 0 is
		// not in this map and holds the ConstraintLayout used below.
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
			// Flags are set under the lock, but requestRebind() is called outside it.
			this.dirtyFlags = 1;
		}
		requestRebind();
	}

	public DesignerProviderBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, ID_MAP));
	}

	private DesignerProviderBindingImpl(DataBindingComponent component, View view, Object[] objectArr) {
		// Slot 1 is the view handed to the superclass constructor.
		super(component, view, (View) objectArr[1]);
		((ConstraintLayout) objectArr[0]).setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override // androidx.databinding.ViewDataBinding
	protected final boolean onFieldChange(int index, @Nullable Object obj, int localFieldId) {
		return false;
	}

	@Override // androidx.databinding.ViewDataBinding
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Reports success for any variable id while storing nothing.
		return true;
	}

	@Override // androidx.databinding.ViewDataBinding
	protected final void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0L;
		}
	}
}
