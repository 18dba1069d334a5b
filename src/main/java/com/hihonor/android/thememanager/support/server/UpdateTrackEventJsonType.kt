package com.hihonor.android.thememanager.support.server

import com.google.gson.reflect.TypeToken

/**
 * The subclass lets Gson capture Map<String, String> despite type erasure.
 */
class UpdateTrackEventJsonType : TypeToken<Map<String, String>>() {}
