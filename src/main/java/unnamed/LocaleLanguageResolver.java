/*
 * Turns the default locale into a language code, refining some languages by region or script
 * through an ordered list of rules. The result is cached and keyed on the full language tag.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public class LocaleLanguageResolver {
    /**
     * The tag and the result are cached together. A call reuses the result only when the tag is
     * unchanged and a non-empty result has been stored.
     */
    private static volatile String cachedLanguageTag = "";
    private static volatile String cachedLanguage = "";

    // Maps a locale language to a specific code when the full language tag matches the pattern.
    private static class LocaleRule {
        public String language, mappedLanguage, pattern;

        public LocaleRule(String language, String localeLanguage, String pattern) {
            this.language = language;
            this.mappedLanguage = localeLanguage;
            this.pattern = pattern;
        }
    }

    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String tag = locale.toLanguageTag();
        String lang = locale.getLanguage();
        if (tag.equals(cachedLanguageTag) && !TextUtils.isEmpty(cachedLanguage)) {
            lang = cachedLanguage;
        } else {
            ArrayList<LocaleRule> list = new ArrayList<>();
            list.add(new LocaleRule("zh", "zh-CN", "zh-Hans-.*"));
            list.add(new LocaleRule("zh", "zh-HK", "zh-Hant-((?!TW).*)"));
            list.add(new LocaleRule("zh", "zh-TW", "zh-Hant-TW"));
            list.add(new LocaleRule("en", "en-GB", "en-GB"));
            list.add(new LocaleRule("en", "en-US", "en-((?!GB).*)"));
            list.add(new LocaleRule("es", "es-ES", "es-((?!(AG|AR|AW|BS|BB|BZ|BO|BR|KY|CL|CO|CR|CU|DO|EC|SV|GF|GD|GP|GT|GY|HT|HN|JM|MQ|MX|MS|AN|NI|PA|PY|PE|PR|LC|SR|TT|UY|VE|VG)).*)"));
            list.add(new LocaleRule("es", "es-US", "es-(AG|AR|AW|BS|BB|BZ|BO|BR|KY|CL|CO|CR|CU|DO|EC|SV|GF|GD|GP|GT|GY|HT|HN|JM|MQ|MX|MS|AN|NI|PA|PY|PE|PR|LC|SR|TT|UY|VE|VG)"));
            list.add(new LocaleRule("fil", "tl", "fil-.*"));
            list.add(new LocaleRule("fr", "fr-FR", "fr-.*"));
            list.add(new LocaleRule("my", "my-MM", "my-((?!Qaag).*)"));
            list.add(new LocaleRule("my", "my-ZG", "my-Qaag-.*"));
            list.add(new LocaleRule("pt", "pt-BR", "pt-BR"));
            list.add(new LocaleRule("pt", "pt-PT", "pt-((?!BR).*)"));
            // The first rule wins when its base language matches and its pattern matches the whole
            // tag. Example: tag zh-Hant-HK with language zh fails the zh-Hans rule and matches the
            // second rule, giving zh-HK. en-AU gives en-US. A language with no rule, such as de,
            // is returned unchanged.
            for (LocaleRule rule : list) {
                if (lang.equals(rule.language) && Pattern.matches(rule.pattern, tag)) {
                    lang = rule.mappedLanguage;
                    break;
                }
            }
            // A zh locale whose tag fits no zh rule, such as a bare zh with no script, defaults to
            // zh-CN.
            if ("zh".equals(lang)) {
                lang = "zh-CN";
            }
            cachedLanguage = lang;
            cachedLanguageTag = tag;
        }
        return cachedLanguage;
    }
}
