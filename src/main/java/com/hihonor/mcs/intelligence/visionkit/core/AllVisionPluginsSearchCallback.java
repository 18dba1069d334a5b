/*
 * Turns a plugin search result, delivered as a Bundle with a nested "plugins" bundle of
 * name-to-version longs, into a name-to-version map for the abstract onSearchCallback.
 * Dependencies registered through putRelayOnPlugins are checked against the searched names before
 * the callback runs. If they are not met, the callback receives an empty map, updated false, and
 * status -800 in the detail bundle. putRelayOnPlugins must run before onResult for its
 * dependencies to be checked.
 */
package com.hihonor.mcs.intelligence.visionkit.core;

import android.os.Bundle;

import com.hihonor.mcs.intelligence.visionkit.IVisionPluginSearchCallback;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * the callback when search all plugins when init.
 */
public abstract class AllVisionPluginsSearchCallback extends IVisionPluginSearchCallback.Stub {
    private static final String TAG = "VisionPluginsSearchCallback";
    /**
     * Plugin names that must all appear in the search result.
     */
    private final Set<String> mustUpgradePlugins = new HashSet<>();
    /**
     * Groups of plugins; each non-empty group needs at least one member's name in the search
     * result.
     */
    private final List<HashSet<VisionPlugin>> anyOfUpgradePlugins = new ArrayList<>();

    @Override
    public void onResult(int status, boolean updated, Bundle detailInfo) {
        Map<String, Long> plugin2Version = getVisionPlugin2Versions(detailInfo);
        // With no registered dependencies, the result passes through unchanged.
        if (!mustUpgradePlugins.isEmpty() || !anyOfUpgradePlugins.isEmpty()) {
            Set<String> searchedPlugins = plugin2Version.keySet();
            VisionLog.info(TAG, "searchedPlugins: " + searchedPlugins + " mustUpgradePlugins:" + mustUpgradePlugins
                    + ", anyOfUpgradePlugins:" + GsonUtil.toJson(anyOfUpgradePlugins));
            if (!searchedPlugins.containsAll(mustUpgradePlugins) || !supportAnyOfUpgradePluginsPair(searchedPlugins)) {
                if (detailInfo == null) {
                    detailInfo = new Bundle();
                }
                // The outer status argument is passed on unchanged; the failure is reported only
                // through the "status" and "message" entries, which overwrite any existing values.
                detailInfo.putString("message", "required plugins not searched from cloud");
                detailInfo.putInt("status", -800);
                onSearchCallback(status, false, new HashMap<>(), detailInfo);
                return;
            }
        }

        onSearchCallback(status, updated, plugin2Version, detailInfo);
    }

    /**
     * Missing detailInfo or missing or empty "plugins" yield an empty map; a value not stored as a
     * long reads as 0.
     */
    private Map<String, Long> getVisionPlugin2Versions(Bundle detailInfo) {
        Map<String, Long> plugin2Versions = new HashMap<>();
        if (detailInfo != null) {
            Bundle plugins = detailInfo.getBundle("plugins");
            if (plugins != null && !plugins.isEmpty()) {
                Set<String> pluginKeys = plugins.keySet();
                for (String plugin: pluginKeys) {
                    plugin2Versions.put(plugin, plugins.getLong(plugin));
                }
            }
        }
        return plugin2Versions;
    }

    public abstract void onSearchCallback(int status, boolean updated, Map<String, Long> plugin2Version, Bundle detailInfo);

    /**
     * put the plugin relay on.
     *
     * @param dependedPlugins the must upgrade plugins
     * @param anyOfDependencies the must upgrade plugins, one of the pairs
     */
    public void putRelayOnPlugins(Set<VisionPlugin> dependedPlugins, List<HashSet<VisionPlugin>> anyOfDependencies) {
        // Only names are kept, so two plugins with the same name count once; repeated calls add to
        // the existing sets.
        mustUpgradePlugins.addAll(dependedPlugins.stream()
                .map(VisionPlugin::getPluginName)
                .collect(Collectors.toList()));
        anyOfUpgradePlugins.addAll(anyOfDependencies);
    }

    private boolean supportAnyOfUpgradePluginsPair(Set<String> searchedPlugins) {
        if (anyOfUpgradePlugins.isEmpty()) {
            VisionLog.info(TAG, "anyOfUpgradePlugins is empty");
            return true;
        }

        // Stays true if every group is empty, since empty groups are skipped.
        boolean matchAnyOfUpgradePlugins = true;
        for (HashSet<VisionPlugin> anyPairOfPlugins: anyOfUpgradePlugins) {
            if (anyPairOfPlugins.isEmpty()) {
                VisionLog.error(TAG, "anyPairOfPlugins is empty");
                continue;
            }

            // Example: groups {A,B} and {C} with searched {B}: the first group matches on B, the
            // second finds no C, so the loop stops and returns false.
            matchAnyOfUpgradePlugins = false;
            for (VisionPlugin plugin: anyPairOfPlugins) {
                if (searchedPlugins.contains(plugin.getPluginName())) {
                    matchAnyOfUpgradePlugins = true;
                    break;
                }
            }

            if (!matchAnyOfUpgradePlugins) {
                break;
            }
        }
        return matchAnyOfUpgradePlugins;
    }
}
