/*
 * Loads gradient-blur material settings from a debug JSON file into the fields inherited from a
 * gradient repository. The constructor runs the parent setup, then parseTransparencyJson reads the
 * file once into a class-wide JSONObject. createParams then builds one color-update object and a
 * light and a dark GradientBlurParam from named sections. Each builder reads keys through
 * JsonObjectHelper and catches its own exceptions, returning whatever it had filled before a
 * failure. Without a readable file, the inherited fields keep the parent's values.
 */
package com.hihonor.uikit.transparency.injection.repo;

import android.content.Context;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.material.ColorUpdateParams;
import com.hihonor.uikit.transparency.data.material.GradientBlurParam;
import com.hihonor.uikit.transparency.data.repo.highgrade.gradientwidget.GradientOnHighImmersive;
import com.hihonor.uikit.transparency.injection.utils.DebugFileHelper;
import com.hihonor.uikit.transparency.injection.utils.JsonObjectHelper;
import com.hihonor.uikit.transparency.manager.GlobalManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

import unnamed.ErrorLogger4;
import unnamed.ErrorLogger;

/**
 * DebugHighGradientGradeMaterialRepo -> 从调试 JSON 文件加载渐变材质参数
 */
public class DebugHighGradientGradeMaterialRepo extends GradientOnHighImmersive {
    private static final String TAG = "DebugHighGradePrams";
    /**
     * This is a separate static from the one in the non-gradient repository. It is shared only by
     * instances of this class, and the first successfully parsed file is reused by all later ones.
     */
    private static JSONObject globalJsonObject;
    private final String jsonFileName;

    public DebugHighGradientGradeMaterialRepo(String fileName, int materialScene) {
        super(materialScene);
        this.jsonFileName = fileName;
        // Parsing happens after super(materialScene), so any value read overwrites the parent's.
        Context context = GlobalManager.getInstance().getContext();
        parseTransparencyJson(context);
    }

    /**
     * Catches Throwable, so an unboxing NullPointerException or a ClassCastException on any key
     * ends the remaining threshold steps without leaving this method.
     */
    private ColorUpdateParams createColorUpdateParam(Context context, JSONObject jsonObject, String key) {
        ColorUpdateParams colorUpdateParams = new ColorUpdateParams();
        try {
            Integer glassLayer = (Integer) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "glass_layer",
                "integer");
            // Only parity counts: an even glass_layer such as 4 gives true, and an odd one such as
            // 5 or -5 gives false. A null throws on unboxing, and no threshold below is read.
            colorUpdateParams.setGlassLayer(glassLayer % 2 == 0);

            Integer colorPickInterval = (Integer) JsonObjectHelper.parseParamsByType(context, jsonObject, key,
                "colorPickInterval", "integer");
            colorUpdateParams.setColorPickInterval(colorPickInterval);

            Integer gradientLightThreshold = (Integer) JsonObjectHelper.parseParamsByType(context, jsonObject, key,
                "gradientLightThreshold", "integer");
            colorUpdateParams.setGradientLightThreshold(gradientLightThreshold);

            Integer gradientDarkThreshold = (Integer) JsonObjectHelper.parseParamsByType(context, jsonObject, key,
                "gradientDarkThreshold", "integer");
            colorUpdateParams.setGradientDarkThreshold(gradientDarkThreshold);

            Integer childLightThreshold = (Integer) JsonObjectHelper.parseParamsByType(context, jsonObject, key,
                "childLightThreshold", "integer");
            colorUpdateParams.setChildLightThreshold(childLightThreshold);

            Integer childDarkThreshold = (Integer) JsonObjectHelper.parseParamsByType(context, jsonObject, key,
                "childDarkThreshold", "integer");
            colorUpdateParams.setChildDarkThreshold(childDarkThreshold);
        } catch (Throwable e) {
            HnLogger.error(TAG, "createColorUpdateParam: " + e);
        }
        return colorUpdateParams;
    }

    private GradientBlurParam createGradientBlurParam(Context context, JSONObject jsonObject, String key) {
        // The param is built with the scenes reported by the inherited repoScenes(), before any
        // JSON value is applied.
        GradientBlurParam glassParam = new GradientBlurParam(repoScenes());
        try {
            // Keys are applied strictly in order. The first exception, for example a
            // ClassCastException when a value has another type, leaves every later field unset in
            // the returned object.
            Float radius = (Float) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "radius", "float");
            glassParam.setRadius(radius);

            Float saturation = (Float) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "saturation",
                "float");
            glassParam.setSaturation(saturation);

            Float sigma = (Float) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "sigma", "float");
            glassParam.setSigma(sigma);

            Integer blurMode = (Integer) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "blur_mode",
                "integer");
            glassParam.setBlurMode(blurMode);

            int[] rgb = (int[]) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "rgb", "color-array");
            int[] alpha = (int[]) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "alphas",
                "integer-array");
            glassParam.setColors(rgb, alpha);

            // gradient_type is read after the colors, so a failure in rgb or alphas also leaves
            // the type, positions and direction unset.
            Integer integer = (Integer) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "gradient_type",
                "integer");
            glassParam.setGradientType(integer);

            // The gradient and uniform position arrays are passed as the helper returns them.
            // Their relation to the color arrays is left to GradientBlurParam.
            float[] gradientPositions = (float[]) JsonObjectHelper.parseParamsByType(context, jsonObject, key,
                "gradient_positions", "float-array");
            glassParam.setGradientPositions(gradientPositions);

            int[] uniformColors = (int[]) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "uniform_colors",
                "color-array");
            glassParam.setUniformColors(uniformColors);

            float[] uniformPositions = (float[]) JsonObjectHelper.parseParamsByType(context, jsonObject, key,
                "uniform_positions", "float-array");
            glassParam.setUniformPositions(uniformPositions);

            Integer gradientDirection = (Integer) JsonObjectHelper.parseParamsByType(context, jsonObject, key,
                "gradient_direction", "integer");
            glassParam.setGradientDirection(gradientDirection);
        } catch (Exception e) {
            ErrorLogger.logError(e, "createGradientBlurParam: ", TAG);
        }
        return glassParam;
    }

    /**
     * Assigns the inherited gradient fields. Each builder catches its own errors, so a broken
     * light section still lets the dark one load.
     */
    private void createParams(Context context, JSONObject jsonObject) {
        createVersionInfo(context, jsonObject);

        colorUpdateParams = createColorUpdateParam(context, jsonObject, "color_update_param");
        lightGradientBlurParam = createGradientBlurParam(context, jsonObject, "light_gradient_blur_param");
        darkGradientBlurParam = createGradientBlurParam(context, jsonObject, "dark_gradient_blur_param");
    }

    /**
     * Only logs the version. Any failure is logged at info level and loading continues.
     */
    private void createVersionInfo(Context context, JSONObject jsonObject) {
        try {
            String version = (String) JsonObjectHelper.parseParamsByType(context, jsonObject, "versionInfo", "version",
                "string");
            HnLogger.info(TAG, "createVersionInfo: " + version);
        } catch (Throwable e) {
            HnLogger.info(TAG, "createVersionInfo: no versionInfo");
        }
    }

    /**
     * The file is read and parsed only while the shared object is null. Every new instance still
     * runs createParams on it and gets its own parameter objects.
     */
    private void parseTransparencyJson(Context context) {
        if (globalJsonObject == null) {
            // A null File means no parsing. Unless an earlier instance filled the shared object,
            // this instance keeps the parent's values.
            File inputStream = DebugFileHelper.getFileInputStream(context, jsonFileName);
            if (inputStream != null) {
                try {
                    String jsonString = readFileToString(inputStream);
                    globalJsonObject = new JSONObject(jsonString);
                    HnLogger.info(TAG, "parseTransparencyJson " + inputStream);
                } catch (Exception e) {
                    HnLogger.error(TAG, "parseTransparencyJson error", e);
                }
            }
        }
        // Reached with a non-null object either from this parse or from an earlier instance.
        if (globalJsonObject != null) {
            createParams(context, globalJsonObject);
        }
    }

    /**
     * Reads the whole file in 1024-byte chunks and closes the stream through try-with-resources,
     * even when read throws.
     */
    private String readFileToString(File file) throws IOException {
        try (FileInputStream fis = new FileInputStream(file)) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;

            while ((bytesRead = fis.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            // Decodes with the platform default charset rather than an explicit one; on Android
            // that default is UTF-8.
            return new String(outputStream.toByteArray());
        }
    }
}
