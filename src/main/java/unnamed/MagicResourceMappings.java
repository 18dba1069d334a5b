/*
 * Holds four public maps from one resource or color name to the name that replaces it, all filled
 * once by the static initializer when the class is first used. Nothing in the class reads the
 * maps; a caller looks a name up with get and receives null for a name with no entry. Many entries
 * map a name to itself, so a hit shows that a name is covered, not that it changes. The maps are
 * plain mutable HashMaps, so any code can add or remove entries after initialization, and every
 * caller sees the change.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Mappings of named theme colors and resources to the names that replace them.
 */
public class MagicResourceMappings {
    /**
     * Six magic_fab_ names mapped to hwfab_ names. Four of these pairs appear reversed in
     * CONTACTS_ELEMENT_LIST_LOCAL2_LOCAL, but the two shadow pairs do not, so hwfab_shadow_start
     * has no way back.
     */
    public static final Map<String,String> CONTACTS_ELEMENT_LOCAL2_LOCAL_OLD=new HashMap<>();
    /**
     * The largest map. Eight different keys, among them magic_color_fg, colorTertiary and
     * custom_zhizhen_color_quaternary, resolve to magic_primary, so the map can't be inverted to
     * recover the original name.
     */
    public static final Map<String,String> CONTACTS_ELEMENT_LIST_FWK2_LOCAL=new HashMap<>();
    public static final Map<String,String> CONTACTS_ELEMENT_LIST_LOCAL2_LOCAL=new HashMap<>();
    public static final Map<String,String> CONTACTS_ELEMENT_LIST_FWK2_FWK = new HashMap<>();
    /**
     * Initialize ResourceMappings such as CONTACTS_ELEMENT_LIST_FWK2_LOCAL.
     */
    static {
        CONTACTS_ELEMENT_LOCAL2_LOCAL_OLD.put("magic_fab_bg_normal","hwfab_bg");
        CONTACTS_ELEMENT_LOCAL2_LOCAL_OLD.put("magic_fab_bg_pressed","hwfab_pressed");
        CONTACTS_ELEMENT_LOCAL2_LOCAL_OLD.put("magic_fab_shadow_start","hwfab_shadow_start");
        CONTACTS_ELEMENT_LOCAL2_LOCAL_OLD.put("magic_fab_shadow_end","hwfab_shadow_end");
        CONTACTS_ELEMENT_LOCAL2_LOCAL_OLD.put("magic_fab_icon_start","hwfab_icon_start");
        CONTACTS_ELEMENT_LOCAL2_LOCAL_OLD.put("magic_fab_icon_end","hwfab_icon_end");


        // Identity entries such as these return the key itself; deleting one makes get return null
        // for that name instead of leaving it unchanged.
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_bottombar_text_off","magic_bottombar_text_off");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_bottombar_icon_off","magic_bottombar_icon_off");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_bottombar_text_on","magic_bottombar_text_on");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_bottombar_icon_on","magic_bottombar_icon_on");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_color_primary","magic_primary");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_primary","magic_primary");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_color_4_500","magic_color_connected");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_color_fg_inverse","magic_color_fg_inverse");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_text_primary","magic_text_primary");
        // Secondary text color resolves to magic_text_primary, the same target as
        // magic_text_primary and magic_color_text_primary.
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_color_text_secondary","magic_text_primary");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_functional_blue","magic_functional_blue");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_color_fg","magic_primary");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_grayblue_400","magic_accent");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_grayblue_50","magic_dialog_bg");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_dialog_bg","magic_dialog_bg");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_color_text_primary","magic_text_primary");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_color_bg_cardview","magic_toolbar_bg");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_activated","magic_accent");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_color_secondary","magic_primary");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_color_bg","magic_color_bg");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_control_normal_3","magic_switch_outline_off");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_accent","magic_accent");
        // Both the hwswitch_ name and its replacement switch_track_off_bg_magic are keys here, so
        // a name that has already been rewritten stays the same when it is looked up again.
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("hwswitch_off_track_bg","switch_track_off_bg_magic");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("switch_track_off_bg_magic","switch_track_off_bg_magic");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("switch_off_disable_magic","switch_off_disable_magic");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_color_quaternary","magic_primary");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("custom_zhizhen_color_quaternary","magic_primary");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_color_tips_bg","magic_color_tips_bg");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_subtab_line_on","magic_subtab_line_on");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_subtab_text_on","magic_subtab_text_on");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_clickeffic_default_color","clickeffic_default_color_magic");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("hwedittext_color_cursor","magic_functional_blue");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("textfield_linear_color_actived","magic_primary");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("textfield_linear_color","magic_color_divider_horizontal");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("colorTertiary","magic_primary");
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_color_divider_horizontal","magic_color_divider_horizontal");

        // Also the target of magic_color_bg_cardview above, so card and toolbar backgrounds end on
        // one name.
        CONTACTS_ELEMENT_LIST_FWK2_LOCAL.put("magic_toolbar_bg","magic_toolbar_bg");

        CONTACTS_ELEMENT_LIST_LOCAL2_LOCAL.put("hnbannerpattern_background_color_gray","tips_and_divider_color");

        // Example: get("hwfab_bg") gives magic_fab_bg_normal, and
        // CONTACTS_ELEMENT_LOCAL2_LOCAL_OLD maps that back to hwfab_bg.
        CONTACTS_ELEMENT_LIST_LOCAL2_LOCAL.put("hwfab_bg","magic_fab_bg_normal");
        CONTACTS_ELEMENT_LIST_LOCAL2_LOCAL.put("hwfab_pressed","magic_fab_bg_pressed");
        CONTACTS_ELEMENT_LIST_LOCAL2_LOCAL.put("hwfab_icon_start","magic_fab_icon_start");
        CONTACTS_ELEMENT_LIST_LOCAL2_LOCAL.put("hwfab_icon_end","magic_fab_icon_end");

        // colorTertiary has the same target here as in CONTACTS_ELEMENT_LIST_FWK2_LOCAL, so either
        // map gives magic_primary for it.
        CONTACTS_ELEMENT_LIST_FWK2_FWK.put("colorTertiary","magic_primary");
        CONTACTS_ELEMENT_LIST_FWK2_FWK.put("magic_color_gray_7","magic_primary");
    }

}
