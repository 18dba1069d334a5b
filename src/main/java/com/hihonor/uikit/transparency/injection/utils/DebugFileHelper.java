/*
 * Finds debug JSON files by name in the app-specific external Downloads directory.
 */
package com.hihonor.uikit.transparency.injection.utils;

import android.content.Context;
import android.os.Environment;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.manager.GlobalManager;

import java.io.File;

public class DebugFileHelper {
  private static final String TAG = GlobalManager.TAG + "DebugFileHelper";

  /**
   * Returns the File only if it already exists; otherwise it logs the full path and returns null,
   * and nothing is opened or read here.
   */
  public static File getFileInputStream(Context context, String fileName) {
    File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
    if (file.exists()) {
      return file;
    } else {
      HnLogger.info(TAG, "getFileInputStream " + file.getPath() + "文件不存在");
      return null;
    }
  }
}
