/*
 * Carries a questionnaire request's identifiers and flattens them into a mutable map of seven
 * String entries.
 */
package com.hihonor.hm.cem_sdk.bean

internal data class QuestionnaireRequestInfo(
  val udId: String,
  val uid: String,
  val deviceInfo: String,
  val appId: String,
  val appVer: String,
  val scene: String,
  val position: String
) {
  /**
   * The udId property is written under the key "udid".
   */
  fun toMutableMap() = mutableMapOf<String, String>(
    "udid" to udId,
    "uid" to uid,
    "deviceInfo" to deviceInfo,
    "appId" to appId,
    "appVer" to appVer,
    "scene" to scene,
    "position" to position
  )
}
