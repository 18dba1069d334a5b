/*
 * Translates AVPlayer state codes into the codes AvVideoPlayer.getState returns, and keeps a name
 * for each known code. Both tables are filled in the static block when the class loads, so the
 * lookups can be called in any order.
 */
package com.hihonor.adsdk.common.video.avplayer;

import java.util.HashMap;

/**
 * Player State Mapper.
 *
 */
public class PlayerStateMapper {
    /**
     * Keys not listed here make lookupState return -1. This map gives the same results as
     * convertState. getState uses lookupState.
     */
    private static final HashMap<Integer, Integer> stateMap = new HashMap<>();

    private static final HashMap<Integer, String> stateNames = new HashMap<>();

    static {
        // Idle (1) and stopped (6) both map to 0, and completed (7) and seek completed (8) both
        // map to 8, so each pair looks the same after mapping; 9 has a name but no mapping and
        // gives -1.
        stateMap.put(1, 0);
        stateMap.put(6, 0);
        stateMap.put(2, 1);
        stateMap.put(3, 2);
        stateMap.put(4, 3);
        stateMap.put(5, 5);
        stateMap.put(7, 8);
        stateMap.put(8, 8);
        stateNames.put(1, "STATE_IDLE");
        stateNames.put(6, "STATE_STOPPED");
        stateNames.put(2, "STATE_PREPARING");
        stateNames.put(3, "STATE_PREPARED");
        stateNames.put(4, "STATE_STARTED");
        stateNames.put(5, "STATE_PAUSED");
        stateNames.put(7, "STATE_COMPLETED");
        stateNames.put(8, "STATE_SEEK_COMPLETEDD");
        stateNames.put(9, "STATE_SEEK_RENDER_COMPLETED");

    }

    static int convertState(int state) {

        switch (state) {
            case 1:
            case 6:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 5;
            case 7:
                return 8;
            case 8:
                return 8;
            default:
                return -1;
        }
    }

    /**
     * Returns null for codes without a name.
     */
    static String getStateName(int state) {
        return stateNames.get(state);
    }

    /**
     * The null check is needed because unboxing a missing Integer would throw a
     * NullPointerException.
     */
    static int lookupState(int state) {
        Integer mapped = stateMap.get(state);
        if (mapped == null) {
            return -1;
        }
        return mapped;
    }
}
