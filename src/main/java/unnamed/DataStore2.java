/*
 * Stores and loads a nullable PackageToken. Writes belong on a worker thread and reads on a binder
 * thread.
 */
package unnamed;

import androidx.annotation.BinderThread;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

public interface DataStore2 {

  @WorkerThread
  void store(@Nullable PackageToken packageToken);

  @BinderThread
  @Nullable
  PackageToken load();
}
