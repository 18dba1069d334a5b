/*
 * Loads stroke and fill parameters for the compat grade from a JSON file located through
 * DebugFileHelper, and fills the inherited light and dark stroke and fill params with them. The
 * constructor reads the file through readFileToString into a JSONObject shared by every instance
 * of this class, then createParams builds each param from its own section. Each builder catches
 * and logs its own exceptions, so a bad entry leaves that param at its defaults while the others
 * are still built. If no file is found or parsing fails, the inherited params are left untouched.
 */
package com.hihonor.uikit.transparency.injection.repo;

import android.content.Context;
import android.graphics.Color;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.material.FillParam;
import com.hihonor.uikit.transparency.data.material.StrokeParam;
import com.hihonor.uikit.transparency.data.repo.compat.BaseCompatGradeMaterialRepo;
import com.hihonor.uikit.transparency.injection.utils.DebugFileHelper;
import com.hihonor.uikit.transparency.injection.utils.JsonObjectHelper;
import com.hihonor.uikit.transparency.manager.GlobalManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

public class DebugCompatGradeMaterialRepo extends BaseCompatGradeMaterialRepo {
    private static final String TAG = "DebugCompatGradeParams";
    /**
     * Static, so the first successfully parsed file serves all later instances, even those built
     * with a different file name; a failed parse leaves it null so the next construction tries
     * again.
     */
    private static JSONObject globalJsonObject;
    private String jsonFileName;

    public DebugCompatGradeMaterialRepo(String jsonFileName, int scene) {
        super(scene);
        this.jsonFileName = jsonFileName;
        // When parsing succeeds, the inherited params are already set by the time the constructor
        // returns.
        parseTransparencyJson(GlobalManager.getInstance().getContext());
    }

    /**
     * 构建填充参数
     */
    private FillParam createFloatParam(Context context, JSONObject jSONObject, String type) {
        FillParam fillParam = new FillParam();
        try {
            // color
            Object color = JsonObjectHelper.parseParamsByType(context, jSONObject, type, "backgroundColor", "color");
            fillParam.setColor((Integer)color);
            HnLogger.debug(TAG, "createFloatParam: color=" + fillParam.getColor());
        } catch (Exception e) {
            HnLogger.error(TAG, "createShadowParam: " + e.getMessage());
        }
        return fillParam;
    }

    /**
     * 构建线性高亮参数
     */
    private StrokeParam createHighLightParam(Context context, JSONObject jSONObject, String type) {
        StrokeParam highLightParam = new StrokeParam();

        try {
            // strokeWidth
            Object strokeWidth = JsonObjectHelper.parseParamsByType(context, jSONObject, type, "strokeWidth", "float");
            // Width, color and gradient are parsed in this order inside one try, so a failure on
            // the width skips the color and the gradient too. parseGradientParams catches its own
            // errors, so they never discard the width and color.
            highLightParam.setWidth((float)strokeWidth);
            // color
            Object color = JsonObjectHelper.parseParamsByType(context, jSONObject, type, "strokeColor", "color");
            highLightParam.setColor((int)color);

            // 解析渐变参数
            parseGradientParams(context, jSONObject, type, highLightParam);

            HnLogger.debug(TAG, "createGraphicHighLight: strokeWidth="
                + highLightParam.getWidth() + ", color=" + highLightParam.getColor()
                + ", enableGradient=" + highLightParam.isEnableGradient());
        } catch (Exception e) {
            HnLogger.error(TAG, "createGraphicHighLight: " + e.getMessage());
        }
        return highLightParam;
    }

    /**
     * 创建参数
     */
    private void createParams(Context context, JSONObject paramsJson) {
        // Each of the four params is built independently from its named section, so a failure in
        // one section does not stop the rest.
        createVersionInfo(context, paramsJson);
        lightStrokeParam = createHighLightParam(context, paramsJson, "light_highlight_param");
        darkStrokeParam = createHighLightParam(context, paramsJson, "dark_highlight_param");
        lightFillParam = createFloatParam(context, paramsJson, "light_float_param");
        darkFillParam = createFloatParam(context, paramsJson, "dark_float_param");
    }

    /**
     * 创建版本信息
     */
    private void createVersionInfo(Context context, JSONObject jsonObject) {
        // The version is only logged, never stored; any Throwable becomes an info line, so version
        // info is optional.
        try {
            Object version = JsonObjectHelper.parseParamsByType(context, jsonObject, "versionInfo", "version", "string");
            HnLogger.info(TAG, "createVersionInfo: " + (String)version);
        } catch (Throwable e) {
            HnLogger.info(TAG, "createVersionInfo: no versionInfo");
        }
    }

    /**
     * 解析渐变参数
     */
    private void parseGradientParams(Context context, JSONObject jSONObject, String type, StrokeParam highLightParam) {
        try {
            // 解析enableGradient
            Object enableObj = JsonObjectHelper.parseParamsByType(context, jSONObject, type, "enableGradient", "boolean");
            // Without an enableGradient value the StrokeParam keeps its own default flag, and the
            // gradient fields are parsed only when that flag ends up true.
            if (enableObj != null) {
                highLightParam.setEnableGradient((boolean)enableObj);
            }

            if (highLightParam.isEnableGradient()) {
                // 解析gradientColors颜色数组
                Object colorsObj = JsonObjectHelper.parseParamsByType(context, jSONObject, type, "gradientColors", "string-array");
                if (colorsObj != null) {
                    String[] colorStrings = (String[])colorsObj;
                    // At least two colors are needed, so a one-entry array is ignored.
                    // Color.parseColor throws IllegalArgumentException on an unrecognized string,
                    // which also skips the positions and start angle.
                    if (colorStrings.length >= 2) {
                        int[] colors = new int[colorStrings.length];
                        for (int i = 0; i < colorStrings.length; i++) {
                            colors[i] = Color.parseColor(colorStrings[i]);
                        }
                        highLightParam.setGradientColors(colors);
                    }
                }

                // 解析gradientPositions位置数组
                Object positionsObj = JsonObjectHelper.parseParamsByType(context, jSONObject, type, "gradientPositions", "float-array");
                if (positionsObj != null) {
                    float[] positions = (float[])positionsObj;
                    // Positions also need at least two entries, and their count is not checked
                    // against the color count.
                    if (positions.length >= 2) {
                        highLightParam.setGradientPositions(positions);
                    }
                }

                // 解析gradientStartAngle起始角度
                Object startAngleObj = JsonObjectHelper.parseParamsByType(context, jSONObject, type, "gradientStartAngle", "float");
                if (startAngleObj != null) {
                    highLightParam.setGradientStartAngle((float)startAngleObj);
                }

                HnLogger.debug(TAG, "parseGradientParams: colors=" +
                    (highLightParam.getGradientColors() != null ? highLightParam.getGradientColors().length : 0) +
                    ", positions=" +
                    (highLightParam.getGradientPositions() != null ? highLightParam.getGradientPositions().length : 0) +
                    ", startAngle=" + highLightParam.getGradientStartAngle());
            }
        } catch (Exception e) {
            HnLogger.error(TAG, "parseGradientParams: " + e.getMessage());
        }
    }

    private void parseTransparencyJson(Context context) {
        // The file is read only when no earlier instance has parsed one.
        if (globalJsonObject == null) {
            File jsonFile = DebugFileHelper.getFileInputStream(context, jsonFileName);
            // A null file skips loading and leaves the inherited params as they were.
            if (jsonFile != null) {
                try {
                    String content = readFileToString(jsonFile);
                    globalJsonObject = new JSONObject(content);
                    HnLogger.info(TAG, "parseTransparencyJson " + jsonFile);
                } catch (Exception e) {
                    HnLogger.error(TAG, "parseTransparencyJson error", e);
                }
            }
        }

        if (globalJsonObject != null) {
            createParams(context, globalJsonObject);
        }
    }

    private String readFileToString(File file) throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try (FileInputStream fis = new FileInputStream(file)) {
            // Reads in 1024-byte chunks until read returns -1 at end of file; try-with-resources
            // closes the stream even when a read throws.
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = fis.read(buffer)) != -1) {
                byteStream.write(buffer, 0, bytesRead);
            }
        }
        // Decodes with the platform default charset, which on Android is UTF-8.
        return new String(byteStream.toByteArray());
    }
}
