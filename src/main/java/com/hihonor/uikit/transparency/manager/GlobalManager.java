/*
 * Lazily created singleton that keeps the application context for the transparency code and
 * provides the shared log tag prefix used by other classes.
 */
package com.hihonor.uikit.transparency.manager;

import android.content.Context;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;

/**
 * 全局管理类
 */
public class GlobalManager {
  private static GlobalManager instance;
  private Context application;
  private String packageName;

  private GlobalManager() {}

  public static GlobalManager getInstance() {
    if (instance == null) {
      instance = new GlobalManager();
    }
    return instance;
  }

  public static final String TAG = HnLogger.HNLOG + "Transparency_";

  /**
   * Only the first call that yields a non-null application context stores it, and later calls
   * return early; a null result leaves the field empty so a later call can try again.
   */
  public void initTransparency(Context context) {
    if (this.application != null) {
      return;
    }
    this.application = context.getApplicationContext();
    if (application == null) {
      HnLogger.warning(TAG, "initTransparency: application is null, " + context);
    }
  }

  public Context getContext() {
    return application;
  }
}
