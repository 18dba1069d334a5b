/*
 * Declares one callback method, onLoadError, which takes a single zzasx argument.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzasx;

public interface LoadErrorListener {

  public void onLoadError(zzasx adRequestInfo);
}
