/*
 * Reads typed values from a two-level JSON layout, in which a top-level key holds an object whose
 * fields are named like Android resources. Values are converted according to a resource type name,
 * and any lookup or conversion failure is logged and returned as null, so callers treat null as
 * absent.
 */
package com.hihonor.uikit.transparency.injection.utils;

import android.content.Context;
import android.graphics.Color;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonObjectHelper {
  private static final String TAG = "JsonObjectHelper";

  /**
   * Takes the field name and type from a resource id, e.g. a color resource named bg_start is
   * looked up as field "bg_start" with type "color".
   */
  public static Object parseParams(Context context, JSONObject jsonObject, String key, int resId) {
    return parseParamsByType(context, jsonObject, key,
        context.getResources().getResourceEntryName(resId),
        context.getResources().getResourceTypeName(resId));
  }

  /**
   * The result type depends on resTypeName: String, Float for dimen and float, Integer for color
   * and integer, int[], String[], float[] or Boolean; an unknown type also yields null.
   */
  public static Object parseParamsByType(Context context, JSONObject jsonObject, String key, String resName,
      String resTypeName) {
    try {
      JSONObject resJson = jsonObject.getJSONObject(key);
      switch (resTypeName) {
        case "string":
          return resJson.getString(resName);
        case "dimen":
          String dimenStr = resJson.getString(resName);
          // Unit suffixes are removed without conversion, so "12dp", "12px" and "12" all return
          // 12.0f.
          if (dimenStr.endsWith("px")) {
            return Float.parseFloat(dimenStr.split("px")[0]);
          } else if (dimenStr.endsWith("dp")) {
            return Float.parseFloat(dimenStr.split("dp")[0]);
          } else {
            return Float.parseFloat(dimenStr);
          }
        case "color":
          String colorStr = resJson.getString(resName);
          HnLogger.debug(TAG, key + " parseParamsByType  " + resName + " " + colorStr);

          // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB; an invalid string
          // throws, and the catch below turns that into null.
          return Color.parseColor(colorStr);
        case "color-array":
          JSONArray jsonArray = resJson.getJSONArray(resName);
          int[] result = new int[jsonArray.length()];
          for (int i = 0; i < jsonArray.length(); i++) {
            result[i] = Color.parseColor(jsonArray.getString(i));
          }
          return result;
        case "integer-array":
          jsonArray = resJson.getJSONArray(resName);
          int[] result1 = new int[jsonArray.length()];
          for (int i = 0; i < jsonArray.length(); i++) {
            result1[i] = Integer.parseInt(jsonArray.getString(i));
          }
          return result1;
        case "string-array":
          jsonArray = resJson.getJSONArray(resName);
          String[] result2 = new String[jsonArray.length()];
          for (int i = 0; i < jsonArray.length(); i++) {
            result2[i] = jsonArray.getString(i);
          }
          return result2;
        case "float-array":
          jsonArray = resJson.getJSONArray(resName);
          float[] floatArray = new float[jsonArray.length()];
          for (int i = 0; i < jsonArray.length(); i++) {
            floatArray[i] = (float) jsonArray.getDouble(i);
          }
          return floatArray;
        case "integer":
          // The value is read as a string and then parsed, so both 5 and "5" work, while 5.5 fails
          // and returns null.
          return Integer.parseInt(resJson.getString(resName));
        case "float":
          return (float) resJson.getDouble(resName);
        case "boolean":
          return resJson.getBoolean(resName);
        default:
          return null;
      }
    } catch (Exception ex) {
      HnLogger.error(TAG, "parseParamsByType error", ex);
      return null;
    }
  }
}
