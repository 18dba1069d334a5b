/*
 * Menu subclass whose onItemsChanged runs the superclass handling and then passes the same
 * structureChanged flag to its parent menu, so changes made here also reach the parent.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class ParentNotifyingMenu extends androidx.appcompat.view.menu.l {
   public ParentNotifyingMenu(@NonNull Context context, @NonNull MenuModel parentMenu, @NonNull androidx.appcompat.view.menu.f item) {
      super(context, parentMenu, item);
   }

   @Override
   public void onItemsChanged(boolean structureChanged) {
      super.onItemsChanged(structureChanged);
      ((androidx.appcompat.view.menu.c)this.getParentMenu()).onItemsChanged(structureChanged);
   }
}
