/*
 * Loads low-grade gradient material parameters from a JSON file in the app's external Downloads
 * folder and fills the light and dark GradientParam fields inherited from
 * BaseLowGradientMaterialRepo. The constructor finds the file through DebugFileHelper using the
 * context held by GlobalManager, reads it into a string and parses it into a static JSONObject
 * shared by every instance. Each parameter is read through JsonObjectHelper.parseParamsByType
 * under the top-level keys "versionInfo", "light_gradient_param" and "dark_gradient_param". Each
 * gradient section supplies either gradient colors and positions or a single solid color, chosen
 * by its enableGradient flag.
 */
package com.hihonor.uikit.transparency.injection.repo;

import android.content.Context;
import android.graphics.Color;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradientMaterialRepo;
import com.hihonor.uikit.transparency.injection.utils.DebugFileHelper;
import com.hihonor.uikit.transparency.injection.utils.JsonObjectHelper;
import com.hihonor.uikit.transparency.manager.GlobalManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

import unnamed.ErrorLogger;

/**
 * DebugLowGradientGradeMaterialRepo，通过json动态解析低级视觉材质参数的方案，兼容渐变色+纯色两种模式
 */
public class DebugLowGradientGradeMaterialRepo extends BaseLowGradientMaterialRepo {
  private static final String TAG = "DebugLowGradientGradeMaterialRepo";
  /**
   * Shared across instances: once one file parses, later instances reuse this object and do not
   * read their own file, while a null value makes each construction try the read again.
   */
  private static JSONObject globalJsonObject = null;
  private final String jsonFileName;

  public DebugLowGradientGradeMaterialRepo(String json, int materialGrade) {
    super(materialGrade);
    jsonFileName = json;
    // GlobalManager.initTransparency must have run before construction, because the file lookup
    // uses the context it stores.
    parseTransparencyJson(GlobalManager.getInstance().getContext());
  }

  /**
   * Builds one theme's parameters from the object under key; fields missing from the JSON come
   * back null from the helper and leave the GradientParam defaults in place. An exception, such as
   * a malformed color string in Color.parseColor, stops parsing and returns the params filled so
   * far.
   */
  private GradientParam createGradientParam(Context context, JSONObject jsonObject, String key) {
    GradientParam params = new GradientParam();
    try {
      Boolean enableGradient = (Boolean) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "enableGradient", "boolean");
      if (enableGradient != null) {
        params.setEnableGradient(enableGradient);
      }

      Integer direction = (Integer) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "direction",
          "integer");
      if (direction != null) {
        params.setDirection(direction);
      }

      // enableGradient has to be read before this branch because it decides which fields apply:
      // gradient colors and positions, or solidColor.
      if (params.isEnableGradient()) {
        // 模式一：渐变模式
        String[] gradientColors = (String[]) JsonObjectHelper.parseParamsByType(
            context, jsonObject, key, "gradientColors", "string-array");
        // At least two colors are required, e.g. ["#FF000000","#FFFFFFFF"] gives a two-entry int
        // array, while a single entry or an empty array leaves the colors unset.
        if (gradientColors != null && gradientColors.length >= 2) {
          int[] colors = new int[gradientColors.length];
          for (int i = 0; i < gradientColors.length; i++) {
            colors[i] = Color.parseColor(gradientColors[i]);
          }
          params.setGradientColors(colors);
        }
        float[] positions = (float[]) JsonObjectHelper.parseParamsByType(
            context, jsonObject, key, "gradientPositions", "float-array");
        // Positions likewise take effect only with two or more values.
        if (positions != null && positions.length >= 2) {
          params.setPositions(positions);
        }

        HnLogger.debug(TAG, "createGradientParam: GRADIENT mode" +
            ", colors=" + (params.getGradientColors() != null ? params.getGradientColors().length : 0) +
            ", positions=" + (params.getPositions() != null ? params.getPositions().length : 0));
      } else {
        // 模式二：纯色模式（enableGradient == false 时生效）
        Integer solidColor = (Integer) JsonObjectHelper.parseParamsByType(
            context, jsonObject, key, "solidColor", "color");
        // solidColor is read with the "color" type, so the helper already returns the parsed color
        // int.
        if (solidColor != null) {
          params.setUniformColor(solidColor);
        }
        HnLogger.debug(TAG, "createGradientParam: SOLID COLOR mode" +
            ", color=" + String.format("#%08X", params.getUniformColor()));
      }
    } catch (Exception e) {
      ErrorLogger.logError(e, "createGradientParam: ", TAG);
    }
    return params;
  }

  /**
   * The version is only logged; the light and dark sections are parsed independently, so one
   * missing section leaves just that theme at its defaults.
   */
  private void createParams(Context context, JSONObject jsonObject) {
    // 解析版本
    createVersionInfo(context, jsonObject);

    // 解析 Light 配置
    lightGradientParam = createGradientParam(context, jsonObject, "light_gradient_param");

    // 解析 Dark 配置
    darkGradientParam = createGradientParam(context, jsonObject, "dark_gradient_param");
  }

  private void createVersionInfo(Context context, JSONObject jsonObject) {
    try {
      // A missing versionInfo section or version field makes the helper return null, so the log
      // shows null.
      String version = (String) JsonObjectHelper.parseParamsByType(context, jsonObject, "versionInfo", "version",
          "string");
      HnLogger.info(TAG, "createVersionInfo: " + version);
    } catch (Throwable e) {
      HnLogger.info(TAG, "createVersionInfo: no versionInfo");
    }
  }

  private void parseTransparencyJson(Context context) {
    if (globalJsonObject == null) {
      File file = DebugFileHelper.getFileInputStream(context, jsonFileName);
      if (file != null) {
        try {
          String fileContent = readFileToString(file);
          JSONObject jsonObject = new JSONObject(fileContent);
          globalJsonObject = jsonObject;
          HnLogger.info(TAG, "parseTransparencyJson " + file);
        } catch (Exception ex) {
          HnLogger.error(TAG, "parseTransparencyJson error", ex);
        }
      }
    }

    if (globalJsonObject != null) {
      createParams(context, globalJsonObject);
    }
  }

  /**
   * Copies the file into memory in 1024-byte chunks and decodes the whole content with the
   * platform default charset; try-with-resources closes the stream even when a read fails.
   */
  private String readFileToString(File file) throws IOException {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    try (FileInputStream inputStream = new FileInputStream(file)) {
      byte[] buffer = new byte[1024];
      int length;
      while ((length = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, length);
      }
    }
    return new String(outputStream.toByteArray());
  }
}
