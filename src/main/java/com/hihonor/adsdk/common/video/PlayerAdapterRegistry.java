/*
 * Process-wide static table that maps string ids to PlayerAdapter instances, so callers using the
 * same id reach the same adapter. createAdapter builds a new adapter through the factory on each
 * call and overwrites any adapter already stored under that id, and getAdapter returns null for an
 * unknown id.
 */
package com.hihonor.adsdk.common.video;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import java.util.Map;

public class PlayerAdapterRegistry {
    private static final Map<String, PlayerAdapter> adapters = new ArrayMap<>();

    public static PlayerAdapter getAdapter(String adapterId) {
        if (!hasAdapter(adapterId)) {
            return null;
        }
        return adapters.get(adapterId);
    }

    public static PlayerAdapter createAdapter(Context context, String adapterId, @NonNull PlayerAdapterFactory factory) {
        PlayerAdapter adapter = factory.create(context);
        // Any adapter previously stored under this id is dropped from the table without release
        // being called on it.
        adapters.put(adapterId, adapter);
        return adapter;
    }

    public static boolean hasAdapter(String adapterId) {
        return adapters.containsKey(adapterId);
    }

    public static void removeAdapter(String adapterId) {
        if (!hasAdapter(adapterId)) {
            return;
        }
        adapters.remove(adapterId);
    }

    public interface PlayerAdapterFactory {
        @NonNull
        PlayerAdapter create(Context context);
    }

}
