package com.hihonor.android.thememanager.common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON held in the spare_four column of a download row (the sprite id of the resource).
 */
public class DownloadDbSpareFourData {
    private static final Gson GSON = new Gson();

    public int spriteId;

    public static DownloadDbSpareFourData fromJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                DownloadDbSpareFourData data = GSON.fromJson(json, DownloadDbSpareFourData.class);
                if (data != null) {
                    return data;
                }
            } catch (JsonParseException e) {
                // An unreadable value counts as an empty one.
            }
        }
        return new DownloadDbSpareFourData();
    }

    public String toJson() {
        return GSON.toJson(this);
    }
}
