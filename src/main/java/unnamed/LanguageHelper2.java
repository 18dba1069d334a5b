/*
 * Derives language codes from the first locale of the system LocaleList. getLanguageRegionCode
 * maps Chinese by script, returns Tibetan (bo) and Uyghur (ug) as bare codes and maps everything
 * else to en-US. getLocalLanguage gives the full BCP 47 tag only for Chinese.
 */
package unnamed;

import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LanguageHelper2 {
    public static final String LANGUAGE_ZH = "zh";

    /**
     * Regions kept as they are for Traditional Chinese; the first entry, HK, is the fallback
     * region.
     */
    private static final List<String> TRADITIONAL_REGIONS = Arrays.asList("HK", "TW");

    public static String getLanguage() {
        Logger4.d("LanguageHelper", "getLanguage language is" + getSysPreferredLocale().getLanguage()
                    + ", getLanguage country is" + getSysPreferredLocale().getCountry());
        return getLanguageRegionCode();
    }

    public static String getLanguageRegionCode() {
        Locale sysLocale = getSysPreferredLocale();
        String lang = sysLocale.getLanguage();
        String script = sysLocale.getScript();
        String region = sysLocale.getCountry();
        // Simplified script or no script gives zh-CN. Hant with region TW keeps TW via
        // CommonHelper.concat, while Hant with any other region, such as MO, gives zh-HK.
        if (lang.equals(LANGUAGE_ZH)) {
            if ("Hans".equals(script)) {
                return "zh-CN";
            }

            if ("Hant".equals(script)) {
                return TRADITIONAL_REGIONS.contains(region) ? CommonHelper.concat("zh-", region) : "zh-" + TRADITIONAL_REGIONS.get(0);
            }

            return "zh-CN";
        } else if (lang.equals("bo") || lang.equals("ug")) {
            return lang;
        }
        return "en-US";
    }

    /**
     * 从系统获取用户所设的语言。
     */
    public static String getLocalLanguage() {
        String language = getSysPreferredLocale().getLanguage();
        String languageTag = "";
        if (TextUtils.equals(language, LANGUAGE_ZH)) {
            // For Chinese the full tag, such as zh-Hant-TW, keeps the script and region that the
            // bare language drops.
            languageTag = getSysPreferredLocale().toLanguageTag();
            Logger4.d("LanguageHelper", "getLocalLanguage languageTag: " + languageTag);
            if (TextUtils.isEmpty(languageTag)) {
                return language;
            } else {
                return languageTag;
            }
        } else {
            Logger4.d("LanguageHelper", "getLocalLanguage language: " + language);
            return language;
        }
    }

    /**
     * 从系统中获取当前首选的语言。
     */
    public static Locale getSysPreferredLocale() {
        return LocaleList.getDefault().get(0);
    }
}
