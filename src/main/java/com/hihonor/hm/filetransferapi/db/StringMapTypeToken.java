package com.hihonor.hm.filetransferapi.db;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Map<String, String> 类型标记类
 */
class StringMapTypeToken extends TypeToken<Map<String, String>> {}
