/*
 * Data binding for a dialog layout made of a root LinearLayout, an edit text and two buttons. The
 * public constructor maps four binding slots from the root view, using a static table that places
 * three view ids into slots 1 to 3. The private constructor then casts those views and marks
 * everything dirty. The binding declares no variables or observed fields, so executeBindings only
 * clears the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.DialogRedeemBinding;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwedittext.widget.HwEditText;

public class DialogRedeemBindingImpl extends DialogRedeemBinding {
   @Nullable
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Pending-change bits, guarded by this object's monitor: 1 means a full rebind is due, 0 means
    * nothing is pending.
    */
   private long dirtyFlags;

   static {
      sViewsWithIds.put(2131363029, 1);
      sViewsWithIds.put(2131364374, 2);
      sViewsWithIds.put(2131364554, 3);
   }

   public DialogRedeemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // 4 is the number of binding slots: slot 0 is the root layout, and slots 1 to 3 come from
      // sViewsWithIds.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
   }

   private DialogRedeemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(root, 0, bindingComponent);
      this.dirtyFlags = -1L;
      // The views are cast into locals and not kept, so only the type checks on the mapped views
      // remain.
      HwEditText inputGiftCode = (HwEditText)bindings[1];
      HwButton redeemNow = (HwButton)bindings[2];
      HwButton close = (HwButton)bindings[3];
      ((LinearLayout)bindings[0]).setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   protected final void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   protected final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
      // No observable fields are bound, so a field change never marks the binding dirty.
      return false;
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      // Returns true for any id, even though there is no variable to store.
      return true;
   }
}
