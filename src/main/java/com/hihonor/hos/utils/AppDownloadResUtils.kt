/*
 * Looks up localized text for an app-download dialog and its toasts, using resource IDs listed in
 * an XML resource that the app names through its "app_download_dialog" meta-data entry. parseXML
 * fills resIdMap, which maps each recognized tag name to a resource ID. getStringRes runs parseXML
 * only when that map is empty, then formats the string through the app's Resources. The title,
 * content, button and statement helpers choose a key from the dialog type (1 is the install
 * prompt, 2 is the mobile-traffic reminder) and their flags. Any missing context, key, ID or
 * resource gives "".
 */
package com.hihonor.hos.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.content.res.XmlResourceParser

import com.hihonor.hos.confusion.AppLogger
import com.hihonor.hos.confusion.HosGlobal2

import unnamed.HosLogger

object AppDownloadResUtils {
    /**
     * These are the only tag names parseXML records. Any other tag in the XML is skipped, so a new
     * string needs its key added here.
     */
    @JvmField
    val resourceKeys =
        listOf(
            "title",
            "content-wifi",
            "content-nonwifi",
            "content-download-source",
            "download-source",
            "positive",
            "negative",
            "download-statement",
            "download-statement-with-source",
            "traffic-remind-title",
            "traffic-remind-content",
            "traffic-remind-positive",
            "traffic-remind-negative",
            DOWNLOADING_TOAST,
            ADD_MINUS_SCREEN_TOAST,
            NO_NETWORK_TOAST,
            SERVER_ERROR_TOAST,
        )

    /**
     * Holds each key's resource ID, or -1 when no reference was found. An empty map means "not
     * parsed yet", so if the XML has none of the keys, every lookup parses again.
     */
    @JvmField
    var resIdMap = LinkedHashMap<String, Int>()

    const val DOWNLOADING_TOAST = "downloading-toast"
    const val ADD_MINUS_SCREEN_TOAST = "add-minus-screen-toast"
    const val NO_NETWORK_TOAST = "no-network-toast"
    const val SERVER_ERROR_TOAST = "server-error-toast"
    /**
     * Puts the download-source sentence on its own line under the main content in getContent.
     */
    const val LINE_SYMBOL = "\n"

    /**
     * formatArgs fill the string's placeholders. For example, getStringRes("title", "Maps") puts
     * "Maps" into the first one. A key absent from resIdMap returns "" without touching Resources.
     */
    fun getStringRes(
        key: String,
        vararg formatArgs: String,
    ): String {
        val context =
            HosGlobal2
                .getInstance()
                .context
        if (context == null) {
            AppLogger.logger.e("getString context is null")
            return ""
        }
        // Parses lazily on the first lookup, so callers need no separate init step while a context
        // is available.
        if (resIdMap.isEmpty()) {
            parseXML()
        }
        val resId = resIdMap[key]
        // -1 is the default that parseXML stores when no resource reference was found for the key.
        return if (resId != null && resId != -1) {
            try {
                context
                    .packageManager
                    .getResourcesForApplication(context.packageName)
                    .getString(resId, *formatArgs)
            } catch (e: Resources.NotFoundException) {
                AppLogger.logger.logException(e, "log_hos_sdk->getString NotFoundException", emptyArray<Any>())
                ""
            }
        } else {
            ""
        }
    }

    /**
     * The dialog-type codes accepted by getBtnStr, getContent and getTitle. Any other value makes
     * them return "".
     */
    const val WHETHER_INSTALL_APP_DIALOG = 1

    const val MOBILE_TRAFFIC_REMIND_DIALOG = 2

    fun getBtnStr(
        dialogType: Int,
        isPositiveBtn: Boolean,
    ): String =
        when (dialogType) {
            WHETHER_INSTALL_APP_DIALOG -> {
                if (isPositiveBtn) {
                    getStringRes("positive")
                } else {
                    getStringRes("negative")
                }
            }

            MOBILE_TRAFFIC_REMIND_DIALOG -> {
                if (isPositiveBtn) {
                    getStringRes("traffic-remind-positive")
                } else {
                    getStringRes("traffic-remind-negative")
                }
            }

            else -> ""
        }

    /**
     * dataValue fills only the non-Wi-Fi and traffic texts, and appName only the traffic text. For
     * example, type 1 with isWifi=false and hasSource=true gives content-nonwifi(dataValue) + "\n"
     * + content-download-source(download-source text).
     */
    fun getContent(
        dataValue: String,
        dialogType: Int,
        hasSource: Boolean,
        appName: String = "",
        isWifi: Boolean = true,
    ): String {
        HosLogger.logInfo("getContent, dataValue=$dataValue,isWifi=$isWifi,dialogType=$dialogType,hasSource=$hasSource")
        return when (dialogType) {
            WHETHER_INSTALL_APP_DIALOG -> {
                if (isWifi) {
                    // Without a source, the result is the single Wi-Fi sentence and no line break
                    // is added.
                    if (!hasSource) {
                        return getStringRes("content-wifi")
                    }
                    StringBuilder()
                        .append(getStringRes("content-wifi"))
                        .append(LINE_SYMBOL)
                        .append(getStringRes("content-download-source", getDownloadSouceStr()))
                        .toString()
                } else {
                    if (!hasSource) {
                        return getStringRes("content-nonwifi", dataValue)
                    }
                    StringBuilder()
                        .append(getStringRes("content-nonwifi", dataValue))
                        .append(LINE_SYMBOL)
                        .append(getStringRes("content-download-source", getDownloadSouceStr()))
                        .toString()
                }
            }
            // The argument order matters: the resource's first placeholder gets appName and the
            // second gets dataValue.
            MOBILE_TRAFFIC_REMIND_DIALOG -> {
                getStringRes("traffic-remind-content", appName, dataValue)
            }
            else -> ""
        }
    }

    /**
     * The result serves as a format argument nested inside other strings, such as
     * content-download-source and download-statement-with-source.
     */
    fun getDownloadSouceStr(): String = getStringRes("download-source")

    /**
     * With a source, the statement takes two arguments (appName, source text). Without one, it
     * takes appName only.
     */
    fun getDownloadStatement(
        appName: String,
        hasSource: Boolean,
    ): String {
        if (hasSource) {
            return getStringRes("download-statement-with-source", appName, getDownloadSouceStr())
        }
        return getStringRes("download-statement", appName)
    }

    /**
     * Only the install-prompt title uses appName. The traffic-reminder title takes no arguments.
     */
    fun getTitle(
        dialogType: Int,
        appName: String = "",
    ): String {
        HosLogger.logInfo("getTitle, appName=$appName,dialogType=$dialogType")
        return when (dialogType) {
            WHETHER_INSTALL_APP_DIALOG -> {
                getStringRes("title", appName)
            }
            MOBILE_TRAFFIC_REMIND_DIALOG -> {
                getStringRes("traffic-remind-title")
            }
            else -> ""
        }
    }

    /**
     * toastType is expected to be one of the *_TOAST constants. Any other key not in resIdMap
     * gives "".
     */
    fun getToast(toastType: String): String = getStringRes(toastType)

    fun parseXML() {
        // Clearing first means a repeated parse replaces the old entries instead of merging with
        // them.
        resIdMap.clear()
        val context: Context? =
            HosGlobal2
                .getInstance()
                .context
        val targetXML: XmlResourceParser? =
            if (context == null) {
                AppLogger.d("getXMLResourceParser context is null")
                null
            } else {
                // The XML resource ID comes from this app's manifest meta-data under
                // "app_download_dialog".
                val dialogResId =
                    context
                        .packageManager
                        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                        .metaData
                        .getInt("app_download_dialog")
                context
                    .packageManager
                    .getResourcesForApplication(context.packageName)
                    .getXml(dialogResId)
            }
        if (targetXML == null) {
            AppLogger.d("parseXML targetXML is null")
            return
        }
        var eventType = targetXML.next()
        // Walks every event in the document. If a key appears more than once, the last occurrence
        // wins.
        while (eventType != XmlResourceParser.END_DOCUMENT) {
            if (eventType == XmlResourceParser.START_TAG && resourceKeys.contains(targetXML.name)) {
                val key = targetXML.name
                // The ID is read from attribute 0 at the event after the key's start tag, not from
                // the key tag itself. -1 is stored when that attribute is not a resource
                // reference.
                targetXML.next()
                val resId = targetXML.getAttributeResourceValue(0, -1)
                resIdMap[key] = resId
            }
            eventType = targetXML.next()
        }
        AppLogger.log("parseXML resIdMap=$resIdMap")
    }
}
