/*
 * Loads gradient parameters for the compat grade from a JSON file located through DebugFileHelper,
 * and fills the inherited light and dark gradient params. As in the stroke-and-fill compat repo,
 * the constructor parses the file once into a static JSONObject, and createParams builds each
 * param from its own section. This class keeps its own static object, so the two classes parse the
 * same file name separately. Each param is either a gradient with a color array and positions, or
 * a solid color, depending on its enableGradient flag.
 */
package com.hihonor.uikit.transparency.injection.repo;

import android.content.Context;
import android.graphics.Color;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.repo.compat.BaseCompatGradientMaterialRepo;
import com.hihonor.uikit.transparency.injection.utils.DebugFileHelper;
import com.hihonor.uikit.transparency.injection.utils.JsonObjectHelper;
import com.hihonor.uikit.transparency.manager.GlobalManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

public class DebugCompatGradientGradeMaterialRepo extends BaseCompatGradientMaterialRepo {
    private static final String TAG = "DebugCompatGradientGradeMaterialRepo";
    private final String jsonFileName;
    /**
     * Shared by all instances of this class: the first file parsed is reused by later instances
     * whatever their file name. It stays null after a failed parse, so the next construction tries
     * again.
     */
    private static JSONObject globalJsonObject;

    public DebugCompatGradientGradeMaterialRepo(String jsonFileName, int scene) {
        super(scene);
        this.jsonFileName = jsonFileName;
        parseTransparencyJson(GlobalManager.getInstance().getContext());
    }

    /**
     * func:createGradientParam
     * desc:Build gradient parameters
     */
    private GradientParam createGradientParam(Context context, JSONObject jSONObject, String type) {
        GradientParam gradientParam = new GradientParam();

        try {
            // Parse enableGradient
            Object enableObj = JsonObjectHelper.parseParamsByType(context, jSONObject, type, "enableGradient", "boolean");
            // A missing flag keeps GradientParam's default mode; direction is read in both modes,
            // before the mode is chosen.
            if (enableObj != null) {
                gradientParam.setEnableGradient((boolean)enableObj);
            }

            // Parse direction
            Object directionObj = JsonObjectHelper.parseParamsByType(context, jSONObject, type, "direction", "integer");
            if (directionObj != null) {
                gradientParam.setDirection((int)directionObj);
            }

            // Gradient mode reads colors and positions, while solid mode reads only solidColor, so
            // a section sets one or the other, never both.
            if (gradientParam.isEnableGradient()) {
                // Gradient mode: parse gradientColors color array
                Object colorsObj = JsonObjectHelper.parseParamsByType(context, jSONObject, type, "gradientColors", "string-array");
                if (colorsObj != null) {
                    String[] colorStrings = (String[])colorsObj;
                    // Fewer than two colors are ignored. An unparseable color string throws from
                    // Color.parseColor and skips the positions, leaving the param with whatever
                    // was set so far.
                    if (colorStrings.length >= 2) {
                        int[] colors = new int[colorStrings.length];
                        for (int i = 0; i < colorStrings.length; i++) {
                            colors[i] = Color.parseColor(colorStrings[i]);
                        }
                        gradientParam.setGradientColors(colors);
                    }
                }

                // Parse gradientPositions position array
                Object positionsObj = JsonObjectHelper.parseParamsByType(context, jSONObject, type, "gradientPositions", "float-array");
                if (positionsObj != null) {
                    float[] positions = (float[])positionsObj;
                    // Positions need at least two entries, and their count is not matched against
                    // the colors.
                    if (positions.length >= 2) {
                        gradientParam.setPositions(positions);
                    }
                }

                HnLogger.debug(TAG, "createGradientParam: GRADIENT mode, colors=" +
                    (gradientParam.getGradientColors() != null ? gradientParam.getGradientColors().length : 0) +
                    ", positions=" +
                    (gradientParam.getPositions() != null ? gradientParam.getPositions().length : 0));
            } else {
                // Solid color mode: parse solidColor color
                Object solidColorObj = JsonObjectHelper.parseParamsByType(context, jSONObject, type, "solidColor", "color");
                // Without solidColor the uniform color keeps its default.
                if (solidColorObj != null) {
                    gradientParam.setUniformColor((int)solidColorObj);
                }

                // Logs the color as eight hex digits with alpha first; for example, -1 prints as
                // #FFFFFFFF.
                HnLogger.debug(TAG, "createGradientParam: SOLID COLOR mode, color=" +
                    String.format("#%08X", gradientParam.getUniformColor()));
            }
        } catch (Exception e) {
            HnLogger.error(TAG, "createGradientParam: " + e.getMessage());
        }

        return gradientParam;
    }

    /**
     * func:createParams
     * desc:Create gradient parameters
     */
    private void createParams(Context context, JSONObject paramsJson) {
        // Light and dark params are built from separate sections, and each build catches its own
        // errors.
        createVersionInfo(context, paramsJson);
        lightGradientParam = createGradientParam(context, paramsJson, "light_gradient_param");
        darkGradientParam = createGradientParam(context, paramsJson, "dark_gradient_param");
    }

    /**
     * func:createVersionInfo
     * desc:Create version information
     */
    private void createVersionInfo(Context context, JSONObject jsonObject) {
        // Version info is optional: it is only logged, and any Throwable becomes an info line.
        try {
            Object version = JsonObjectHelper.parseParamsByType(context, jsonObject, "versionInfo", "version", "string");
            HnLogger.info(TAG, "createVersionInfo: " + (String)version);
        } catch (Throwable e) {
            HnLogger.info(TAG, "createVersionInfo: no versionInfo");
        }
    }

    private void parseTransparencyJson(Context context) {
        // File access is skipped once any instance has parsed a file.
        if (globalJsonObject == null) {
            File jsonFile = DebugFileHelper.getFileInputStream(context, jsonFileName);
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

        // The object is null here when the file is missing or failed to parse, and then the
        // inherited params stay untouched.
        if (globalJsonObject != null) {
            createParams(context, globalJsonObject);
        }
    }

    private String readFileToString(File file) throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = fis.read(buffer)) != -1) {
                byteStream.write(buffer, 0, bytesRead);
            }
        }
        // Uses the platform default charset, which is UTF-8 on Android.
        return new String(byteStream.toByteArray());
    }
}
