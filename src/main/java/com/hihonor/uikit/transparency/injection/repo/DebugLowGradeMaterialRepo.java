/*
 * Loads low-grade material settings (stroke, shadow and fill) from a debug JSON file into the
 * fields inherited from the low-grade base repository. The constructor runs the parent setup, then
 * parseTransparencyJson reads the file once into a class-wide JSONObject. createParams then builds
 * a light and a dark version of each parameter from named sections. Strokes may also carry
 * gradient settings, which are read only when the section enables them. Each builder catches its
 * own failures, so one bad section does not block the others.
 */
package com.hihonor.uikit.transparency.injection.repo;

import android.content.Context;
import android.graphics.Color;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.material.FillParam;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.material.StrokeParam;
import com.hihonor.uikit.transparency.data.repo.lowgrade.BaseLowGradeMaterialRepo;
import com.hihonor.uikit.transparency.injection.utils.DebugFileHelper;
import com.hihonor.uikit.transparency.injection.utils.JsonObjectHelper;
import com.hihonor.uikit.transparency.manager.GlobalManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import unnamed.ErrorLogger4;
import unnamed.ErrorLogger;

/**
 * DebugLowGradeMaterialRepo -> 从调试 JSON 文件加载低档材质参数
 */
public class DebugLowGradeMaterialRepo extends BaseLowGradeMaterialRepo {

    private static final String TAG = "DebugLowGradeParams";
    /**
     * Static and shared by all instances of this class. Once a file parses, later instances reuse
     * it regardless of the file name they pass.
     */
    private static JSONObject globalJsonObject;
    private String jsonFileName;

    public DebugLowGradeMaterialRepo(String fileName, int materialScene) {
        super(materialScene);
        this.jsonFileName = fileName;
        Context context = GlobalManager.getInstance().getContext();
        // Runs after super(materialScene), so values read from JSON overwrite the parent's.
        parseTransparencyJson(context);
    }

    /**
     * Builds a FillParam holding only the backgroundColor value of the section. A failed cast
     * leaves the color at FillParam's own value.
     */
    private FillParam createFloatParam(Context context, JSONObject jsonObject, String key) {
        FillParam glassParam = new FillParam();
        try {
            Integer backgroundColor = (Integer) JsonObjectHelper.parseParamsByType(context, jsonObject, key,
                "backgroundColor", "color");
            glassParam.setColor(backgroundColor);
            HnLogger.debug(TAG, "createFloatParam: " + "color=" + glassParam.getColor());
        } catch (Exception e) {
            ErrorLogger.logError(e, "createShadowParam: ", TAG);
        }
        return glassParam;
    }

    /**
     * Builds stroke settings: width, then color, then the optional gradient. Despite the highlight
     * keys it is given, it returns a StrokeParam. A failure before the gradient step skips the
     * gradient and the debug log.
     */
    private StrokeParam createHighLightParam(Context context, JSONObject jsonObject, String key) {
        StrokeParam strokeParam = new StrokeParam();
        try {
            Float strokeWidth = (Float) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "strokeWidth",
                "float");
            strokeParam.setWidth(strokeWidth);

            Integer color = (Integer) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "strokeColor",
                "color");
            // parseGradientParams catches its own exceptions, so a bad gradient never undoes the
            // width and color already set, and the log below still runs.
            strokeParam.setColor(color);

            // 解析渐变色参数
            parseGradientParams(context, jsonObject, key, strokeParam);
            HnLogger.debug(TAG,
                "createGraphicHighLight: strokeWidth=" + strokeParam.getWidth() + ", color=" + strokeParam.getColor()
                    + ", enableGradient=" + strokeParam.isEnableGradient());
        } catch (Exception e) {
            ErrorLogger.logError(e, "createGraphicHighLight: ", TAG);
        }
        return strokeParam;
    }

    /**
     * Maps the highlight sections to stroke fields and the float sections to fill fields. Every
     * builder catches its own errors, and they share only the read-only jsonObject, so their order
     * does not change the result.
     */
    private void createParams(Context context, JSONObject jsonObject) {
        createVersionInfo(context, jsonObject);

        lightStrokeParam = createHighLightParam(context, jsonObject, "light_highlight_param");
        darkStrokeParam = createHighLightParam(context, jsonObject, "dark_highlight_param");
        lightShadowParam = createShadowParam(context, jsonObject, "light_shadow_param");
        darkShadowParam = createShadowParam(context, jsonObject, "dark_shadow_param");
        // The fill keys are light_float_param and dark_float_param; a section spelled otherwise is
        // not found here.
        lightFillParam = createFloatParam(context, jsonObject, "light_float_param");
        darkFillParam = createFloatParam(context, jsonObject, "dark_float_param");
    }

    /**
     * Fills radius, dx, dy, type and a color from separate rgb and alpha keys. The first failing
     * step leaves the rest at ShadowParam's own values.
     */
    private ShadowParam createShadowParam(Context context, JSONObject jsonObject, String key) {
        ShadowParam shadowParam = new ShadowParam();
        try {
            Float radius = (Float) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "radius", "float");
            shadowParam.setRadius(radius);

            Float dx = (Float) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "dx", "float");
            shadowParam.setDx(dx);

            Float dy = (Float) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "dy", "float");
            shadowParam.setDy(dy);

            Integer type = (Integer) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "type", "integer");
            shadowParam.setType(type);

            Integer rgb = (Integer) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "rgb", "color");
            Integer alpha = (Integer) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "alpha", "integer");
            shadowParam.setColor(rgb, alpha);
        } catch (Exception e) {
            ErrorLogger.logError(e, "createShadowParam: ", TAG);
        }
        return shadowParam;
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
     * 解析渐变色参数
     *
     * @param context 上下文对象
     * @param jsonObject JSON对象
     * @param key 参数键名
     * @param strokeParam 描边参数对象
     */
    private void parseGradientParams(Context context, JSONObject jsonObject, String key, StrokeParam strokeParam) {
        // One try covers all gradient keys, so an exception in colors, such as an unknown color
        // string, also skips positions and start angle.
        try {
            // 解析渐变色开关
            Boolean enableGradient = (Boolean) JsonObjectHelper.parseParamsByType(context, jsonObject, key,
                "enableGradient", "boolean");
            // A null enableGradient leaves the flag as StrokeParam already had it, so the check
            // below may still go ahead if that value is true.
            if (enableGradient != null) {
                strokeParam.setEnableGradient(enableGradient);
            }

            // 如果启用渐变色，再解析渐变参数
            if (strokeParam.isEnableGradient()) {
                // 解析渐变色数组
                String[] colorArray = (String[]) JsonObjectHelper.parseParamsByType(context, jsonObject, key,
                    "gradientColors", "string-array");

                // At least two colors are needed. A one-element array is ignored and keeps any
                // existing gradient colors, while ["#FFFFFF", "#000000"] becomes two ints.
                if (colorArray != null && colorArray.length >= 2) {
                    int[] colors = new int[colorArray.length];
                    for (int i = 0; i < colorArray.length; i++) {
                        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and some
                        // color names. Anything else throws IllegalArgumentException, which ends
                        // this method.
                        colors[i] = Color.parseColor(colorArray[i]);
                    }
                    strokeParam.setGradientColors(colors);
                }

                // 解析渐变位置数组
                float[] positions = (float[]) JsonObjectHelper.parseParamsByType(context, jsonObject, key,
                    "gradientPositions", "float-array");
                // Like the colors, positions need at least two entries. Their count is not checked
                // against the number of colors here.
                if (positions != null && positions.length >= 2) {
                    strokeParam.setGradientPositions(positions);
                }

                // 解析渐变起始角度
                Float startAngle = (Float) JsonObjectHelper.parseParamsByType(context, jsonObject, key,
                    "gradientStartAngle", "float");
                // A null start angle keeps StrokeParam's current value.
                if (startAngle != null) {
                    strokeParam.setGradientStartAngle(startAngle);
                }

                // Logs only array lengths, using 0 for a null array, so it shows whether colors
                // and positions were applied.
                HnLogger.debug(TAG, "parseGradientParams: colors=" +
                                ((strokeParam.getGradientColors() != null) ? strokeParam.getGradientColors().length
                                                                           : 0) +
                                ", positions=" +
                                ((strokeParam.getGradientPositions() != null)
                                         ? strokeParam.getGradientPositions().length
                                         : 0) +
                                ", startAngle=" + strokeParam.getGradientStartAngle());
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, "parseGradientParams: ", TAG);
        }
    }

    /**
     * The file is read only while the shared object is null. Each instance still runs createParams
     * on it, so each gets its own parameter objects.
     */
    private void parseTransparencyJson(Context context) {
        if (globalJsonObject == null) {
            // A null File leaves the shared object as it was. If it is still null, nothing is
            // assigned and the parent's values stay.
            File inputStream = DebugFileHelper.getFileInputStream(context, jsonFileName);
            // 检查是否成功获取到文件
            if (inputStream != null) {
                try {
                    String jsonString = readFileToString(inputStream);
                    globalJsonObject = new JSONObject(jsonString);
                    HnLogger.info(TAG, "parseTransparencyJson " + inputStream);
                } catch (Exception e) {
                    // A read or JSON syntax error keeps the shared object null, so a later
                    // instance retries the file.
                    HnLogger.error(TAG, "parseTransparencyJson error", e);
                }
            }
        }
        if (globalJsonObject != null) {
            createParams(context, globalJsonObject);
        }
    }

    /**
     * Buffers the whole file in 1024-byte chunks and decodes it as UTF-8 once at the end, so a
     * multi-byte character split across two chunks still decodes intact. Try-with-resources closes
     * the stream, and an IOException reaches the caller's catch.
     */
    private String readFileToString(File file) throws IOException {
        try (FileInputStream fis = new FileInputStream(file)) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;

            while ((bytesRead = fis.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            return new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
