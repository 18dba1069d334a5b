/*
 * Exposes a Notification.Builder to code within the same library group prefix.
 */
package unnamed;

import android.app.Notification;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface NotificationBuilderProvider {

  /**
   * Return the builder.
   */
  Notification.Builder getBuilder();
}
