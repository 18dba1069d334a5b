/*
 * Called with the owning MenuBuilder and the MenuItem when the pointer enters or leaves an item;
 * both arguments are non-null.
 */
package unnamed;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Listener used to receive MenuItem hover state changes.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface MenuHoverListener {
  void onItemHoverEnter(@NonNull MenuBuilder menu, @NonNull MenuItem item);

  void onItemHoverExit(@NonNull MenuBuilder menu, @NonNull MenuItem item);
}
