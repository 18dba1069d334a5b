/*
 * Fans each NativeAdCallback event out to the listener set held by ListenerSet2. Each method hands
 * notifyListeners an action that is applied per listener.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzcbg;

import java.util.Set;

public final class ListenerBroadcaster extends ListenerSet2 implements NativeAdCallback {
  public ListenerBroadcaster(Set set) {
    super(set);
  }

  @Override
  public final synchronized void onStart() {
    notifyListeners(listener -> {
        ((NativeAdCallback) listener).onStart();
    });
  }

  @Override
  public final void onData(@Nullable zzcbg data) {
    // The nullable data object is wrapped in a DataDispatcher, which carries it to each listener.
    notifyListeners(new DataDispatcher(data));
  }

  @Override
  public final void onStop() {
    notifyListeners(listener ->
    {
        ((NativeAdCallback) listener).onStop();
    });
  }
}
