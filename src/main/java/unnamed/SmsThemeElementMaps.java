/*
 * Publishes three static string-to-string tables, each mapping one theme element name to another,
 * filled once when the class loads.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class SmsThemeElementMaps {
    /**
     * Fourteen entries, and several keys share a target: magic_color_primary,
     * magic_color_quaternary and magic_bottombar_icon_off all map to magic_primary, so inverting
     * the map would lose keys.
     */
    public static final Map<String, String> SMS_ELEMENT_ELEMENT_FWK2_LOCAL = new HashMap();

    /**
     * Holds a single entry, magic_color_text_primary to magic_text_primary.
     */
    public static final Map<String, String> SMS_ELEMENT_ELEMENT_LIST_FWK2_FWK = new HashMap();

    /**
     * Holds three entries.
     */
    public static final Map<String, String> SMS_ELEMENT_ELEMENT_LIST_LOCAL2_LOCAL = new HashMap();

    static {
        SMS_ELEMENT_ELEMENT_FWK2_LOCAL.put("magic_color_primary", "magic_primary");
        SMS_ELEMENT_ELEMENT_FWK2_LOCAL.put("magic_bottombar_text_off", "magic_text_primary");
        // Some keys map to themselves, e.g. magic_functional_blue here and the two switch_*_magic
        // names below, so a lookup returns the same name.
        SMS_ELEMENT_ELEMENT_FWK2_LOCAL.put("magic_functional_blue", "magic_functional_blue");
        SMS_ELEMENT_ELEMENT_FWK2_LOCAL.put("magic_color_secondary", "magic_color_fg");
        SMS_ELEMENT_ELEMENT_FWK2_LOCAL.put("magic_color_bg", "magic_switch_bg_off");
        SMS_ELEMENT_ELEMENT_FWK2_LOCAL.put("magic_control_normal_3", "magic_switch_outline_off");
        SMS_ELEMENT_ELEMENT_FWK2_LOCAL.put("magic_accent", "magic_switch_bg_on");
        SMS_ELEMENT_ELEMENT_FWK2_LOCAL.put("hwswitch_off_track_bg", "switch_track_off_bg_magic");
        SMS_ELEMENT_ELEMENT_FWK2_LOCAL.put("switch_track_off_bg_magic", "switch_track_off_bg_magic");
        SMS_ELEMENT_ELEMENT_FWK2_LOCAL.put("switch_off_disable_magic", "switch_off_disable_magic");
        SMS_ELEMENT_ELEMENT_FWK2_LOCAL.put("magic_color_quaternary", "magic_primary");
        SMS_ELEMENT_ELEMENT_FWK2_LOCAL.put("magic_color_text_secondary", "magic_text_primary");
        SMS_ELEMENT_ELEMENT_FWK2_LOCAL.put("magic_bottombar_icon_off", "magic_primary");
        // magic_color_bg_cardview maps to magic_color_bg, which is itself a key mapping to
        // magic_switch_bg_off; a single get does not follow that chain.
        SMS_ELEMENT_ELEMENT_FWK2_LOCAL.put("magic_color_bg_cardview", "magic_color_bg");
        SMS_ELEMENT_ELEMENT_LIST_LOCAL2_LOCAL.put("magic_color_4_translucent", "ic_switchsimcard_forecard_sms_bg_color");
        SMS_ELEMENT_ELEMENT_LIST_LOCAL2_LOCAL.put("magic_color_primary_translucent", "mms_color_primary_dark");
        SMS_ELEMENT_ELEMENT_LIST_LOCAL2_LOCAL.put("magic_card_bg_2", "color_gray_one");
        SMS_ELEMENT_ELEMENT_LIST_FWK2_FWK.put("magic_color_text_primary", "magic_text_primary");
    }
}
