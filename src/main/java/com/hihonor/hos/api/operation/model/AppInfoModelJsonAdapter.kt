/*
 * Converts AppInfoModel to and from a JSON object with thirteen keys: eleven strings, one number
 * read as a boxed Long, and one list of strings. fromJson reads the object in a single pass. It
 * dispatches on each key's position in the options table to one of three shared value adapters and
 * keeps each value in a local variable with a matching flag. After the object closes, it
 * constructs the model with no arguments and assigns only the flagged properties. toJson writes
 * all thirteen keys in the same order as the table.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Generated JSON adapter for Moshi codegen.
 * Field: apkDownloadUrl -> String?
 * Field: apkSign -> String?
 * Field: apkSize -> Long?
 * Field: apkVersion -> String?
 * Field: appIcon -> String?
 * Field: appName -> String?
 * Field: appPkgName -> String?
 * Field: landingPageUrl -> String?
 * Field: officialWebsiteUrl -> String?
 * Field: permissions -> List<String?>?
 * Field: permissionsUrl -> String?
 * Field: privacyPageUrl -> String?
 * Field: sdkUser -> String?
 */
class AppInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<AppInfoModel>() {
  /**
   * Positions 0 to 12 here are the case numbers in fromJson. For example, "apkSize" is third in
   * the list, so it arrives as 2 and goes through the Long adapter. Adding or reordering a key
   * means changing both places together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("apkDownloadUrl", "apkSign",
      "apkSize", "apkVersion", "appIcon",
      "appName", "appPkgName", "landingPageUrl",
      "officialWebsiteUrl", "permissions", "permissionsUrl", "privacyPageUrl",
      "sdkUser")

  /**
   * One string adapter serves all eleven string keys; the property name passed only labels a
   * failed lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
      String::class.java, emptySet(), "apkDownloadUrl")

  /**
   * javaObjectType asks for java.lang.Long rather than the primitive type, so a JSON null decodes
   * to null instead of failing.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "apkSize")

  /**
   * Builds the runtime type List<String> so that Moshi returns its collection adapter; the
   * declared element type String? lets entries be null.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter<List<String?>?>(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "permissions")

  /**
   * There are thirteen value variables and thirteen flags; a flag turns true as soon as its key is
   * read, even when the value is null.
   */
  override fun fromJson(reader: JsonReader): AppInfoModel {
    var apkDownloadUrl: String? = null
    var apkSign: String? = null
    var apkSize: Long? = null
    var apkVersion: String? = null
    var appIcon: String? = null
    var appName: String? = null
    var appPkgName: String? = null
    var landingPageUrl: String? = null
    var officialWebsiteUrl: String? = null
    var permissions: List<String?>? = null
    var permissionsUrl: String? = null
    var privacyPageUrl: String? = null
    var sdkUser: String? = null
    var apkDownloadUrlSet: Boolean = false
    var apkSignSet: Boolean = false
    var apkSizeSet: Boolean = false
    var apkVersionSet: Boolean = false
    var appIconSet: Boolean = false
    var appNameSet: Boolean = false
    var appPkgNameSet: Boolean = false
    var landingPageUrlSet: Boolean = false
    var officialWebsiteUrlSet: Boolean = false
    var permissionsSet: Boolean = false
    var permissionsUrlSet: Boolean = false
    var privacyPageUrlSet: Boolean = false
    var sdkUserSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is read twice, and the later value wins.
      when (reader.selectName(options)) {
        0 -> {
          apkDownloadUrl = nullableStringAdapter.fromJson(reader)
          apkDownloadUrlSet = true
      	}
        1 -> {
          apkSign = nullableStringAdapter.fromJson(reader)
          apkSignSet = true
      	}
        2 -> {
          apkSize = nullableLongAdapter.fromJson(reader)
          apkSizeSet = true
      	}
        3 -> {
          apkVersion = nullableStringAdapter.fromJson(reader)
          apkVersionSet = true
      	}
        4 -> {
          appIcon = nullableStringAdapter.fromJson(reader)
          appIconSet = true
      	}
        5 -> {
          appName = nullableStringAdapter.fromJson(reader)
          appNameSet = true
      	}
        6 -> {
          appPkgName = nullableStringAdapter.fromJson(reader)
          appPkgNameSet = true
      	}
        7 -> {
          landingPageUrl = nullableStringAdapter.fromJson(reader)
          landingPageUrlSet = true
      	}
        8 -> {
          officialWebsiteUrl = nullableStringAdapter.fromJson(reader)
          officialWebsiteUrlSet = true
      	}
        // The list adapter consumes the whole JSON array in one call before the loop asks for the
        // next key.
        9 -> {
          permissions = nullableListOfStringAdapter.fromJson(reader)
          permissionsSet = true
      	}
        10 -> {
          permissionsUrl = nullableStringAdapter.fromJson(reader)
          permissionsUrlSet = true
      	}
        11 -> {
          privacyPageUrl = nullableStringAdapter.fromJson(reader)
          privacyPageUrlSet = true
      	}
        12 -> {
          sdkUser = nullableStringAdapter.fromJson(reader)
          sdkUserSet = true
      	}
      	-1 -> reader.run {
          skipName()
          skipValue()
        }
      }
    }
    reader.endObject()
    // The model is built empty and filled afterwards. For example, with input
    // {"apkSize":5,"appName":null}, apkSize becomes 5, appName becomes null, and the other eleven
    // properties keep their constructor values.
    val result = AppInfoModel()
    if (apkDownloadUrlSet) {
      result.apkDownloadUrl = apkDownloadUrl
    }
    if (apkSignSet) {
      result.apkSign = apkSign
    }
    if (apkSizeSet) {
      result.apkSize = apkSize
    }
    if (apkVersionSet) {
      result.apkVersion = apkVersion
    }
    if (appIconSet) {
      result.appIcon = appIcon
    }
    if (appNameSet) {
      result.appName = appName
    }
    if (appPkgNameSet) {
      result.appPkgName = appPkgName
    }
    if (landingPageUrlSet) {
      result.landingPageUrl = landingPageUrl
    }
    if (officialWebsiteUrlSet) {
      result.officialWebsiteUrl = officialWebsiteUrl
    }
    if (permissionsSet) {
      result.permissions = permissions
    }
    if (permissionsUrlSet) {
      result.permissionsUrl = permissionsUrl
    }
    if (privacyPageUrlSet) {
      result.privacyPageUrl = privacyPageUrl
    }
    if (sdkUserSet) {
      result.sdkUser = sdkUser
    }
    return result
  }

  /**
   * A null model is rejected here rather than written as JSON null; callers that need null support
   * must wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: AppInfoModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null; whether the name and the null reach the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("apkDownloadUrl")
    nullableStringAdapter.toJson(writer, value_.apkDownloadUrl)
    writer.name("apkSign")
    nullableStringAdapter.toJson(writer, value_.apkSign)
    writer.name("apkSize")
    nullableLongAdapter.toJson(writer, value_.apkSize)
    writer.name("apkVersion")
    nullableStringAdapter.toJson(writer, value_.apkVersion)
    writer.name("appIcon")
    nullableStringAdapter.toJson(writer, value_.appIcon)
    writer.name("appName")
    nullableStringAdapter.toJson(writer, value_.appName)
    writer.name("appPkgName")
    nullableStringAdapter.toJson(writer, value_.appPkgName)
    writer.name("landingPageUrl")
    nullableStringAdapter.toJson(writer, value_.landingPageUrl)
    writer.name("officialWebsiteUrl")
    nullableStringAdapter.toJson(writer, value_.officialWebsiteUrl)
    writer.name("permissions")
    nullableListOfStringAdapter.toJson(writer, value_.permissions)
    writer.name("permissionsUrl")
    nullableStringAdapter.toJson(writer, value_.permissionsUrl)
    writer.name("privacyPageUrl")
    nullableStringAdapter.toJson(writer, value_.privacyPageUrl)
    writer.name("sdkUser")
    nullableStringAdapter.toJson(writer, value_.sdkUser)
    writer.endObject()
  }

  /**
   * 34 = 21 characters for "GeneratedJsonAdapter(" + 12 for the model name + 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AppInfoModel").append(')')
  }
}
