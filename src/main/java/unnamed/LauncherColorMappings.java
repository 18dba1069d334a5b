/*
 * Holds fixed lookup tables of color resource names, filled by static initializers when the class
 * loads: two maps that turn one name into another, and two plain lists of names. The collections
 * are public static fields, so every caller reads and can change the same shared instances.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Launcher color mapping
 */
public class LauncherColorMappings {
    /**
     * launcher element list fwk
     */
    public static final Map<String, String> LAUNCHER_ELEMENT_LIST_FWK2_LOCAL = new HashMap<>();
    public static final Map<String, String> LAUNCHER_ELEMENT_LIST_FWK2_FWK = new HashMap<>();
    public static final List<String> ICON_CONVERT_LAUNCHER_COLOR = new ArrayList<>();
    public static final List<String> OTHER_CARD_CONVERT_LAUNCHER_COLOR = new ArrayList<>();

    static {
        LAUNCHER_ELEMENT_LIST_FWK2_LOCAL.put("magic_activated",
            "magic_accent");
        LAUNCHER_ELEMENT_LIST_FWK2_LOCAL.put("magic_color_quaternary",
            "magic_primary");
        LAUNCHER_ELEMENT_LIST_FWK2_LOCAL.put("magic_color_bg",
            "magic_switch_bg_off");
        LAUNCHER_ELEMENT_LIST_FWK2_LOCAL.put("magic_control_normal_3",
            "magic_switch_outline_off");
        // Several entries map a name to itself, so a lookup of that name returns the same string
        // rather than null.
        LAUNCHER_ELEMENT_LIST_FWK2_LOCAL.put("magic_accent",
                "magic_accent");
        // Both hwswitch_off_track_bg and switch_track_off_bg_magic resolve to
        // switch_track_off_bg_magic.
        LAUNCHER_ELEMENT_LIST_FWK2_LOCAL.put("hwswitch_off_track_bg",
                "switch_track_off_bg_magic");
        LAUNCHER_ELEMENT_LIST_FWK2_LOCAL.put("switch_track_off_bg_magic",
                "switch_track_off_bg_magic");
        LAUNCHER_ELEMENT_LIST_FWK2_LOCAL.put("switch_off_disable_magic",
                "switch_off_disable_magic");
    }

    static {
        // This map holds a single entry, and it matches the magic_color_quaternary mapping in the
        // local map.
        LAUNCHER_ELEMENT_LIST_FWK2_FWK.put("magic_color_quaternary", "magic_primary");
        ICON_CONVERT_LAUNCHER_COLOR.add("calendar_dynamic_date");
        ICON_CONVERT_LAUNCHER_COLOR.add("calendar_dynamic");
        OTHER_CARD_CONVERT_LAUNCHER_COLOR.add("app_card_bg_color_blur");
    }
}
