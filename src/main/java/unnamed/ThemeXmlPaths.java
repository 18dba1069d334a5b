/*
 * Static lookup tables, filled once at class load, that map app package names to temporary unzip
 * folder names and map theme.xml path keys to ColorConvertRule tables. Which packages and rules
 * get registered depends on ThemeConstants.IS_MAGIC_7 and IS_MAGIC_7_1, read during static
 * initialization. Each key in XML_PATH_ELEMENT_MAP joins a framework theme path and an app theme
 * path with SPLIT, while the key in XML_PATH_ELEMENT_MAP_OLD uses XML_PATH_NONE as its framework
 * half.
 */
package unnamed;

import com.hihonor.android.thememanager.common.ThemeConstants;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ThemeXmlPaths {
    public static final String CONTACT_TEMP = "tempContacts";
    public static final String XML_PATH_NONE = "NONE";
    public static final String SPLIT = "#";
    /**
     * Package name to temp folder; each folder name is also the prefix of that app's path key
     * below.
     */
    public static final Map<String, String> APP_UNZIP_FILE = new HashMap<>();
    public static final Map<String, ColorConvertRule> XML_PATH_ELEMENT_MAP = new HashMap<>();
    public static final Map<String, ColorConvertRule> XML_PATH_ELEMENT_MAP_OLD = new HashMap<>();

    static {
        // With a slash separator, the phone key traces to
        // tempPhone/framework-res-hnext/theme.xml#tempPhone/theme.xml.
        String themePath = File.separator + "theme.xml";

        String fwkTheme = File.separator + "framework-res-hnext/theme.xml";
        // The old-format contacts key is NONE#tempContacts/theme.xml, with no framework path.
        String oldContactsTheme = XML_PATH_NONE + SPLIT + CONTACT_TEMP + themePath;
        // Keys combine the framework theme path and the app's own theme path, separated by SPLIT
        String contactsFwkTheme = CONTACT_TEMP + fwkTheme + SPLIT + CONTACT_TEMP + themePath;
        String incallUiFwkTheme = "tempIncallUI" + fwkTheme + SPLIT + "tempIncallUI" + themePath;
        String phoneFwkTheme = "tempPhone" + fwkTheme + SPLIT + "tempPhone" + themePath;
        String telecomFwkTheme = "tempTelecom" + fwkTheme + SPLIT + "tempTelecom" + themePath;
        String launcherFwkTheme = "tempLauncher" + fwkTheme + SPLIT + "tempLauncher" + themePath;
        String systemUiFwkTheme = "tempSystemUI" + fwkTheme + SPLIT + "tempSystemUI" + themePath;
        String smsFwkTheme = "tempSms" + fwkTheme + SPLIT + "tempSms" + themePath;

        APP_UNZIP_FILE.put("com.hihonor.contacts", CONTACT_TEMP);
        if (ThemeConstants.IS_MAGIC_7) {
            APP_UNZIP_FILE.put("com.android.incallui", "tempIncallUI");
            APP_UNZIP_FILE.put("com.android.phone", "tempPhone");
            APP_UNZIP_FILE.put("com.android.server.telecom", "tempTelecom");
            APP_UNZIP_FILE.put("com.hihonor.android.launcher", "tempLauncher");
            // SystemUI and SMS folders are registered only when both IS_MAGIC_7 and IS_MAGIC_7_1
            // hold.
            if (ThemeConstants.IS_MAGIC_7_1) {
                APP_UNZIP_FILE.put("com.android.systemui", "tempSystemUI");
                APP_UNZIP_FILE.put("com.hihonor.mms", "tempSms");
            }
        }

        // Arguments follow the table order the SystemUI entry shows: FWK2_LOCAL, LOCAL2_LOCAL,
        // FWK2_FWK, LOCAL2_FWK; null leaves a slot without a table.
        XML_PATH_ELEMENT_MAP.put(contactsFwkTheme, new ColorConvertRule(MagicResourceMappings.CONTACTS_ELEMENT_LIST_FWK2_LOCAL, MagicResourceMappings.CONTACTS_ELEMENT_LIST_LOCAL2_LOCAL, MagicResourceMappings.CONTACTS_ELEMENT_LIST_FWK2_FWK, null));
        XML_PATH_ELEMENT_MAP.put(incallUiFwkTheme, new ColorConvertRule(null, ColorAliasTables.INCALLUI_ELEMENT_LIST_LOCAL2_LOCAL, null, null));
        XML_PATH_ELEMENT_MAP.put(phoneFwkTheme, new ColorConvertRule(ColorAliasTables.PHONE_ELEMENT_LIST_FWK2_LOCAL, null, null, null));
        XML_PATH_ELEMENT_MAP.put(telecomFwkTheme, new ColorConvertRule(ColorAliasTables.TELECOM_ELEMENT_LIST_FWK2_LOCAL, null, null, null));
        // These five rule entries are added whatever the MAGIC flags are, unlike their
        // APP_UNZIP_FILE entries.
        XML_PATH_ELEMENT_MAP.put(launcherFwkTheme, new ColorConvertRule(LauncherColorMappings.LAUNCHER_ELEMENT_LIST_FWK2_LOCAL, null, LauncherColorMappings.LAUNCHER_ELEMENT_LIST_FWK2_FWK, null));
        
        // This block checks IS_MAGIC_7_1 alone, without IS_MAGIC_7.
        if (ThemeConstants.IS_MAGIC_7_1) {
            XML_PATH_ELEMENT_MAP.put(systemUiFwkTheme, new ColorConvertRule(SystemUiElementMaps.SYSTEM_UI_ELEMENT_LIST_FWK2_LOCAL, SystemUiElementMaps.SYSTEM_UI_ELEMENT_LIST_LOCAL2_LOCAL, SystemUiElementMaps.SYSTEM_UI_ELEMENT_LIST_FWK2_FWK, SystemUiElementMaps.SYSTEM_UI_ELEMENT_LIST_LOCAL2_FWK));
            XML_PATH_ELEMENT_MAP.put(smsFwkTheme, new ColorConvertRule(SmsThemeElementMaps.SMS_ELEMENT_ELEMENT_FWK2_LOCAL, SmsThemeElementMaps.SMS_ELEMENT_ELEMENT_LIST_LOCAL2_LOCAL, SmsThemeElementMaps.SMS_ELEMENT_ELEMENT_LIST_FWK2_FWK, null));
        }

        // The old-format contacts rule carries only a local-to-local table.
        XML_PATH_ELEMENT_MAP_OLD.put(oldContactsTheme, new ColorConvertRule(null, MagicResourceMappings.CONTACTS_ELEMENT_LOCAL2_LOCAL_OLD, null, null));
    }
}
