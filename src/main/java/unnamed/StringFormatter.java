package unnamed;

import android.util.Log;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.material.HighLightParam;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.material.StrokeParam;

/** Shared helpers: string joins into a builder, account error statuses, and material shadow/highlight setters. */
public final class StringFormatter {
    private StringFormatter() {
    }

    private static String append(StringBuilder sb, Object a, Object b, Object c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String appendAll(StringBuilder sb, Object a, Object b, Object c) {
        return append(sb, a, b, c);
    }

    public static String appendAndBuild(StringBuilder sb, Object a, Object b, Object c) {
        return append(sb, a, b, c);
    }

    public static String appendParts(StringBuilder sb, Object a, Object b, Object c) {
        return append(sb, a, b, c);
    }

    public static String appendToString(StringBuilder sb, Object a, Object b, Object c) {
        return append(sb, a, b, c);
    }

    public static String buildString(StringBuilder sb, Object a, Object b, Object c) {
        return append(sb, a, b, c);
    }

    public static String formatToBuilder(StringBuilder sb, Object a, Object b, Object c) {
        return append(sb, a, b, c);
    }

    public static String joinInto(StringBuilder sb, Object a, Object b, Object c) {
        return append(sb, a, b, c);
    }

    public static String concat(StringBuilder sb, Object a, Object b, Object c) {
        return append(sb, a, b, c);
    }

    /** Appends str[start, end) and then the mask to sb. */
    public static void appendPrefixAndMask(int start, int end, String str, String mask, StringBuilder sb) {
        sb.append((CharSequence) str, start, end);
        sb.append(mask);
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concat5(Object a, Object b, Object c, Object d, Object e) {
        return concat(a, b, c, d, e);
    }

    public static String concatStrings(Object a, Object b, Object c, Object d) {
        return concat(a, b, c, d);
    }

    public static String format(Object a, Object b, Object c, Object d) {
        return concat(a, b, c, d);
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    public static void logWithValue(int value, String message, String tag) {
        Log.i(tag, message + value);
    }

    /** Logs logMessage under tag and returns the status with the given code and reason. */
    public static ErrorStatus buildErrorStatus(String tag, int code, String logMessage, String reason, boolean sensitive) {
        Log.e(tag, logMessage);
        return new ErrorStatus(code, reason);
    }

    public static ErrorStatus buildError(String tag, int code, String logMessage, String reason, boolean sensitive) {
        return buildErrorStatus(tag, code, logMessage, reason, sensitive);
    }

    public static void applyHighLightParam(HighLightParam param, int angle, float thickness, int rgb, int alpha) {
        param.setAngle(angle);
        param.setThickness(thickness);
        param.setColor(rgb, alpha);
    }

    public static void applyShadowParam(ShadowParam param, float dx, float dy, float radius) {
        param.setDx(dx);
        param.setDy(dy);
        param.setRadius(radius);
    }

    public static void applyShadowGeometry(ShadowParam param, float dx, float dy, float radius) {
        applyShadowParam(param, dx, dy, radius);
    }

    public static void applyShadowOffsets(ShadowParam param, float dx, float dy, float radius) {
        applyShadowParam(param, dx, dy, radius);
    }

    public static void applySubtleShadow(ShadowParam param, float dx, float dy, float radius) {
        applyShadowParam(param, dx, dy, radius);
    }

    public static String floatToString(String prefix, float value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static void applyBlurParam(BlurParam blurParam, int[] firstColors, int[] secondColors, float radius, float saturation) {
        blurParam.setColors(firstColors, secondColors);
        blurParam.setRadius(radius);
        blurParam.setSaturation(saturation);
    }

    public static void applyShadowParam(ShadowParam shadowParam, float radius, float dy, int color, int secondColor) {
        shadowParam.setRadius(radius);
        shadowParam.setDy(dy);
        shadowParam.setColor(color, secondColor);
    }

    public static void applyStrokeParam(StrokeParam strokeParam, float width, boolean enableGradient, int color) {
        strokeParam.setWidth(width);
        strokeParam.setEnableGradient(enableGradient);
        strokeParam.setColor(color);
    }
}
