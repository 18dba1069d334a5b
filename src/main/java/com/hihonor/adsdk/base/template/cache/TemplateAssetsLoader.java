/*
 * Reads a template's JSON text from the app assets through a lazily created singleton.
 * loadTemplateJson checks the ID, builds the asset path from the ID and a .json suffix, and hands
 * that path to readAssetText. readAssetText takes the context from HnAds and joins the file's
 * lines into one string. An empty ID, a missing or unreadable file, and an empty file all come
 * back as null.
 */
package com.hihonor.adsdk.base.template.cache;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.common.log.AdLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import unnamed.CommonHelper;
import unnamed.ComponentAdapter;

/**
 * Loads template JSON files from the assets
 */
class TemplateAssetsLoader {

    private static final String TAG = "TemplateAssetsLoader";

    private static volatile TemplateAssetsLoader instance;

    /**
     * Get TemplateAssetsLoader instance
     */
    public static TemplateAssetsLoader getInstance() {
        // Double-checked locking: the volatile field makes the fully constructed instance visible
        // to threads that skip the lock.
        if (instance == null) {
            synchronized (TemplateAssetsLoader.class) {
                if (instance == null) {
                    instance = new TemplateAssetsLoader();
                }
            }
        }
        return instance;
    }

    private TemplateAssetsLoader() {
        // Private constructor, singleton pattern
    }

    /**
     * Load template JSON string based on template ID
     *
     * @param templateId Template ID
     * @return Template JSON string, returns null if failed
     */
    public String loadTemplateJson(String templateId) {
        if (TextUtils.isEmpty(templateId)) {
            return null;
        }


        String assetPath = CommonHelper.concat(templateId, ".json");
        String jsonStr = readAssetText(assetPath);

        // An empty file is treated the same as a failed read, so callers only ever see null or
        // non-empty text.
        if (!TextUtils.isEmpty(jsonStr)) {
            return jsonStr;
        }

        return null;
    }

    private String readAssetText(String assetPath) {
        Context context = HnAds.get().getContext();
        // The reader is closed by try-with-resources on both the success path and the IOException
        // path.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(assetPath)))) {
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine strips line terminators and the lines are appended with no separator, so
            // newlines in the file do not appear in the returned text.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            AdLogger.errorFormat(TAG, ComponentAdapter.concat("Load asset file failed: ", assetPath), e);
        }
        return null;
    }
}
