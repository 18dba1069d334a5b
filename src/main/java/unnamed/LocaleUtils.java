/*
 * Reads and switches locales for the app and the system. The getters read the first locale of
 * either the application's configuration or the system configuration. changeAppLanguage rewrites
 * the app resources' configuration and also returns a context built from it, while
 * getStringByLocale resolves one string in another locale without changing the app's
 * configuration. The language checks compare those first locales against fixed language codes or a
 * script.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import com.hihonor.membercard.entity.LanguageBean;

import java.util.ArrayList;
import java.util.Locale;

public final class LocaleUtils {
    /**
     * Filled once at class load with one LanguageBean per locale, in the order
     * Locale.getAvailableLocales() returns them.
     */
    private static ArrayList languageBeans;
    public static final String ZH_HANS = "Hans";

    static {
        Locale[] locales = Locale.getAvailableLocales();
        languageBeans = new ArrayList();
        for (Locale locale : locales) {
            languageBeans.add(new LanguageBean(locale.getDisplayCountry(), locale.getCountry(), locale.getDisplayLanguage(),
                    locale.getLanguage(), locale));
        }
    }

    /**
     * Same as the four-argument form, with no configuration to copy the orientation from.
     */
    public static Context changeAppLanguage(Context context, String language_country, String defaultCountry) {
        return changeAppLanguage(context, language_country, defaultCountry, null);
    }

    public static Context changeAppLanguage(Context context, String language_country, String defaultCountry,
                                            Configuration configuration) {
        // A null or empty tag returns the context unchanged.
        if (!TextUtils.isEmpty(language_country)) {
            // Splits the tag on '-', e.g. "zh-CN" gives language zh and country CN, while "en"
            // alone takes defaultCountry as its country.
            String[] temp = language_country.split("-");
            // split drops trailing empty strings, so a tag made only of hyphens gives an empty
            // array and the context is returned as is.
            if (temp.length <= 0) {
                return context;
            }
            Locale locale = new Locale(temp[0], temp.length > 1 ? temp[1] : defaultCountry);
            Resources resources = context.getResources();
            Configuration configuration2 = resources.getConfiguration();
            LocaleList localeList = new LocaleList(locale);
            // This sets the process-wide default locale list, not only this context's resources.
            LocaleList.setDefault(localeList);
            configuration2.setLocales(localeList);
            // Only the orientation is taken from the given configuration; when it is null the
            // current orientation stays.
            if (configuration != null) {
                configuration2.orientation = configuration.orientation;
            }
            // The existing resources are updated in place, and a new context is also built from
            // the same configuration for callers that use the return value.
            resources.updateConfiguration(configuration2, resources.getDisplayMetrics());
            return context.createConfigurationContext(configuration2);
        }
        return context;
    }

    private LocaleUtils() {
    }

    public static String getAppCountry(Context context) {
        // get(0) is the app's top-priority locale; getCountry gives an empty string when that
        // locale has no country.
        return context.getApplicationContext().getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    public static String getAppLanguage(Context context) {
        return context.getApplicationContext().getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /**
     * The script comes from the system's first locale, not the app's, and is empty when that
     * locale names none.
     */
    public static String getLocalesScript() {
        return Resources.getSystem().getConfiguration().getLocales().get(0).getScript();
    }

    public static String getStringByLocale(Context context, int id, String language, String country) {
        String target = "";
        if (context != null) {
            try {
                Resources resources = context.getApplicationContext().getResources();
                Configuration config = new Configuration(resources.getConfiguration());
                Locale locale = new Locale(language, country);
                // The locale is set on a copy, so the application resources keep their own
                // configuration after return.
                config.setLocale(locale);
                return context.getApplicationContext().createConfigurationContext(config).getResources().getString(id);
            } catch (Exception e) {
                McCardLogger.d("getStringByLocale", e.toString());
                return target;
            }
        }
        return target;
    }

    public static String getSystemCountry() {
        return Resources.getSystem().getConfiguration().getLocales().get(0).getCountry();
    }

    public static String getSystemLanguage() {
        return Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
    }

    /**
     * True only when the app language is Thai ("th") or Burmese ("my").
     */
    public static boolean isBigLan(Context context) {
        String language = getAppLanguage(context);
        if (!"th".equals(language) && !"my".equals(language)) {
            return false;
        }
        return true;
    }

    public static boolean isBoCn(Context context) {
        String languageBac = getAppLanguage(context);
        return "bo".equals(languageBac);
    }

    /**
     * With a script on the system locale, only "Hans" counts; with no script, any "zh" language
     * counts, e.g. zh-TW carrying no script returns true.
     */
    public static boolean isChineseLanguage() {
        String script = getLocalesScript();
        if (TextUtils.isEmpty(script)) {
            return getSystemLanguage().equals("zh");
        }
        return "Hans".equals(script);
    }

    public static boolean isEnglishLanguage() {
        return getSystemLanguage() != null && getSystemLanguage().equals("en");
    }

    /**
     * True for a Chinese or Tibetan system language, whatever its country or script.
     */
    public static boolean isMainLandLanguage() {
        String language = getSystemLanguage();
        if (!"zh".equals(language) && !"bo".equals(language)) {
            return false;
        }
        return true;
    }
}
