/*
 * A callback that receives an app event as a name and an info string.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface di {
  void onAppEvent(@NonNull String name, @NonNull String info);
}
