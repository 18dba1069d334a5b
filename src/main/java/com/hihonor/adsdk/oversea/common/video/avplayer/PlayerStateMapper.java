/*
 * Translates raw AVPlayer state codes into the state values used by the ad player base, and gives
 * each raw code from 1 to 9 a readable name. getMappedState looks the code up in stateMap and
 * returns -1 for unknown codes; mapState encodes the same table as a switch. Idle and stopped
 * share 0, completed and seek-completed share 8, and 9 has a name but no mapped value.
 */
package com.hihonor.adsdk.oversea.common.video.avplayer;

import java.util.HashMap;

public class PlayerStateMapper {
    private static final HashMap<Integer, Integer> stateMap = new HashMap<>();
    private static final HashMap<Integer, String> stateNameMap = new HashMap<>();

    static {
        stateMap.put(1, 0);
        stateMap.put(6, 0);
        stateMap.put(2, 1);
        stateMap.put(3, 2);
        stateMap.put(4, 3);
        stateMap.put(5, 5);
        stateMap.put(7, 8);
        stateMap.put(8, 8);

        stateNameMap.put(1, "STATE_IDLE");
        stateNameMap.put(6, "STATE_STOPPED");
        stateNameMap.put(2, "STATE_PREPARING");
        stateNameMap.put(3, "STATE_PREPARED");
        stateNameMap.put(4, "STATE_STARTED");
        stateNameMap.put(5, "STATE_PAUSED");
        stateNameMap.put(7, "STATE_COMPLETED");
        stateNameMap.put(8, "STATE_SEEK_COMPLETEDD");
        stateNameMap.put(
                9, "STATE_SEEK_RENDER_COMPLETED");
    }

    static int mapState(int state) {
        switch (state) {
            case 6: // stopped
            case 1: // idle
                return 0;
            case 2: // preparing
                return 1;
            case 3: // prepared
                return 2;
            case 4: // started
                return 3;
            case 5: // paused
                return 5;
            case 7: // completed
            case 8: // seek completed
                return 8;
            default:
                return -1;
        }
    }

    /**
     * Returns null for any code outside 1 to 9.
     */
    static String getStateName(int state) {
        return stateNameMap.get(state);
    }

    static int getMappedState(int state) {
        final Integer value = stateMap.get(state);
        // The null check avoids unboxing a missing entry, so 9 or 0 yields -1 instead of throwing.
        return null == value ? -1 : value;
    }
}
