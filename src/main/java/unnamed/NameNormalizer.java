package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.View;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.text.DecimalFormat;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static string helpers for capitalizing, masking, number and distance formatting, span
 * highlighting and bracket stripping.
 */
public class NameNormalizer {
    // Cache for DecimalFormat objects, keyed by app country
    private static final HashMap decimalFormatCache = new HashMap();
    public static String mUumJwtToken = null;

    public static String capitalize(String data) {
        return capitalize(data, null);
    }

    public static boolean equals(String str, String str2) {
        return equals(str, str2, false);
    }

    public static String format(String str, Object... objArr) {
        return String.format(Locale.getDefault(), str, objArr);
    }

    public static String getString(Object obj, boolean z) {
        // When z is true a null object yields the literal "null"; otherwise null and empty-looking
        // values yield "".
        return (!z || obj != null) ? getString(obj) : "null";
    }

    /**
     * A null cArr means whitespace delimiters, and an empty array returns the input unchanged. The
     * first character after each delimiter run is title-cased, so "hello world" becomes "Hello
     * World".
     */
    public static String capitalize(String str, char... cArr) {
        int length = cArr == null ? -1 : cArr.length;
        if (!TextUtils.isEmpty(str) && length != 0) {
            char[] charArray = str.toCharArray();
            boolean z = true;
            for (int i = 0; i < charArray.length; i++) {
                char c = charArray[i];
                if (isDelimiter(c, cArr)) {
                    z = true;
                } else if (z) {
                    charArray[i] = Character.toTitleCase(c);
                    z = false;
                }
            }
            return new String(charArray);
        }
        return str;
    }

    public static boolean equals(String str, String str2, boolean z) {
        // Two nulls compare as z; exactly one null is always false.
        return (str == null && str2 == null) ? z : (str == null || str2 == null) ? false : str.equals(str2);
    }

    public static String format(Locale locale, String str, Object... objArr) {
        return String.format(locale, str, objArr);
    }

    public static String getString(Object obj) {
        return isEmptyObject(obj) ? "" : obj.toString();
    }

    /**
     * Null, empty-looking and strings of 1 or 2 characters come back unchanged, and length 3 masks
     * only the middle. Longer strings keep i leading characters and insert a mask that widens
     * every 3 characters, resuming at length2. For length 8: i is 2, the mask is "***" and length2
     * is 5.
     */
    public static String anonymizationStr(String str) {
        if (isEmpty(str)) {
            return str;
        }
        int length = str.length();
        if (length <= 2) {
            return str;
        }
        if (length == 3) {
            return str.charAt(0) + "*" + str.charAt(2);
        }
        String str3 = "";
        int i = 1;
        if (length <= 6) {
            str3 = "**";
        } else if (length <= 9) {
            str3 = "***";
            i = 2;
        } else if (length <= 12) {
            str3 = "****";
            i = 3;
        } else if (length <= 15) {
            str3 = "*****";
            i = 4;
        } else if (length <= 18) {
            str3 = "******";
            i = 5;
        } else if (length <= 21) {
            str3 = "*******";
            i = 6;
        } else if (length <= 24) {
            str3 = "********";
            i = 7;
        } else {
            str3 = "*********";
            i = 8;
        }
        int length2 = str3.length() + i;
        StringBuilder sb = new StringBuilder();
        StringFormatter.appendPrefixAndMask(0, i, str, str3, sb);
        return CodeSwitchAdapter.appendSubstring(sb, str, length2);
    }

    public static int compareIntStr(String str, String str2) {
        // Strings that are not integers count as 0.
        return stringToInt(str, 0) - stringToInt(str2, 0);
    }

    public static SpannableString dealWithStringBlod(Context context, String str, int i) {
        if (TextUtils.isEmpty(str)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, i)), 0, str.length(), 18);
        return spannableString;
    }

    public static String formatNumber(float f, Context context) {
        try {
            // On any formatting failure this falls back to Float's own string form.
            return getDecimalFormat(context).format(f);
        } catch (Exception e) {
            McCardLogger.error(e);
            return f + "";
        }
    }

    /**
     * Values under 1000 use plural resource i with the truncated integer. Larger values are scaled
     * by 0.001 and use resource i2, with the integer part as quantity and one decimal as text:
     * "1530" gives quantity 1 and "1.5". An empty string, a null context or any failure returns
     * str unchanged.
     */
    public static String friendlyShowDistance(String str, Context context, int i, int i2) {
        try {
            if (!TextUtils.isEmpty(str) && context != null) {
                float parseFloat = Float.parseFloat(str);
                if (parseFloat < 1000.0f) {
                    Resources resources = context.getResources();
                    return resources.getQuantityString(i, (int) parseFloat, Integer.valueOf((int) parseFloat));
                }
                float f = (float) (parseFloat * 0.001d);
                int i3 = f > 0.0f ? (int) f : 0;
                String f2 = f + "";
                try {
                    f2 = getDecimalFormat(context).format(f);
                } catch (Exception e) {
                    McCardLogger.error(e);
                }
                return context.getResources().getQuantityString(i2, i3, f2);
            }
            return str;
        } catch (Exception e2) {
            McCardLogger.error(e2);
            return str;
        }
    }

    /**
     * Cached per app country. The pattern always shows one fraction digit and at least one integer
     * digit (12.345 gives "12.3"). Separators follow the default locale when the entry is first
     * created.
     */
    private static DecimalFormat getDecimalFormat(Context context) {
        String appCountry = LocaleUtils.getAppCountry(context);
        if (decimalFormatCache.containsKey(appCountry)) {
            return (DecimalFormat) decimalFormatCache.get(appCountry);
        }
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        decimalFormatCache.put(appCountry, decimalFormat);
        return decimalFormat;
    }

    /**
     * Only the first occurrence is coloured. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, and a null str
     * is treated as "".
     */
    public static SpannableString getHighLightSubstring(String str, String str2, int i) {
        if (str == null) {
            str = "";
        }
        SpannableString spannableString = new SpannableString(str);
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2) && str.contains(str2)) {
            int indexOf = str.indexOf(str2);
            spannableString.setSpan(new ForegroundColorSpan(i), indexOf, str2.length() + indexOf, 33);
        }
        return spannableString;
    }

    /**
     * Stray dashes are dropped and dashes are inserted so the output has '-' at indexes 3 and 7.
     * For example, "13812345678" gives "138-123-45678". The result is wrapped in right-to-left
     * marks, and empty input still gets them.
     */
    public static String getPhone(String str) {
        if (!TextUtils.isEmpty(str)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < str.length(); i++) {
                // Dashes are kept only at positions 3 and 7
                if (i == 3 || i == 7 || str.charAt(i) != '-') {
                    sb.append(str.charAt(i));
                    if ((sb.length() == 4 || sb.length() == 8) && sb.charAt(sb.length() - 1) != '-') {
                        sb.insert(sb.length() - 1, '-');
                    }
                }
            }
            str = sb.toString();
        }
        return StringConcat.concat("\u200f", str, "\u200f");
    }

    /**
     * Each URL found is replaced by its getSecureURL form, and the text between URLs is copied as
     * is. On an exception, whatever was built so far is returned.
     */
    public static String getSecureDescription(String str) {
        if (TextUtils.isEmpty(str)) {
            McCardLogger.d("getSecureDescription=empty");
            return "";
        }
        Matcher matcher = Patterns.WEB_URL.matcher(str);
        StringBuilder sb = new StringBuilder();
        int i = 0;
        try {
            while (matcher.find()) {
                int start = matcher.start();
                if (i < start) {
                    sb.append(str.substring(i, start));
                }
                sb.append(getSecureURL(matcher.group()));
                i = matcher.end();
            }
            if (i < str.length()) {
                sb.append(str.substring(i));
            }
        } catch (IndexOutOfBoundsException e) {
            McCardLogger.error("IndexOutOfBoundsException");
        } catch (Exception e) {
            McCardLogger.error("Exception");
        }
        McCardLogger.d("getSecureDescription :%s", sb.toString());
        return sb.toString();
    }

    /**
     * Keeps everything before '?' and the parameter names, replacing each value with "*". For
     * example, "a.com/p?x=1&y=2" gives "a.com/p?x=*&y=*". Parameters without '=' are dropped, and
     * a URL without '?' is returned unchanged.
     */
    public static String getSecureURL(String str) {
        if (TextUtils.isEmpty(str)) {
            McCardLogger.d("getSecureURL :empty");
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int indexOf = str.indexOf("?");
        if (indexOf < 0) {
            McCardLogger.d("getSecureURL :%s", str);
            return sb.append(str).toString();
        } else {
            try {
                sb.append(str.substring(0, indexOf));
                sb.append("?");
                String substring = str.substring(indexOf + 1);
                if (!TextUtils.isEmpty(substring)) {
                    String[] split = substring.split("&");
                    int i = 0;
                    for (String str2 : split) {
                        int indexOf2 = str2.indexOf("=");
                        if (indexOf2 >= 0) {
                            if (i > 0) {
                                sb.append("&");
                            }
                            sb.append(str2.substring(0, indexOf2));
                            sb.append("=*");
                            i++;
                        }
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                McCardLogger.error("IndexOutOfBoundsException");
            } catch (Exception e) {
                McCardLogger.error("Exception");
            }
        }
        McCardLogger.d("getSecureURL :%s", sb.toString());
        return sb.toString();
    }

    /**
     * An empty str hides the view (GONE). An empty str2 leaves the view untouched. Otherwise the
     * view is shown, and the text is cleared first so append does not stack on earlier text.
     */
    public static void highLightSubstring(HwTextView hwTextView, String str, String str2, int i) {
        if (TextUtils.isEmpty(str)) {
            hwTextView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(str2)) {
        } else {
            hwTextView.setText("");
            hwTextView.setVisibility(View.VISIBLE);
            if (!str.contains(str2)) {
                hwTextView.setText(str);
                return;
            }
            SpannableString spannableString = new SpannableString(str);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(i);
            int indexOf = str.indexOf(str2);
            spannableString.setSpan(foregroundColorSpan, indexOf, str2.length() + indexOf, 33);
            hwTextView.append(spannableString);
        }
    }

    private static boolean isDelimiter(char c, char[] cArr) {
        if (cArr == null) {
            return Character.isWhitespace(c);
        }
        for (char c2 : cArr) {
            if (c == c2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whitespace-only input is rejected. The local part is alphanumeric runs joined by single '-',
     * '_' or '.', and the last domain label must be 2 to 9 alphanumerics.
     */
    public static boolean isEmail(String str) {
        if (!isEmpty(str) && str.trim().length() != 0) {
            return Pattern.matches("^[A-Za-z0-9]+([-_.][A-Za-z0-9]+)*@([A-Za-z0-9]+[-.])+[A-Za-z0-9]{2,9}$", str);
        }
        return false;
    }

    /**
     * The literal "null", a pair of double quotes, and strings made only of space, tab, CR or LF
     * also count as empty. Other whitespace characters do not.
     */
    public static boolean isEmpty(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence) || "\"\"".contentEquals(charSequence) || "null".contentEquals(charSequence)) {
            return true;
        }
        for (int i = 0; i < charSequence.length(); i++) {
            char charAt = charSequence.charAt(i);
            if (charAt != ' ' && charAt != '\t' && charAt != '\r' && charAt != '\n') {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmptyObject(Object obj) {
        return obj == null || isEmpty(obj.toString());
    }

    public static boolean isLatLngValid(double d, double d2) {
        return d >= -90.0d && d <= 90.0d && d2 >= -180.0d && d2 <= 180.0d;
    }

    public static boolean isMobile(String str) {
        // Checks only for a leading '1' and 11 characters, not that all of them are digits.
        return !TextUtils.isEmpty(str) && str.startsWith("1") && str.length() == 11;
    }

    /**
     * Accepts any signed value in long range. Null also gives false, since parseLong throws
     * NumberFormatException for it.
     */
    public static boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException e) {
            McCardLogger.error(e);
            return false;
        }
    }

    /**
     * NFC makes composed and decomposed forms of the same text compare equal.
     */
    public static String normalize(String str) {
        if (str == null) {
            return null;
        }
        return Normalizer.normalize(str, Normalizer.Form.NFC);
    }

    public static String obtainStringBracketsAndContent(String str) {
        // Returns the text between the first '(' and the first ')'. Without both brackets in that
        // order it returns the input, and null gives "".
        return (!TextUtils.isEmpty(str) && str.contains("(") && str.contains(")") && str.indexOf(")") > str.indexOf("(")) ? str.substring(str.indexOf("(") + 1, str.indexOf(")")) : TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * Removes everything from the first '(' through the first ')', inclusive.
     */
    public static String removeStringBracketsAndContent(String str) {
        if (!TextUtils.isEmpty(str) && str.contains("(") && str.contains(")")) {
            StringBuilder sb = new StringBuilder();
            sb.append(str.substring(0, str.indexOf("(")));
            return CodeSwitchAdapter.appendSubstring(sb, str, str.indexOf(")") + 1);
        }
        return str;
    }

    public static String removeStringBracketsAndContentZh(String str) {
        // Same as the ASCII version, but for fullwidth parentheses U+FF08 and U+FF09.
        if (!TextUtils.isEmpty(str) && str.contains("\uff08") && str.contains("\uff09")) {
            StringBuilder sb = new StringBuilder();
            sb.append(str.substring(0, str.indexOf("\uff08")));
            return CodeSwitchAdapter.appendSubstring(sb, str, str.indexOf("\uff09") + 1);
        }
        return str;
    }

    public static String replaceString(String str, String str2, String str3) {
        // str2 is a regular expression and str3 a replacement string, in which '$' and '\' are
        // special.
        return (str == null || str2 == null || str3 == null) ? str : str.replaceAll(str2, str3);
    }

    /**
     * Returns the text before the first str2. A null or empty str gives "".
     */
    public static String splitStringBackFirstParam(String str, String str2) {
        if (!TextUtils.isEmpty(str)) {
            return str.contains(str2) ? str.substring(0, str.indexOf(str2)) : str;
        }
        return "";
    }

    public static float stringToFloat(String str, float f) {
        try {
            // A null str also returns the default f, since parseFloat throws NullPointerException
            // for it.
            return Float.parseFloat(str);
        } catch (NumberFormatException | NullPointerException e) {
            McCardLogger.e("StringUtils", e);
            return f;
        }
    }

    public static int stringToInt(String str, int i) {
        try {
            // A null str returns i, since parseInt throws NumberFormatException for it.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            McCardLogger.e("StringUtils", e);
            return i;
        }
    }
}
