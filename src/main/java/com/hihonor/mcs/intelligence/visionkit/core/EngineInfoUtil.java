/*
 * Answers questions about the vision engines by sending one query Bundle per call through
 * VisionBinderClient.query, which binds the service, asks and unbinds each time. Each public
 * method names its question under "method" and reads the answer under the engine, feature or model
 * name it asked about. When the service is absent or the call fails, ask supplies an empty Bundle,
 * so each method falls back to its default.
 */
package com.hihonor.mcs.intelligence.visionkit.core;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.mcs.intelligence.visionkit.data.PresetModelVersionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * The vision kit's engine information: asks the vision service which engines and features it has and
 * their model versions. Without the service every engine is unsupported and every version list empty.
 */
public final class EngineInfoUtil {
    private EngineInfoUtil() {
    }

    // The service's answer to one method, or an empty Bundle when there is none.
    private static Bundle ask(Context context, String method, String name, String modelName) {
        Bundle question = new Bundle();
        question.putString("method", method);
        question.putString("name", name);
        // modelName is sent only by the two model questions that supply one.
        if (modelName != null) {
            question.putString("modelName", modelName);
        }
        Bundle answer = VisionBinderClient.query(context, question);
        return answer == null ? new Bundle() : answer;
    }

    private static Map<String, String> stringMap(Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            // getString gives null for absent or non-string values, so entries of other types are
            // left out of the map.
            String value = bundle.getString(key);
            if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    public static FeatureAbility getAvailability(Context context, String engineName) {
        // A missing or non-boolean entry reads as false, so an empty answer means UN_SUPPORT.
        return ask(context, "getAvailability", engineName, null).getBoolean(engineName)
            ? FeatureAbility.SUPPORT : FeatureAbility.UN_SUPPORT;
    }

    public static Map<String, FeatureAbility> getMulAvailability(Context context, String featureName) {
        Bundle answer = ask(context, "getMulAvailability", featureName, null);
        Map<String, FeatureAbility> abilities = new HashMap<>();
        for (String feature : answer.keySet()) {
            // Only features the service listed appear, so an empty answer gives an empty map, not
            // a map of UN_SUPPORT entries.
            abilities.put(feature, answer.getBoolean(feature) ? FeatureAbility.SUPPORT : FeatureAbility.UN_SUPPORT);
        }
        return abilities;
    }

    public static Map<String, String> getFeatureVersion(Context context, String featureKey) {
        return stringMap(ask(context, "getFeatureVersion", featureKey, null));
    }

    public static String getPluginEngineVersionInfo(Context context, String engineName) {
        return ask(context, "getPluginEngineVersionInfo", engineName, null).getString(engineName, "");
    }

    public static Optional<PresetModelVersionInfo> getPresetModelVersionInfo(Context context, String engineName,
        String modelName) {
        Bundle answer = ask(context, "getPresetModelVersionInfo", engineName, modelName);
        // The class loader must be set before getParcelable so the Bundle can unparcel
        // PresetModelVersionInfo; a missing entry gives an empty Optional.
        answer.setClassLoader(PresetModelVersionInfo.class.getClassLoader());
        return Optional.ofNullable(answer.getParcelable(modelName));
    }

    public static List<String> getModelVersion(Context context, String method) {
        ArrayList<String> versions = ask(context, "getModelVersion", method, null).getStringArrayList(method);
        return versions == null ? Collections.emptyList() : versions;
    }

    public static String getModelVersionFromModelName(Context context, String modelName) {
        // The model name is sent both as the name and as modelName, and an absent answer gives an
        // empty string.
        return ask(context, "getModelVersionFromModelName", modelName, modelName).getString(modelName, "");
    }
}
