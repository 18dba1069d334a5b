// Stand-in for the vision kit's engine information queries (com.hihonor.mcs.intelligence.visionkit.core):
// they ask the system vision service which engines, features and model versions it has. That
// service does not exist here, so every engine is unsupported and every version list is empty.
package com.hihonor.mcs.intelligence.visionkit.core;

import android.content.Context;

import com.hihonor.mcs.intelligence.visionkit.data.PresetModelVersionInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class EngineInfoUtil {
    private EngineInfoUtil() {
    }

    public static FeatureAbility getAvailability(Context context, String engineName) {
        return FeatureAbility.UN_SUPPORT;
    }

    public static Map<String, FeatureAbility> getMulAvailability(Context context, String featureName) {
        return new HashMap<>();
    }

    public static Map<String, String> getFeatureVersion(Context context, String featureKey) {
        return new HashMap<>();
    }

    public static String getPluginEngineVersionInfo(Context context, String engineName) {
        return "";
    }

    public static Optional<PresetModelVersionInfo> getPresetModelVersionInfo(Context context, String engineName,
        String modelName) {
        return Optional.empty();
    }

    public static List<String> getModelVersion(Context context, String method) {
        return Collections.emptyList();
    }

    public static String getModelVersionFromModelName(Context context, String modelName) {
        return "";
    }
}
