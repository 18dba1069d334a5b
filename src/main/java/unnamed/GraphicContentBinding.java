/*
 * Binding class for a layout with one LinearLayout and two HwTextView children. The public
 * constructor maps the views, and the private one hands them to MtGraphicContentBinding and marks
 * everything dirty. executeBindings only clears that flag, since nothing is bound to the views.
 * hasPendingBindings, invalidateAll and executeBindings share dirtyFlags under the instance lock.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.R;
import com.hihonor.android.magicui.databinding.MtGraphicContentBinding;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class GraphicContentBinding extends MtGraphicContentBinding {
	@Nullable
	private static final SparseIntArray VIEW_INDEXES;
	private long dirtyFlags;
	static {
		VIEW_INDEXES = new SparseIntArray();
		VIEW_INDEXES.put(R.id.mtGraphicYellow, 1);
		VIEW_INDEXES.put(R.id.mtGraphicBlack, 2);
	}

	public GraphicContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
		// The 3-slot array puts the LinearLayout in slot 0, and VIEW_INDEXES places
		// mtGraphicYellow in slot 1 and mtGraphicBlack in slot 2, which the private constructor
		// casts to the text views.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, VIEW_INDEXES));
	}

	private GraphicContentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		super(bindingComponent, view, (HwTextView) bindings[2], (LinearLayout) bindings[0], (HwTextView) bindings[1]);
		// Starting at -1 makes every bit read dirty until invalidateAll narrows the value to 1.
		dirtyFlags = -1L;
		graphicLayout.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags == 0L) {
				return false;
			}
			return true;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	protected final void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0L;
		}
	}

	@Override
	protected final boolean onFieldChange(int localFieldId, Object o, int sourceIndex) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object value) {
		return true;
	}
}
