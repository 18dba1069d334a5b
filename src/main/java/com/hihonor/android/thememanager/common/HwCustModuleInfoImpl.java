/*
 * Maps theme names to Traditional Chinese display names and decides whether Hong Kong or Macau
 * Hant display applies. getTwString runs only when the default locale is Chinese in Hant script.
 * On first use it fills a static map through loadThemeNameTwInfo, which finds the customization
 * XML file, opens it and hands the stream to parseTwDisplayName. It then swaps the name for its
 * mapped value when one exists. isHkMoHantDisplay combines the cached system setting from
 * isCustThemeDisplayTw with the configuration locale.
 */
package com.hihonor.android.thememanager.common;

import android.content.res.Configuration;
import android.text.TextUtils;

import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.util.NoExtAPIException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import unnamed.CustConfigUtils;
import unnamed.LogUtil2;

public class HwCustModuleInfoImpl extends HwCustModuleInfo {
    private static final String THEME_NAME_TW = "xml/themenameinfo-conf.xml";

    private static final String TAG = "HwCustModuleInfoImpl";

    /**
     * Static, so every instance shares one table keyed by each entry's "china" attribute with its
     * "taiwan" attribute as value; while it stays empty (file absent, unreadable or without
     * entries) getTwString tries loading again on every call.
     */
    private static final HashMap<String, String> THEME_NAME_INFO_MAP = new HashMap<>();

    /**
     * Cached setting value; a null or empty value makes isCustThemeDisplayTw query the system
     * setting again, while "false" stays cached.
     */
    private String mHwThemeDisplayTw = null;

    private void loadThemeNameTwInfo() {
        File file;
        FileInputStream inputStream = null;
        try {
            // When no config file is found, inputStream stays null and parseTwDisplayName returns
            // at once, so the map stays empty.
            file = CustConfigUtils.getCfgFile(THEME_NAME_TW, CustConfigUtils.CUST_TYPE_CONFIG);
            if (file != null) {
                inputStream = new FileInputStream(file);
            }
            parseTwDisplayName(inputStream);
        } catch (NoClassDefFoundError exception) {
            LogUtil2.error(TAG, "loadThemeNameTWInfo NoClassDefFoundError.");
        } catch (NoExtAPIException exception) {
            LogUtil2.error(TAG, "loadThemeNameTWInfo NoExtAPIException.");
        } catch (FileNotFoundException exception) {
            LogUtil2.error(TAG, "loadThemeNameTWInfo : can't open themenameinfo-conf xml.");
        } finally {
            // Runs after parsing whether it succeeded or threw, so the stream opened above is
            // closed here and a failed close is only logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exception) {
                    LogUtil2.error(TAG, "loadThemeNameTWInfo : close input stream error");
                }
            }
        }
    }

    private void parseTwDisplayName(InputStream inputStream) {
        if (inputStream == null) {
            return;
        }

        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            // Keep entity references unexpanded
            documentBuilderFactory.setExpandEntityReferences(false);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            documentBuilderFactory.setValidating(true);
            Document document = documentBuilder.parse(inputStream);
            Element rootElement = document.getDocumentElement();
            if (rootElement == null) {
                return;
            }
            // Searches the whole subtree, so nested name elements count too; a missing attribute
            // reads as an empty string through the DOM, and a repeated "china" value keeps the
            // last "taiwan" value.
            NodeList nameList = rootElement.getElementsByTagName("name");
            int size = nameList.getLength();
            for (int i = 0; i < size; i++) {
                Node item = nameList.item(i);
                if (item instanceof Element) {
                    Element nameInfo = (Element) item;
                    String china = nameInfo.getAttribute("china");
                    String taiwan = nameInfo.getAttribute("taiwan");
                    // For example, an element with china="A" and taiwan="B" makes getTwString("A")
                    // return "B" under a Hant locale.
                    THEME_NAME_INFO_MAP.put(china, taiwan);
                }
            }
        } catch (FactoryConfigurationError exception) {
            LogUtil2.error(TAG, "loadThemeNameTWInfo : FactoryConfigurationError ");
        } catch (ParserConfigurationException exception) {
            LogUtil2.error(TAG, "loadThemeNameTWInfo : ParserConfigurationException");
        } catch (FileNotFoundException exception) {
            LogUtil2.error(TAG, "loadThemeNameTWInfo : FileNotFoundException");
        } catch (SAXException exception) {
            LogUtil2.error(TAG, "loadThemeNameTWInfo : SAXException");
        } catch (IOException exception) {
            LogUtil2.error(TAG, "loadThemeNameTWInfo : IOException");
        }
    }

    @Override
    public String getTwString(String name) {
        String result = name;
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // For example, zh-Hant-TW has language "zh" and script "Hant", so it qualifies; zh-CN has
        // an empty script, so the name comes back unchanged and the map is never loaded.
        boolean isTw = "zh".equals(language) && "Hant".equals(locale.getScript());
        if (isTw) {
            if (THEME_NAME_INFO_MAP.size() <= 0) {
                loadThemeNameTwInfo();
            }
            if (THEME_NAME_INFO_MAP.containsKey(name)) {
                result = THEME_NAME_INFO_MAP.get(name);
            }
        }
        return result;
    }

    @Override
    public boolean isCustThemeDisplayTw() {
        if (TextUtils.isEmpty(mHwThemeDisplayTw)) {
            mHwThemeDisplayTw = ThemeHelper.getHwSystemSettingsWithDefault(
                    ThemeManagerApp.getApp().getContentResolver(), "hn_theme_display_tw", "false");
        }
        // Only the exact string "true" enables the display; the setting falls back to "false" when
        // it is absent.
        return "true".equals(mHwThemeDisplayTw);
    }

    @Override
    public boolean isHkMoHantDisplay() {
        Configuration configuration = ThemeManagerApp.getApp().getResources().getConfiguration();
        Locale locale = configuration.locale;
        if (locale == null) {
            return false;
        }
        // Locale.toString puts the script last after "_#", so zh_HK_#Hant ends with "Hant" and has
        // country "HK", which passes; zh_HK without a script fails.
        return isCustThemeDisplayTw() && locale.toString().endsWith("Hant")
                && ("HK".equals(locale.getCountry()) || "MO".equals(locale.getCountry()));
    }
}
