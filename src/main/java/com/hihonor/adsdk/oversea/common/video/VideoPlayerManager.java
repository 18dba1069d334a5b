/*
 * Static registry mapping string keys to PlayerAdapter instances, each created as a
 * MediaPlayerAdapter.
 */
package com.hihonor.adsdk.oversea.common.video;

import android.content.Context;
import android.util.ArrayMap;

import com.hihonor.adsdk.oversea.common.video.media.MediaPlayerAdapter;

import java.util.Map;

public class VideoPlayerManager {
    private static final Map<String, PlayerAdapter> players = new ArrayMap<>();

    /**
     * Puts the new adapter under key, replacing any earlier adapter for that key without releasing
     * it.
     */
    public static PlayerAdapter createPlayer(Context context, String key) {
        MediaPlayerAdapter adapter = new MediaPlayerAdapter(context);
        players.put(key, adapter);
        return adapter;
    }

    /**
     * Returns null when the key is absent.
     */
    public static PlayerAdapter getPlayer(String key) {
        Map<String, PlayerAdapter> map = players;
        if (map.containsKey(key)) {
            return map.get(key);
        }
        return null;
    }

    public static boolean hasPlayer(String key) {
        return players.containsKey(key);
    }

    /**
     * Only drops the map entry; the adapter itself is not released here.
     */
    public static void removePlayer(String key) {
        if (!players.containsKey(key)) {
            return;
        }
        players.remove(key);
    }
}
