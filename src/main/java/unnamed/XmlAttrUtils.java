/*
 * Reads attributes of the current XmlPullParser element and converts them to strings, colors,
 * booleans and numbers clamped to a range. Every typed reader goes through parseAttri, which turns
 * a missing attribute into the empty string, then screens the text with an isX regex predicate and
 * returns the caller's default when the text is empty or fails the check. Further helpers test
 * '#'-prefixed variable names and arithmetic mixes of numbers and variables. Others turn color
 * text into an ARGB int, or evaluate it as an expression through an EngineUtil.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

import com.quadetia.engine.EngineUtil;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public class XmlAttrUtils {

    public static String parseAttri(XmlPullParser parser, String attriName) {
        return parseAttri(parser, attriName, "");
    }

    public static String parseAttri(XmlPullParser parser, String attriName, String defaultValue) {
        String s = parser.getAttributeValue(null, attriName);
        return s != null ? s : defaultValue;
    }

    public static String parseColor(XmlPullParser parser, String attriName) {
        return parseColor(parser, attriName, "#FFFFFFFF");
    }

    public static String parseColor(XmlPullParser parser, String attriName, String defaultValue) {
        String ret = parseAttri(parser, attriName);
        // Only #RRGGBB or #AARRGGBB hex in any case passes; names such as "red" or three-digit
        // forms fall back to the default.
        return !TextUtils.isEmpty(ret) && isColor(ret) ? ret : defaultValue;
    }

    public static boolean parseBoolean(XmlPullParser parser, String attriName) {
        return parseBoolean(parser, attriName, false);
    }

    public static boolean parseBoolean(XmlPullParser parser, String attriName, boolean defaultValue) {
        String ret = parseAttri(parser, attriName);
        if ("".equals(ret) || !isBoolean(ret))
            return defaultValue;

        // Numeric text is true only when positive: "2" gives true, while "0" and "-1.5" give
        // false.
        if (isNum(ret))
            return Double.valueOf(ret) > 0.0;
        return Boolean.parseBoolean(ret);
    }

    public static int parseInt(XmlPullParser parser, String attriName) {
        return parseInt(parser, attriName, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public static int parseInt(XmlPullParser parser, String attriName, int defaultValue) {
        return parseInt(parser, attriName, defaultValue, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public static int parseInt(XmlPullParser parser, String attriName, int defaultValue, int min, int max) {
        String ret = parseAttri(parser, attriName);
        if ("".equals(ret) || !isNum(ret))
            return defaultValue;

        // Truncates toward zero instead of rounding: "3.9" becomes "3" and "-2.5" becomes "-2",
        // and isInt then rechecks what is left.
        if (XmlAttrUtils.isFloat(ret) && ret.contains(".")) {
            ret = ret.substring(0, ret.indexOf("."));
        }
        if(!isInt(ret))
            return defaultValue;
        int value = Integer.parseInt(ret);
        // Clamps into [min, max]; with min 0 and max 10, "15" yields 10 and "-4" yields 0.
        return value < min ? min : value > max ? max : value;
    }

    public static float parseFloat(XmlPullParser parser, String attriName) {
        return parseFloat(parser, attriName, 0, -Float.MAX_VALUE, Float.MAX_VALUE);
    }

    public static float parseFloat(XmlPullParser parser, String attriName, float defaultValue) {
        return parseFloat(parser, attriName, defaultValue, -Float.MAX_VALUE, Float.MAX_VALUE);
    }

    public static float parseFloat(XmlPullParser parser, String attriName, float defaultValue, float min, float max) {
        String ret = parseAttri(parser, attriName);
        if ("".equals(ret) || !isNum(ret))
            return defaultValue;

        // isNum rejects exponents and a leading '+', so "1e3" or "+1" return the default instead
        // of being parsed.
        float value = Float.parseFloat(ret);
        return value < min ? min : value > max ? max : value;
    }

    public static double parseDouble(XmlPullParser parser, String attriName) {
        return parseDouble(parser, attriName, 0d, -Double.MAX_VALUE, Double.MAX_VALUE);
    }

    public static double parseDouble(XmlPullParser parser, String attriName, double defaultValue) {
        return parseDouble(parser, attriName, defaultValue, -Double.MAX_VALUE, Double.MAX_VALUE);
    }

    public static double parseDouble(XmlPullParser parser, String attriName, double defaultValue,
                                     double min, double max) {
        String ret = parseAttri(parser, attriName);
        if ("".equals(ret) || !isNum(ret))
            return defaultValue;

        double value = Double.valueOf(ret);
        return value < min ? min : value > max ? max : value;
    }

    public static boolean isNum(final String s) {
        return Pattern.matches("-?[0-9]+(\\.[0-9]+)?", s);
    }

    public static boolean isFloat(final String s) {
        // A dot is required but trailing digits are optional, so "5." matches here while isNum
        // rejects it.
        return Pattern.matches("-?[0-9]+\\.([0-9]+)?", s);
    }

    public static boolean isInt(final String s) {
        return Pattern.matches("-?[0-9]+", s);
    }

    public static boolean isColor(String s) {
        String lowerCase = s.toLowerCase(Locale.US);
        return Pattern.matches("#([0-9a-f]{8}|[0-9a-f]{6})", lowerCase);
    }

    public static boolean isBoolean(String s) {
        String lowerCase = s.toLowerCase(Locale.US);
        // Plain numbers also count, so "0" or "3.5" pass and parseBoolean later decides them by
        // sign.
        return "true".equals(lowerCase) || "false".equals(lowerCase) || isNum(s);
    }

    public static boolean isDigit(String s) {
        return isNum(s) || isFloat(s);
    }

    public static boolean isVar(String var) {
        if (var == null || var.charAt(0) != '#')
            return false;
        // Every '#' is stripped, then the rest must start with a letter and hold at most 51
        // characters of letters, digits, '_', '.', '+', '*', '/' or '-'; "#speed_2" passes and
        // "#2x" fails.
        return Pattern.matches("^[a-zA-Z][a-zA-Z0-9_.+*/\\-]{0,50}$", var.replace("" + '#', ""));
    }

    public static boolean isHybrid(String var) {
        if (var == null)
            return false;

        boolean isHybridVar = true;

        if (var.charAt(0) == '#') {
            isHybridVar = isVar(var);
        } else {
            // Without a leading '#', the value must begin with a digit and each operand split on +
            // * / - must be a number or a variable: "3+#a" gives true, while "3--1" yields an
            // empty operand and gives false.
            Pattern p = Pattern.compile("[0-9]*");
            Matcher m = p.matcher("" + var.charAt(0));
            if (!m.matches())
                return false;

            String[] elements = var.split("[+*/\\-]");
            for (String e : elements) {
                if (e.isEmpty() || !(e.charAt(0) == '#' && isVar(e) || e.charAt(0) != '#' && isNum(e))) {
                    isHybridVar = false;
                }
            }
        }

        return isHybridVar;
    }

    public static int parseColor(String s) {
        try {
            // A missing '#' is prepended so "FF0000" parses; any failure, including empty input,
            // returns -1, which is also the ARGB int of opaque white.
            if (s.charAt(0) != '#')
                s = '#' + s;
            return Color.parseColor(s);
        } catch (Throwable e) {
            return -1;
        }
    }

    // Evaluates non-'#' values as expressions; '@'-prefixed input gets a '#' prefix on the result.
    public static String parseColor(EngineUtil engine, String s, StringExpression.ExpressionListener listener) {
        String expr;
        try {
            boolean isReference = !TextUtils.isEmpty(s) && s.charAt(0) == '@';
            // A null s skips evaluation and returns null; an empty s throws at charAt(0) and the
            // catch returns null. For example, "@fg" whose expression evaluates to "FF00FF" comes
            // back as "#FF00FF", and an empty evaluation result becomes null.
            if (s != null && s.charAt(0) != '#') {
                expr = (new StringExpression(engine, s, listener)).getValue();
                if (expr.equals("")) {
                    expr = null;
                }
            } else {
                expr = s;
            }

            return isReference && expr != null ? "#" + expr : expr;
        } catch (Throwable e) {
            return null;
        }
    }
}
