package com.hihonor.adsdk.oversea.common.video;

import android.content.Context;
import android.util.ArrayMap;

import com.hihonor.adsdk.oversea.common.video.media.MediaPlayerAdapter;

import java.util.Map;

/**
 * Process-wide registry keyed by caller-chosen strings. ArrayMap is not thread-safe, so all access
 * must come from a single thread.
 */
public class VideoPlayerManager {
    private static final Map<String, PlayerAdapter> players = new ArrayMap<>();

    public static PlayerAdapter createPlayer(Context context, String str) {
        MediaPlayerAdapter adapter = new MediaPlayerAdapter(context);
        // A second call with the same key replaces the earlier adapter without releasing it.
        players.put(str, adapter);
        return adapter;
    }

    public static PlayerAdapter getPlayer(String str) {
        Map<String, PlayerAdapter> map = players;
        if (map.containsKey(str)) {
            return map.get(str);
        }
        return null;
    }

    public static boolean hasPlayer(String str) {
        return players.containsKey(str);
    }

    public static void removePlayer(String str) {
        if (!players.containsKey(str)) {
            return;
        }
        // Removal only unregisters the adapter. Call release on it separately.
        players.remove(str);
    }
}
