/*
 * Formats a price string for display under the current site's rules. Japanese sites get whole
 * amounts; every price is then grouped to two decimals with US symbols. Config extras decide the
 * currency code, custom separators, spacing, and which side the code goes on. A parse failure is
 * logged, and the price is returned as it stood at that step.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.internal.CacheSingle;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LocalPriceFormatter {
    private static DecimalFormat priceFormat = new DecimalFormat("###,##0.00");

    @SuppressLint("NewApi")
    public static String getCurrentSiteLocalPrice(String originalPrice) {
        // Null or empty input returns an empty string before any cache or config lookup.
        if (TextUtils.isEmpty(originalPrice)) {
            return "";
        }
        String countryCode = CacheSingle.getCache().getCountry();
        boolean isJp = "jp".equals(countryCode);
        if (isJp) {
            try {
                // For "jp" the value is first rounded to a whole number, e.g. "1234.5" becomes
                // "1235".
                originalPrice = String.valueOf(Math.round(Double.parseDouble(originalPrice)));
            } catch (Exception e) {
                McCardLogger.error(e);
                return originalPrice;
            }
        }

        try {
            // 格式化双位数千分位数字时，会带上, 需要进行处理
            priceFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
            // With pattern "###,##0.00", 1234567.891 formats as "1,234,567.89" and 5 as "5.00".
            originalPrice = priceFormat.format(Double.parseDouble(originalPrice));
            // A rounded Japanese price such as "1,235.00" becomes "1,235".
            if (isJp && originalPrice.endsWith(".00")) {
                originalPrice = originalPrice.replace(".00", "");
            }
        } catch (Exception e) {
            McCardLogger.error(e);
            return originalPrice;
        }

        // Extras are read through toString, so a flag is true only when the stored value's text is
        // "true", ignoring case.
        boolean hasPriceRule = Boolean.parseBoolean(McSingle
                .config()
                .getExtras()
                .getOrDefault("hasPriceRule", "false")
                .toString());
        String currencyCode = McSingle.config().getExtras().getOrDefault("currencyCode", "");
        if (!hasPriceRule) {
            // Without a price rule, the grouped amount is simply joined with the currency code.
            return CommonHelper.concat(originalPrice, currencyCode);
        }

        String thousandSeparator = McSingle
                .config()
                .getExtras()
                .getOrDefault("thousandSeparator", "");
        String decimalPoint = McSingle
                .config()
                .getExtras()
                .getOrDefault("decimalPoint", "");
        boolean showSpace = Boolean.parseBoolean(McSingle
                .config()
                .getExtras()
                .getOrDefault("showSpace", "false")
                .toString());
        boolean putCurrencyFront = Boolean.parseBoolean(McSingle
                .config()
                .getExtras()
                .getOrDefault("putCurrencyFront", "false")
                .toString());

        if (!TextUtils.isEmpty(thousandSeparator)) {
            originalPrice = originalPrice.replace(",", thousandSeparator);
        }
        if (!TextUtils.isEmpty(decimalPoint)) {
            // 转换成倒叙，原句子中insered在最前，倒叙后句子变为insereD，可将小数点转换为正常符号
            originalPrice = new StringBuffer(originalPrice)
                    .reverse()
                    .toString()
                    .replaceFirst("\\.", decimalPoint);
            originalPrice = new StringBuffer(originalPrice).reverse().toString();
        }
        // The gap is a single blank only when showSpace is set; putCurrencyFront only decides
        // which side of the amount the code is placed on.
        String space = showSpace ? " " : "";
        return putCurrencyFront
                ? StringConcat.concat(currencyCode, space, originalPrice)
                : StringConcat.concat(originalPrice, space, currencyCode);
    }
}
