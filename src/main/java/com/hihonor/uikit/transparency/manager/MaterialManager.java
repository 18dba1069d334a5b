/*
 * Holds process-wide settings for preferred frame rate and color pick interval in static fields,
 * and applies a transparency Bundle to view trees. Each setter first passes its Application to
 * GlobalManager.initTransparency, so setting either value also initializes the shared context.
 */
package com.hihonor.uikit.transparency.manager;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.adapters.StylableAdapter;

/**
 * 全局参数配置
 */
public class MaterialManager {

  private static final String TAG = "Trans_Config_GlobalParams";
  /**
   * -1 means not set, and the getters return it unchanged until a setter runs.
   */
  private static int sFps = -1;
  private static int sColorPickInterval = -1;


  public static int getPreferredFps() {
    return sFps;
  }

  /**
   * Stores any value as given, including zero or negative ones.
   */
  public static void setPreferredFps(Application application, int fps) {
    GlobalManager.getInstance().initTransparency(application);
    HnLogger.warning(TAG, "GlobalParams, setColorPickInterval " + fps);
    sFps = fps;
  }

  public static int getColorPickInterval() {
    return sColorPickInterval;
  }

  public static void setColorPickInterval(Application application, int colorPickInterval) {
    GlobalManager.getInstance().initTransparency(application);
    // Non-positive intervals are ignored, so the previous value stays in place, and that value
    // starts as -1.
    if (colorPickInterval > 0) {
      HnLogger.warning(TAG, "GlobalParams, setColorPickInterval " + colorPickInterval);
      sColorPickInterval = colorPickInterval;
    }
  }

  /**
   * 批量设置透明效果捆绑参数
   *
   * @param bundle      透明效果捆绑参数
   * @param autoRefresh 是否自动重建透明效果
   * @param views       视图参数
   */
  public static void setTransparencyBundle(Bundle bundle, boolean autoRefresh, View... views) {
    for (View view : views) {
      traverseSetTransparencyBundle(view, bundle, autoRefresh);
    }
  }

  /**
   * 递归遍历视图，应用透明效果捆绑参数
   *
   * @param rootView    根视图
   * @param bundle      透明效果捆绑参数
   * @param autoRefresh 是否自动重建透明效果
   */
  private static void traverseSetTransparencyBundle(View rootView, Bundle bundle, boolean autoRefresh) {
    // 为当前视图设置透明效果捆绑参数
    StylableAdapter.setTransparencyBundle(rootView, bundle, autoRefresh);
    // The walk is depth-first and sets each view before its children, so a ViewGroup and every
    // descendant receive the same bundle.
    if (rootView instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) rootView;
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        View childView = viewGroup.getChildAt(i);
        traverseSetTransparencyBundle(childView, bundle, autoRefresh);
      }
    }
  }
}
