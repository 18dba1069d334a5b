/*
 * Declares ConfigChangeEvent, an empty class carrying no data or behavior.
 */
package com.hihonor.android.thememanager.utils

class ConfigChangeEvent
