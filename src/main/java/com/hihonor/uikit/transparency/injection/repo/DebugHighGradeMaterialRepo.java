/*
 * Loads glass-material settings from a debug JSON file and writes them into the material fields
 * inherited from the parent repository. The constructor runs the parent setup first.
 * parseTransparencyJson then reads and parses the file into a class-wide JSONObject, and
 * createParams passes each named section of it to a builder that fills one parameter object. Each
 * builder reads its keys through JsonObjectHelper and catches its own failures, so a bad section
 * gives a partly filled object while the other sections still load. If the file is absent or fails
 * to parse, nothing is assigned and the inherited fields keep what the parent constructor set.
 */
package com.hihonor.uikit.transparency.injection.repo;

import android.content.Context;
import android.graphics.BlendMode;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.material.ColorUpdateParams;
import com.hihonor.uikit.transparency.data.material.GlassParam;
import com.hihonor.uikit.transparency.data.material.HighLightParam;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.repo.highgrade.frosted.smallwidget.FrostedSmallOnHighImmersive;
import com.hihonor.uikit.transparency.injection.utils.DebugFileHelper;
import com.hihonor.uikit.transparency.injection.utils.JsonObjectHelper;
import com.hihonor.uikit.transparency.manager.GlobalManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONObject;

import unnamed.ErrorLogger4;
import unnamed.ErrorLogger;

/**
 * DebugHighGradeMaterialRepo -> 从调试 JSON 文件加载材质参数
 */
public class DebugHighGradeMaterialRepo extends FrostedSmallOnHighImmersive {
    private static final String TAG = "DebugHighGradePrams";
    /**
     * Static, so every instance of this class shares it. Once one file parses, later instances
     * reuse that JSON and never read the file name they were given.
     */
    private static JSONObject globalJsonObject;
    private String jsonFileName;

    public DebugHighGradeMaterialRepo(String fileName, int materialScene) {
        super(materialScene);
        this.jsonFileName = fileName;
        // Parsing runs after super(materialScene), so any value read here overwrites what the
        // parent constructor set. The same context is passed to every helper call.
        Context context = GlobalManager.getInstance().getContext();
        parseTransparencyJson(context);
    }

    /**
     * Builds blur settings from the JSON section named by key. The steps run in order, and any
     * exception (for example a ClassCastException when a value has another type) ends the
     * remaining steps. The object is still returned, with only the fields set before the failure.
     */
    private BlurParam createBlurParam(Context context, JSONObject jsonObject, String key) {
        BlurParam blurParam = new BlurParam();
        try {
            Float radius = (Float) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "radius", "float");
            blurParam.setRadius(radius);

            Float saturation = (Float) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "saturation",
                "float");
            blurParam.setSaturation(saturation);

            Float sigma = (Float) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "sigma", "float");
            blurParam.setSigma(sigma);

            Integer blurMode = (Integer) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "blur_mode",
                "integer");
            blurParam.setBlurMode(blurMode);

            // If the helper gives null here, blendModeStr.length throws NullPointerException. The
            // catch below takes it, so blend modes and colors stay unset.
            String[] blendModeStr = (String[]) JsonObjectHelper.parseParamsByType(context, jsonObject, key,
                "blendModes", "string-array");
            HnLogger.info(TAG, "blendModeStr=" + Arrays.toString(blendModeStr));
            BlendMode[] blendModes = new BlendMode[blendModeStr.length];
            for (int i = 0; i < blendModeStr.length; i++) {
                // BlendMode.valueOf needs the exact enum constant name, such as "SRC_OVER". Any
                // other spelling throws IllegalArgumentException, and the method stops before the
                // colors are set.
                blendModes[i] = BlendMode.valueOf(blendModeStr[i]);
            }
            blurParam.setBlendModeArray(blendModes);

            int[] rgb = (int[]) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "rgb", "color-array");
            int[] alpha = (int[]) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "alphas",
                "integer-array");
            // The rgb and alphas arrays are handed over as a pair. How they are matched up is left
            // to BlurParam.setColors.
            blurParam.setColors(rgb, alpha);

            // The log parses rgb and alphas a second time instead of reusing the arrays above. It
            // therefore prints what the helper returns, not what BlurParam stored.
            HnLogger.info(TAG,
                "createBlurParam: radius=" + blurParam.getRadius() + ", saturation=" + blurParam.getSaturation()
                    + ", " + Arrays.toString((int[]) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "rgb",
                    "color-array")) + ", " + Arrays.toString(
                    (int[]) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "alphas", "integer-array"))
                    + ", blendModes=" + Arrays.toString(blendModes));
        } catch (Exception e) {
            ErrorLogger.logError(e, "createBlurParam: ", TAG);
        }
        return blurParam;
    }

    /**
     * Builds the color-update thresholds. It catches Throwable, so an unboxing
     * NullPointerException or a ClassCastException on any key ends the remaining steps without
     * leaving this method.
     */
    private ColorUpdateParams createColorUpdateParam(Context context, JSONObject jsonObject, String key) {
        ColorUpdateParams colorUpdateParams = new ColorUpdateParams();
        try {
            Integer glassLayer = (Integer) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "glass_layer",
                "integer");
            // Only the parity of glass_layer matters: 2 gives true and 3 gives false. An odd
            // negative such as -3 has remainder -1, which also gives false. A null value throws
            // while unboxing here, and then none of the thresholds below are read.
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

    /**
     * Each value is applied only when the helper returns non-null, so a null leaves that field at
     * GlassParam's own value and later fields still load. Only an exception, such as a cast to the
     * wrong type, stops the remaining steps.
     */
    private GlassParam createGlassParam(Context context, JSONObject jsonObject, String key) {
        GlassParam glassParam = new GlassParam();
        try {
            Object maskColor = JsonObjectHelper.parseParamsByType(context, jsonObject, key, "mask_color", "color");
            if (maskColor != null) {
                glassParam.setMaskColor((Integer) maskColor);
            }

            Object opacity = JsonObjectHelper.parseParamsByType(context, jsonObject, key, "opacity", "float");
            if (opacity != null) {
                glassParam.setOpacity((Float) opacity);
            }

            Object useBitMap = JsonObjectHelper.parseParamsByType(context, jsonObject, key, "use_bit_map", "integer");
            if (useBitMap != null) {
                // Only exactly 1 turns bitmap use on; 0, 2 or any other integer turns it off.
                glassParam.setUseBitmap((Integer) useBitMap == 1);
            }

            Object refraction = JsonObjectHelper.parseParamsByType(context, jsonObject, key, "refraction", "float");
            if (refraction != null) {
                glassParam.setRefraction((Float) refraction);
            }
            Object thickness = JsonObjectHelper.parseParamsByType(context, jsonObject, key, "thickness", "float");
            if (thickness != null) {
                glassParam.setThickness((Float) thickness);
            }
            Object depth = JsonObjectHelper.parseParamsByType(context, jsonObject, key, "depth", "float");
            if (depth != null) {
                glassParam.setDepth((Float) depth);
            }
            Object disperation = JsonObjectHelper.parseParamsByType(context, jsonObject, key, "disperation", "float");
            if (disperation != null) {
                glassParam.setDisperation((Float) disperation);
            }
            HnLogger.debug(TAG,
                "createGlassParam: maskColor=" + glassParam.getMaskColor() + ", opacity=" + glassParam.getOpacity()
                    + ", refraction=" + glassParam.getRefraction() + ", thickness=" + glassParam.getThickness()
                    + ", depth=" + glassParam.getDepth() + ", disperation=" + glassParam.getDisperation()
                    + ", useBitmap=" + glassParam.isUseBitmap());
        } catch (Exception e) {
            ErrorLogger.logError(e, "createGlassParam: ", TAG);
        }
        return glassParam;
    }

    /**
     * Reads angle, thickness and a color built from a separate rgb and alpha. As in the other
     * builders, the first failing cast ends the rest and the partly filled object is returned.
     */
    private HighLightParam createHighLightParam(Context context, JSONObject jsonObject, String key) {
        HighLightParam highLightParam = new HighLightParam();
        try {
            highLightParam.setAngle((Integer) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "angle",
                "integer"));

            Float thickness = (Float) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "thickness",
                "float");
            highLightParam.setThickness(thickness);

            Integer rgb = (Integer) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "rgb", "color");
            Integer alpha = (Integer) JsonObjectHelper.parseParamsByType(context, jsonObject, key, "alpha", "integer");
            // rgb and alpha are read under two keys and combined by HighLightParam.setColor, so a
            // section must provide both for the color to be set.
            highLightParam.setColor(rgb, alpha);
            HnLogger.debug(TAG,
                "createGraphicHighLight: angle=" + highLightParam.getAngle() + ", thickness="
                    + highLightParam.getThickness());
        } catch (Exception e) {
            ErrorLogger.logError(e, "createGraphicHighLight: ", TAG);
        }
        return highLightParam;
    }

    /**
     * Assigns the inherited material fields, one section key for each. Every builder catches its
     * own errors, so a broken section never stops the ones after it. The calls share only the
     * read-only jsonObject, so their order does not change the result.
     */
    private void createParams(Context context, JSONObject jsonObject) {
        createVersionInfo(context, jsonObject);

        darkBlurParam = createBlurParam(context, jsonObject, "dark_blur_param");
        lightBlurParam = createBlurParam(context, jsonObject, "light_blur_param");
        lightHighLightParam = createHighLightParam(context, jsonObject, "light_highlight_param");
        darkHighLightParam = createHighLightParam(context, jsonObject, "dark_highlight_param");
        lightShadowParam = createShadowParam(context, jsonObject, "light_shadow_param");
        darkShadowParam = createShadowParam(context, jsonObject, "dark_shadow_param");
        darkGlassParam = createGlassParam(context, jsonObject, "dark_glass_param");
        lightGlassParam = createGlassParam(context, jsonObject, "light_glass_param");
        // colorUpdateParams comes from one section used for both light and dark, unlike the paired
        // fields above.
        colorUpdateParams = createColorUpdateParam(context, jsonObject, "color_update_param");
    }

    /**
     * Fills radius, dx, dy, type and color from the section. A failure at any step leaves the
     * later shadow fields at ShadowParam's own values.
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
     * Only logs the version string and assigns nothing. Any failure, including a missing
     * versionInfo section, is logged at info level and loading continues.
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
     * The file is read only while the shared object is still null. After one success it is never
     * read again, but createParams still runs for each new instance, so every instance gets its
     * own fresh parameter objects.
     */
    private void parseTransparencyJson(Context context) {
        if (globalJsonObject == null) {
            // The helper yields a File or null. With null, nothing is parsed and, unless an
            // earlier instance already filled the shared object, createParams is skipped.
            File inputStream = DebugFileHelper.getFileInputStream(context, jsonFileName);
            if (inputStream != null) {
                try {
                    String jsonString = readFileToString(inputStream);
                    globalJsonObject = new JSONObject(jsonString);
                    HnLogger.info(TAG, "parseTransparencyJson " + inputStream);
                } catch (Exception e) {
                    // A read error or invalid JSON leaves the shared object null, so the next
                    // instance tries the file again.
                    HnLogger.error(TAG, "parseTransparencyJson error", e);
                }
            }
        }
        if (globalJsonObject != null) {
            createParams(context, globalJsonObject);
        }
    }

    /**
     * Buffers the whole file in memory in 1024-byte chunks and decodes once at the end. A
     * multi-byte UTF-8 character split across two chunks therefore still decodes intact.
     * Try-with-resources closes the stream even if read throws, and the IOException reaches the
     * caller's catch.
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
