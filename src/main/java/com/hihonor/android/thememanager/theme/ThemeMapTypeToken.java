/*
 * Gives Gson the full generic type so notifyClassTheme can parse cached JSON into a concurrent map
 * of ThemeItem lists.
 */
package com.hihonor.android.thememanager.theme;

import com.google.gson.reflect.TypeToken;
import com.hihonor.android.thememanager.cloud.bean.ThemeItem;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

class ThemeMapTypeToken extends TypeToken<ConcurrentHashMap<String, List<ThemeItem>>>{}
