/*
 * Captures the generic type List<String> so Gson can parse "keys" arrays.
 */
package com.wx.desktop.actor;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class KeysTypeToken extends TypeToken<List<String>> {}
