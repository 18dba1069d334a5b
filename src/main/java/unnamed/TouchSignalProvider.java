/*
 * Produces signal strings for a context and adapter configuration, with variants that also take a
 * view and activity, plus a filter string. It records touch events under a key, and recording can
 * fail with zzfxz.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.zzfxz;

public interface TouchSignalProvider {

  String getSignal(final Context context, final String adapterConfiguration);

  String getViewSignal(final Context context, final String adapterConfiguration,
          final View view, final Activity activity);

  String getSignalWithTouch(final Context context, final String adapterConfiguration,
          final String filterString, final View view,
          final Activity activity);

  void recordTouchEvent(final String key,
          final MotionEvent motionEvent) throws zzfxz;
}
