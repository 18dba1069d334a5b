/*
 * Lets listeners register with a Handler for progress events, and exposes the current source,
 * which may be null.
 */
package unnamed;

import android.os.Handler;

import androidx.annotation.Nullable;

public interface AdSourceHost {

  void addListener(Handler handler, ProgressCallback listener);

  void removeListener(ProgressCallback listener);

  @Nullable
  SourceInfo currentSource();
}
