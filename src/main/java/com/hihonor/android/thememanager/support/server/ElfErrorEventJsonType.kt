/*
 * Gson type token for a nullable, insertion-ordered map of nullable strings.
 */
package com.hihonor.android.thememanager.support.server

import com.google.gson.reflect.TypeToken

import java.util.LinkedHashMap

class ElfErrorEventJsonType : TypeToken<LinkedHashMap<String?, String?>?>()
