/*
 * Reads an XML language configuration, from a file path or an app asset, into a map from
 * lower-cased language name to its "default" attribute. Both public entry points open a stream,
 * pass it to the private pull parser and close it. They return null when the input is missing or
 * anything throws, because map is assigned only after parsing succeeds.
 */
package com.hihonor.android.thememanager.utils

import android.text.TextUtils
import android.util.Xml
import com.hihonor.android.thememanager.app.ThemeManagerApp
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.HashMap
import java.util.Locale
import org.xmlpull.v1.XmlPullParser
import unnamed.CommonUtils2
import unnamed.LogUtil2

object HnLanguageConfigParser {
    private const val TAG : String = "HnLanguageConfigParser"

    /**
     * Returns null for a missing file, and logs and returns null on any parse or I/O error.
     */
    fun parseFile(path : String?) : Map<String, String>? {
        if (!CommonUtils2.fileExists(path)) {
            return null
        }
        var `is` : FileInputStream? = null
        var map : Map<String, String>? = null
        try {
            `is` = FileInputStream(path)
            map = parseFile(`is`)
            `is`.close()
        } catch (ex : Exception) {
            LogUtil2.error(TAG, ex.message)
        } finally {
            try {
                if (`is` != null) {
                    `is`.close()
                }
            } catch (ex : IOException) {
                LogUtil2.error(TAG, ex.message)
            }
        }
        return map
    }

    @Throws(Exception::class)
    private fun parseFile(`is` : InputStream) : Map<String, String> {
        // A HashMap, so a repeated name keeps the last value: name="EN" default="x" followed by
        // name="en" default="y" gives {"en": "y"}.
        val map : MutableMap<String, String> = HashMap()
        val parser = Xml.newPullParser()
        parser.setInput(`is`, "utf-8")
        var m_eType = parser.eventType

        while (m_eType != XmlPullParser.END_DOCUMENT) {
            when (m_eType) {
                XmlPullParser.START_TAG -> {
                    val localName = parser.name
                    if ("language" == localName) {
                        // Locale.ENGLISH keeps lower-casing independent of the device locale, such
                        // as Turkish dotless i; a missing name attribute throws and fails the
                        // whole parse.
                        val name = parser.getAttributeValue(null, "name").lowercase(Locale.ENGLISH)
                        val default = parser.getAttributeValue(null, "default")
                        map[name] = default
                    }
                }
                XmlPullParser.END_TAG -> {
                    val localName = parser.name
                    if ("language" == localName) {
                    }
                }
            }
            // Advances to the next event, so the loop ends only at END_DOCUMENT.
            m_eType = parser.next()
        }
        return map
    }

    /**
     * Same contract as the path variant, but it reads from the application's assets and returns
     * null for a null or empty name.
     */
    fun parseAssetResource(resouceName : String?) : Map<String, String>? {
        if (TextUtils.isEmpty(resouceName)) {
            return null
        }
        var `is` : InputStream? = null
        var map : Map<String, String>? = null
        try {
            `is` = ThemeManagerApp.app.resources.assets.open(resouceName ?: "")
            map = parseFile(`is`)
            `is`.close()
        } catch (ex : Exception) {
            LogUtil2.error(TAG, ex.message)
        } finally {
            try {
                if (`is` != null) {
                    `is`.close()
                }
            } catch (ex : IOException) {
                LogUtil2.error(TAG, ex.message)
            }
        }
        return map
    }
}
