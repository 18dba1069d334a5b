/*
 * Tracks whether the default network is usable by registering itself as the default-network
 * callback on its own HandlerThread. Each callback writes the volatile state, and any thread can
 * read it through getState or isNetworkAvailable. The constructor only starts the thread;
 * registration and a first snapshot happen later in onLooperPrepared. destroy either posts the
 * unregister-and-quit work to the front of that thread's queue, or, if the handler does not exist
 * yet, relies on the destroyed flag being checked there.
 */
package com.wx.desktop.core.deviceapi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.misadex.modulecomponent.ModuleSharedComponents;

public class NetworkMonitor extends ConnectivityManager.NetworkCallback {

  /**
   * Written on the monitor thread and read by callers on other threads, hence volatile; it is
   * NOT_SET until the snapshot or a callback sets it.
   */
  private volatile NetworkState state;
  private ConnectivityManager connectivityManager;
  private HandlerThread handlerThread;
  /**
   * Null until onLooperPrepared runs; destroy reads it from another thread to choose between
   * posting and interrupting.
   */
  private volatile Handler handler;
  /**
   * Set by destroy before anything else, so onLooperPrepared can skip registration when destroy
   * came first.
   */
  private volatile boolean destroyed;
  NetworkMonitor.NetworkAvailableListener availableListener;

  /**
   * Returns at once without waiting for registration; an exception here is only logged and leaves
   * state at NOT_SET.
   */
  public NetworkMonitor(Context mContext) {
    try {
      state = NetworkState.NOT_SET;
      connectivityManager = mContext.getSystemService(ConnectivityManager.class);
      final long checkStart = SystemClock.elapsedRealtime();
      handlerThread = new HandlerThread("networkmonitor") {

        @Override
        protected void onLooperPrepared() {
          super.onLooperPrepared();

          // The handler is assigned before the destroyed check, so a destroy after this point can
          // post its cleanup. That cleanup runs only after this method returns, because it uses
          // the same looper.
          handler = new Handler(getLooper());
          if (destroyed) {
            quitSafely();
            return;
          }
          try {
            // Passing the handler makes every callback run on this thread. If registration throws,
            // state is forced to AVAILABLE instead of staying NOT_SET.
            connectivityManager.registerDefaultNetworkCallback(NetworkMonitor.this, handler);
          } catch (Throwable t) {
            ModuleSharedComponents.logger.w("NetworkMonitor", "run: register exception", t);
            state = NetworkState.AVAILABLE;
          }

          // The snapshot is applied only within 200 ms of construction: with checkStart 1000 and
          // now 1150, the gap is 150 and state is written; at 1300 it is skipped. Callbacks come
          // through this looper, so they run after this and overwrite the snapshot.
          if (checkNetworkIsAvailable()) {
            if ((SystemClock.elapsedRealtime() - checkStart) < 200) {
              ModuleSharedComponents.logger.d("NetworkMonitor", "init: thread AVAILABLE");
              state = NetworkState.AVAILABLE;
            }
          } else {
            if ((SystemClock.elapsedRealtime() - checkStart) < 200) {
              ModuleSharedComponents.logger.d("NetworkMonitor", "init: thread UNAVAILABLE");
              state = NetworkState.UNAVAILABLE;
            }
          }

          ModuleSharedComponents.logger.i("NetworkMonitor", "run: checkNetworkIsAvailable state=" + state);
        }
      };
      handlerThread.start();
    } catch (Exception e) {
      ModuleSharedComponents.logger.e("NetworkMonitor", "init", e);
    }
  }

  /**
   * Runs on the monitor thread through destroyOnHandler. The IllegalArgumentException case covers
   * a callback that was never registered, such as after a failed registration.
   */
  private void unregisterAndQuit() {
    if (connectivityManager != null) {
      try {
        connectivityManager.unregisterNetworkCallback(this);
      } catch (IllegalArgumentException e) {
        ModuleSharedComponents.logger.w("NetworkMonitor", "unregisterAndQuit: not registered", e);
      }
    }
    handlerThread.quitSafely();
  }

  /**
   * Queries the active network synchronously without reading or changing state, and returns false
   * on an exception or when there is no active network.
   */
  public boolean checkNetworkIsAvailable() {
    boolean checkResult = false;
    try {
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      checkResult = (networkInfo != null) && (networkInfo.isAvailable());
    } catch (Exception e) {
      ModuleSharedComponents.logger.e("NetworkMonitor", "checkNetworkIsAvailable", e);
    }
    ModuleSharedComponents.logger.i("NetworkMonitor", "isNetworkConnected" + "  isAvailable : " + checkResult);
    return checkResult;
  }

  public void destroy() {
    destroyed = true;
    if (handler != null) {
      // unregister and quit on the monitor's own thread
      handler.postAtFrontOfQueue(() -> destroyOnHandler(this));

    } else if (handlerThread != null) {
      // Without a handler there is no queue to post to; the monitor thread sees destroyed and quits.
      handlerThread.interrupt();
      handlerThread = null;
    }
  }

  public NetworkState getState() {
    return state;
  }

  /**
   * NOT_SET counts as unavailable, so isNetworkNotAvailable is true during startup.
   */
  public boolean isNetworkAvailable() {
    return state == NetworkState.AVAILABLE;
  }

  public boolean isNetworkNotAvailable() {
    return !isNetworkAvailable();
  }

  /**
   * Reads the active network directly rather than state, and a Wi-Fi network that is still
   * connecting already counts as connected.
   */
  public boolean isWifiConnected() {
    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

    if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
      if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
        ModuleSharedComponents.logger.i("NetworkMonitor", "wifi状态为：true");
        return true;
      }
      ModuleSharedComponents.logger.i("NetworkMonitor", "wifi状态为：false");
      return false;
    }
    ModuleSharedComponents.logger.i("NetworkMonitor", "wifi activeNetwork为空返回false");
    return false;
  }

  @Override
  public void onAvailable(@NonNull Network network) {
    super.onAvailable(network);
    ModuleSharedComponents.logger.i("NetworkMonitor", "onAvailable() called with: network = [" + network + "]");
    // Runs on the monitor thread, so the listener is called there as well.
    state = NetworkState.AVAILABLE;
    if (availableListener != null) {
      availableListener.onNetworkAvailable(network);
    }
  }

  /**
   * Pass-through callbacks that leave state unchanged.
   */
  @Override
  public void onBlockedStatusChanged(@NonNull Network network, boolean blocked) {
    super.onBlockedStatusChanged(network, blocked);
  }

  @Override
  public void onCapabilitiesChanged(@NonNull Network network,
      @NonNull NetworkCapabilities networkCapabilities) {
    super.onCapabilitiesChanged(network, networkCapabilities);
  }

  @Override
  public void onLinkPropertiesChanged(@NonNull Network network,
      @NonNull LinkProperties linkProperties) {
    super.onLinkPropertiesChanged(network, linkProperties);
  }

  @Override
  public void onLosing(@NonNull Network network, int maxMsToLive) {
    super.onLosing(network, maxMsToLive);
    ModuleSharedComponents.logger.i("NetworkMonitor", "onLosing() called with: network = [" + network + "], maxMsToLive = [" + maxMsToLive + "]");
    state = NetworkState.UNAVAILABLE;
  }

  @Override
  public void onLost(@NonNull Network network) {
    super.onLost(network);
    ModuleSharedComponents.logger.d("NetworkMonitor", "onLost() called with: network = [" + network + "]");
    state = NetworkState.UNAVAILABLE;
  }

  @Override
  public void onUnavailable() {
    super.onUnavailable();
    ModuleSharedComponents.logger.i("NetworkMonitor", "onUnavailable() called");
    state = NetworkState.UNAVAILABLE;
  }

  /**
   * Holds a single listener: a new call replaces the previous one, and null stops notifications.
   */
  @RequiresApi(api = Build.VERSION_CODES.O)
  public void setOnNetworkAvailableListener(
     NetworkAvailableListener listener ) {
    availableListener = listener;
  }

  /**
   * Static entry point used by the runnable that destroy posts.
   */
  public static void destroyOnHandler(NetworkMonitor monitor) {
    monitor.unregisterAndQuit();
  }

  public interface NetworkAvailableListener {

    void onNetworkAvailable(@NonNull Network network);
  }

  public enum NetworkState {
    //no more info
    NOT_SET,
    //connected
    AVAILABLE,
    LOSING,
    //not connected
    UNAVAILABLE
  }
}
