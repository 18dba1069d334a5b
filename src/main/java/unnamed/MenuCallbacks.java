/*
 * Menu contract: implementers must handle item selection and menu creation, while prepare and
 * close do nothing by default.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface MenuCallbacks {
   boolean onMenuItemSelected(MenuItem item);

   void onCreateMenu(Menu menu, MenuInflater inflater);

   default void onPrepareMenu(Menu menu) {
   }

   default void onMenuClosed(Menu menu) {
   }
}
