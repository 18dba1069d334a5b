/*
 * Static text helpers for display and logging. Emptiness checks treat null, blank text, the word
 * "null" and a pair of double quotes as empty, and several helpers build on them. Other groups
 * mask names and URL query values, format numbers and distances through a DecimalFormat cached per
 * app country, add dashes to phone numbers, strip bracketed parts, and build coloured or sized
 * spans for text views. Parsing helpers catch failures, log them through McCardLogger and return a
 * default or the input.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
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

public class NameNormalizer {
    // Cache for DecimalFormat objects, keyed by app country
    private static final HashMap decimalFormatCache = new HashMap();
    public static String mUumJwtToken = null;

    /**
     * Null delimiters make isDelimiter fall back to Character.isWhitespace, so tabs and newlines
     * also start a new word.
     */
    public static String capitalize(String data) {
        return capitalize(data, null);
    }

    /**
     * Two nulls compare as unequal here, since nullsEqual is false.
     */
    public static boolean equals(String first, String second) {
        return equals(first, second, false);
    }

    /**
     * Uses the device's default locale, so number output such as the decimal separator in %.1f
     * follows that locale.
     */
    public static String format(String pattern, Object... args) {
        return String.format(Locale.getDefault(), pattern, args);
    }

    public static String getString(Object value, boolean nullAsText) {
        // When nullAsText is true a null object yields the literal "null"; otherwise null and empty-looking
        // values yield "".
        return (!nullAsText || value != null) ? getString(value) : "null";
    }

    /**
     * Null delimiters mean whitespace delimiters, and an empty array returns the input unchanged. The
     * first character after each delimiter run is title-cased, so "hello world" becomes "Hello
     * World".
     */
    public static String capitalize(String text, char... delimiters) {
        // -1 stands for the null-delimiter case so that it passes the length != 0 test; an empty
        // array gives 0 and the text comes back unchanged.
        int length = delimiters == null ? -1 : delimiters.length;
        if (!TextUtils.isEmpty(text) && length != 0) {
            char[] charArray = text.toCharArray();
            boolean capitalizeNext = true;
            for (int i = 0; i < charArray.length; i++) {
                char c = charArray[i];
                // Delimiters themselves are never changed, and a run of them just keeps
                // capitalizeNext true, so "a  b" gives "A  B".
                if (isDelimiter(c, delimiters)) {
                    capitalizeNext = true;
                } else if (capitalizeNext) {
                    // Only the first character of a word changes and the rest keep their case, so
                    // "hELLO" becomes "HELLO".
                    charArray[i] = Character.toTitleCase(c);
                    capitalizeNext = false;
                }
            }
            return new String(charArray);
        }
        return text;
    }

    public static boolean equals(String first, String second, boolean nullsEqual) {
        // Two nulls compare as nullsEqual; exactly one null is always false.
        return (first == null && second == null) ? nullsEqual : (first == null || second == null) ? false : first.equals(second);
    }

    public static String format(Locale locale, String pattern, Object... args) {
        return String.format(locale, pattern, args);
    }

    /**
     * isEmptyObject judges emptiness from toString, so null, the text "null", a pair of double
     * quotes and blank values all give "".
     */
    public static String getString(Object value) {
        return isEmptyObject(value) ? "" : value.toString();
    }

    /**
     * Null, empty-looking and strings of 1 or 2 characters come back unchanged, and length 3 masks
     * only the middle. Longer strings keep prefixLength leading characters and insert a mask that widens
     * every 3 characters, resuming at length2. For length 8: prefixLength is 2, the mask is "***" and length2
     * is 5.
     */
    public static String anonymizationStr(String text) {
        if (isEmpty(text)) {
            return text;
        }
        int length = text.length();
        if (length <= 2) {
            return text;
        }
        if (length == 3) {
            // For "abc" this gives "a*c".
            return text.charAt(0) + "*" + text.charAt(2);
        }
        String mask = "";
        int prefixLength = 1;
        if (length <= 6) {
            mask = "**";
        } else if (length <= 9) {
            mask = "***";
            prefixLength = 2;
        } else if (length <= 12) {
            mask = "****";
            prefixLength = 3;
        } else if (length <= 15) {
            mask = "*****";
            prefixLength = 4;
        } else if (length <= 18) {
            mask = "******";
            prefixLength = 5;
        } else if (length <= 21) {
            mask = "*******";
            prefixLength = 6;
        } else if (length <= 24) {
            mask = "********";
            prefixLength = 7;
        } else {
            mask = "*********";
            prefixLength = 8;
        }
        // length2 is prefixLength plus the mask length: 3 for 4 to 6 characters, and 17 once the
        // text is longer than 24 characters.
        int length2 = mask.length() + prefixLength;
        StringBuilder sb = new StringBuilder();
        StringFormatter.appendPrefixAndMask(0, prefixLength, text, mask, sb);
        return CodeSwitchAdapter.appendSubstring(sb, text, length2);
    }

    /**
     * An unparseable or null string counts as 0, so "5" against "x" gives 5; the sign of the
     * result gives the order.
     */
    public static int compareIntStr(String first, String second) {
        return stringToInt(first, 0) - stringToInt(second, 0);
    }

    /**
     * Applies only an absolute size span, converted from sp to pixels by DisplayUtil, over the
     * whole text; empty or null text gives an empty SpannableString.
     */
    public static SpannableString dealWithStringBlod(Context context, String text, int textSizeSp) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, textSizeSp)), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * The cached pattern "##0.0" always shows one decimal and at least one integer digit, so
     * 3.14159 gives "3.1" and 0.5 gives "0.5"; on failure the plain float text is returned.
     */
    public static String formatNumber(float value, Context context) {
        try {
            return getDecimalFormat(context).format(value);
        } catch (Exception e) {
            McCardLogger.error(e);
            return value + "";
        }
    }

    /**
     * Values under 1000 use plural resource meterResId with the truncated integer. Larger values are scaled
     * by 0.001 and use resource kilometerResId, with the integer part as quantity and one decimal as text:
     * "1530" gives quantity 1 and "1.5". An empty string, a null context or any failure returns
     * distance unchanged.
     */
    public static String friendlyShowDistance(String distance, Context context, int meterResId, int kilometerResId) {
        try {
            if (!TextUtils.isEmpty(distance) && context != null) {
                float parseFloat = Float.parseFloat(distance);
                if (parseFloat < 1000.0f) {
                    Resources resources = context.getResources();
                    // Both the quantity and the format argument are the truncated value, so
                    // "999.9" gives 999; negative values also take this branch.
                    return resources.getQuantityString(meterResId, (int) parseFloat, Integer.valueOf((int) parseFloat));
                }
                float f = (float) (parseFloat * 0.001d);
                int kilometerCount = f > 0.0f ? (int) f : 0;
                String f2 = f + "";
                // If formatting fails, f2 keeps the plain float text, for example "1.53" for
                // "1530", and the quantity string is still built.
                try {
                    f2 = getDecimalFormat(context).format(f);
                } catch (Exception e) {
                    McCardLogger.error(e);
                }
                return context.getResources().getQuantityString(kilometerResId, kilometerCount, f2);
            }
            return distance;
        } catch (Exception e2) {
            McCardLogger.error(e2);
            return distance;
        }
    }

    /**
     * The cache holds one formatter per country string and never evicts any; a DecimalFormat built
     * from a pattern takes its symbols from the default locale at creation time, not from
     * appCountry.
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
     * Only the first occurrence is coloured, and a null text is treated as "".
     */
    public static SpannableString getHighLightSubstring(String text, String highlight, int color) {
        if (text == null) {
            text = "";
        }
        SpannableString spannableString = new SpannableString(text);
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(highlight) && text.contains(highlight)) {
            // The span end is exclusive, so in "abcabc" with "bc" only indices 1 and 2 are
            // coloured.
            int indexOf = text.indexOf(highlight);
            spannableString.setSpan(new ForegroundColorSpan(color), indexOf, highlight.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Each kept character is appended, and when the builder reaches length 4 or 8 without ending
     * in a dash, a dash is put before its last character. "13812345678" becomes "138-1" at i = 3
     * and "138-123-4" at i = 6, and ends as "138-123-45678"; the input "138-1234-5678" gives the
     * same result.
     */
    public static String getPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < phone.length(); i++) {
                // Dashes are kept only at positions 3 and 7
                if (i == 3 || i == 7 || phone.charAt(i) != '-') {
                    sb.append(phone.charAt(i));
                    if ((sb.length() == 4 || sb.length() == 8) && sb.charAt(sb.length() - 1) != '-') {
                        sb.insert(sb.length() - 1, '-');
                    }
                }
            }
            phone = sb.toString();
        }
        // The right-to-left marks (U+200F) go on both sides even when phone is empty or null.
        return StringConcat.concat("\u200f", phone, "\u200f");
    }

    public static String getSecureDescription(String text) {
        if (TextUtils.isEmpty(text)) {
            McCardLogger.d("getSecureDescription=empty");
            return "";
        }
        // Patterns.WEB_URL finds each URL; the text between matches is copied as is and each match
        // is replaced by getSecureURL, so a URL with the query id=7&t=2 comes out with id=*&t=*.
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        StringBuilder sb = new StringBuilder();
        int copiedUpTo = 0;
        try {
            while (matcher.find()) {
                int start = matcher.start();
                if (copiedUpTo < start) {
                    sb.append(text.substring(copiedUpTo, start));
                }
                sb.append(getSecureURL(matcher.group()));
                copiedUpTo = matcher.end();
            }
            if (copiedUpTo < text.length()) {
                sb.append(text.substring(copiedUpTo));
            }
        } catch (IndexOutOfBoundsException e) {
            McCardLogger.error("IndexOutOfBoundsException");
        } catch (Exception e) {
            McCardLogger.error("Exception");
        }
        // After a caught exception the text built so far is still logged and returned, so the
        // result may be cut short.
        McCardLogger.d("getSecureDescription :%s", sb.toString());
        return sb.toString();
    }

    /**
     * Keeps everything before '?' and turns each query value into "*": the query "a=1&flag&b=2"
     * gives "a=*&b=*", because parameters without '=' are dropped. A URL without '?' comes back as
     * is, and a '?' with nothing after it stays at the end.
     */
    public static String getSecureURL(String url) {
        if (TextUtils.isEmpty(url)) {
            McCardLogger.d("getSecureURL :empty");
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int indexOf = url.indexOf("?");
        if (indexOf < 0) {
            McCardLogger.d("getSecureURL :%s", url);
            return sb.append(url).toString();
        } else {
            try {
                sb.append(url.substring(0, indexOf));
                sb.append("?");
                String substring = url.substring(indexOf + 1);
                if (!TextUtils.isEmpty(substring)) {
                    String[] split = substring.split("&");
                    int keptCount = 0;
                    for (String param : split) {
                        int indexOf2 = param.indexOf("=");
                        if (indexOf2 >= 0) {
                            // keptCount puts '&' only between kept parameters, so dropped ones
                            // leave no stray separators.
                            if (keptCount > 0) {
                                sb.append("&");
                            }
                            sb.append(param.substring(0, indexOf2));
                            sb.append("=*");
                            keptCount++;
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
     * An empty text hides the view (GONE). An empty highlight leaves the view untouched. Otherwise the
     * view is shown, and the text is cleared first so append does not stack on earlier text.
     */
    public static void highLightSubstring(HwTextView hwTextView, String text, String highlight, int color) {
        if (TextUtils.isEmpty(text)) {
            hwTextView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(highlight)) {
        } else {
            hwTextView.setText("");
            hwTextView.setVisibility(View.VISIBLE);
            if (!text.contains(highlight)) {
                hwTextView.setText(text);
                return;
            }
            // Only the first occurrence is coloured, and the span end is exclusive as in
            // getHighLightSubstring.
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            int indexOf = text.indexOf(highlight);
            spannableString.setSpan(foregroundColorSpan, indexOf, highlight.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hwTextView.append(spannableString);
        }
    }

    /**
     * A null array means any character that Character.isWhitespace accepts; otherwise only exact
     * matches in the array count.
     */
    private static boolean isDelimiter(char c, char[] delimiters) {
        if (delimiters == null) {
            return Character.isWhitespace(c);
        }
        for (char c2 : delimiters) {
            if (c == c2) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmail(String text) {
        if (!isEmpty(text) && text.trim().length() != 0) {
            return Pattern.matches("^[A-Za-z0-9]+([-_.][A-Za-z0-9]+)*@([A-Za-z0-9]+[-.])+[A-Za-z0-9]{2,9}$", text);
        }
        return false;
    }

    /**
     * Only space, tab, CR and LF count as blank here, so text made of a no-break space is not
     * empty; the exact texts "null" and a pair of double quotes are empty.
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

    /**
     * Goes through toString, so an object that prints as "null" or as blank text also counts as
     * empty.
     */
    public static boolean isEmptyObject(Object value) {
        return value == null || isEmpty(value.toString());
    }

    /**
     * Bounds are inclusive, and NaN fails every comparison, so a NaN coordinate is invalid.
     */
    public static boolean isLatLngValid(double latitude, double longitude) {
        return latitude >= -90.0d && latitude <= 90.0d && longitude >= -180.0d && longitude <= 180.0d;
    }

    /**
     * Checks only a leading '1' and a length of 11; the other characters are not tested for being
     * digits.
     */
    public static boolean isMobile(String phone) {
        return !TextUtils.isEmpty(phone) && phone.startsWith("1") && phone.length() == 11;
    }

    /**
     * Accepts any value in long range with an optional sign, so "-42" is true while "12.5", "",
     * null and values past Long.MAX_VALUE are false.
     */
    public static boolean isNumeric(String text) {
        try {
            Long.parseLong(text);
            return true;
        } catch (NumberFormatException e) {
            McCardLogger.error(e);
            return false;
        }
    }

    /**
     * NFC composes characters, so 'e' followed by a combining acute accent becomes the single
     * character é.
     */
    public static String normalize(String text) {
        if (text == null) {
            return null;
        }
        return Normalizer.normalize(text, Normalizer.Form.NFC);
    }

    public static String obtainStringBracketsAndContent(String text) {
        // Returns the text between the first '(' and the first ')'. Without both brackets in that
        // order it returns the input, and null gives "".
        return (!TextUtils.isEmpty(text) && text.contains("(") && text.contains(")") && text.indexOf(")") > text.indexOf("(")) ? text.substring(text.indexOf("(") + 1, text.indexOf(")")) : TextUtils.isEmpty(text) ? "" : text;
    }

    /**
     * Keeps the text before the first '(' and resumes after the first ')', both searched from the
     * start: for "ab(cd)ef" the prefix is "ab" and the resume index is 6.
     */
    public static String removeStringBracketsAndContent(String text) {
        if (!TextUtils.isEmpty(text) && text.contains("(") && text.contains(")")) {
            StringBuilder sb = new StringBuilder();
            sb.append(text.substring(0, text.indexOf("(")));
            return CodeSwitchAdapter.appendSubstring(sb, text, text.indexOf(")") + 1);
        }
        return text;
    }

    /**
     * Same as removeStringBracketsAndContent, but for the fullwidth brackets U+FF08 and U+FF09.
     */
    public static String removeStringBracketsAndContentZh(String text) {
        if (!TextUtils.isEmpty(text) && text.contains("\uff08") && text.contains("\uff09")) {
            StringBuilder sb = new StringBuilder();
            sb.append(text.substring(0, text.indexOf("\uff08")));
            return CodeSwitchAdapter.appendSubstring(sb, text, text.indexOf("\uff09") + 1);
        }
        return text;
    }

    /**
     * Any null argument returns text unchanged, so a null text stays null.
     */
    public static String replaceString(String text, String regex, String replacement) {
        // regex is a regular expression and replacement a replacement string, in which '$' and '\' are
        // special.
        return (text == null || regex == null || replacement == null) ? text : text.replaceAll(regex, replacement);
    }

    /**
     * Returns the text before the first separator. A null or empty text gives "".
     */
    public static String splitStringBackFirstParam(String text, String separator) {
        if (!TextUtils.isEmpty(text)) {
            // For "a,b,c" with separator "," the result is "a"; text without the separator comes
            // back whole.
            return text.contains(separator) ? text.substring(0, text.indexOf(separator)) : text;
        }
        return "";
    }

    /**
     * Float.parseFloat trims surrounding whitespace, so " 2.5 " gives 2.5.
     */
    public static float stringToFloat(String text, float defaultValue) {
        try {
            // A null text also returns defaultValue, since parseFloat throws NullPointerException
            // for it.
            return Float.parseFloat(text);
        } catch (NumberFormatException | NullPointerException e) {
            McCardLogger.e("StringUtils", e);
            return defaultValue;
        }
    }

    /**
     * Integer.parseInt does not trim, so " 7" gives defaultValue, unlike stringToFloat.
     */
    public static int stringToInt(String text, int defaultValue) {
        try {
            // A null text returns defaultValue, since parseInt throws NumberFormatException for it.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            McCardLogger.e("StringUtils", e);
            return defaultValue;
        }
    }
}
