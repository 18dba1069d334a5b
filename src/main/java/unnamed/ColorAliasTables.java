/*
 * Builds three fixed string-to-string lookup tables that map one set of color resource names to
 * another, all filled once in a static initializer when the class loads. Callers read them by key,
 * and a HashMap lookup of a name absent from a table returns null. Several keys share one target
 * and some entries map a name to itself, so a translated name can equal the name looked up.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ColorAliasTables
{
    /**
     * Seventeen entries: three text keys resolve to magic_text_primary, and three others,
     * including magic_color_quaternary, resolve to magic_primary.
     */
    public static final Map<String, String> PHONE_ELEMENT_LIST_FWK2_LOCAL;
    /**
     * Six entries; the last two values are a key of this same map followed by the suffix #F5, so
     * not every value here is a plain resource name.
     */
    public static final Map<String, String> INCALLUI_ELEMENT_LIST_LOCAL2_LOCAL;
    public static final Map<String, String> TELECOM_ELEMENT_LIST_FWK2_LOCAL;
    
    static {
        (PHONE_ELEMENT_LIST_FWK2_LOCAL = new HashMap<String, String>()).put("magic_color_primary", "magic_primary");
        ColorAliasTables.PHONE_ELEMENT_LIST_FWK2_LOCAL.put("magic_text_primary", "magic_text_primary");
        ColorAliasTables.PHONE_ELEMENT_LIST_FWK2_LOCAL.put("magic_color_text_secondary", "magic_text_primary");
        ColorAliasTables.PHONE_ELEMENT_LIST_FWK2_LOCAL.put("magic_color_text_primary", "magic_text_primary");
        ColorAliasTables.PHONE_ELEMENT_LIST_FWK2_LOCAL.put("magic_color_bg", "magic_switch_bg_off");
        ColorAliasTables.PHONE_ELEMENT_LIST_FWK2_LOCAL.put("magic_control_normal_3", "magic_switch_outline_off");
        ColorAliasTables.PHONE_ELEMENT_LIST_FWK2_LOCAL.put("magic_accent", "magic_accent");
        ColorAliasTables.PHONE_ELEMENT_LIST_FWK2_LOCAL.put("hwswitch_off_track_bg", "switch_track_off_bg_magic");
        ColorAliasTables.PHONE_ELEMENT_LIST_FWK2_LOCAL.put("switch_track_off_bg_magic", "switch_track_off_bg_magic");
        ColorAliasTables.PHONE_ELEMENT_LIST_FWK2_LOCAL.put("switch_off_disable_magic", "switch_off_disable_magic");
        ColorAliasTables.PHONE_ELEMENT_LIST_FWK2_LOCAL.put("magic_color_quaternary", "magic_primary");
        ColorAliasTables.PHONE_ELEMENT_LIST_FWK2_LOCAL.put("magic_color_progress", "magic_progress");
        ColorAliasTables.PHONE_ELEMENT_LIST_FWK2_LOCAL.put("magic_functional_blue", "magic_functional_blue");
        ColorAliasTables.PHONE_ELEMENT_LIST_FWK2_LOCAL.put("hwprogressbar_indeterminate_color", "magic_primary");
        ColorAliasTables.PHONE_ELEMENT_LIST_FWK2_LOCAL.put("magic_activated", "magic_functional_blue");
        ColorAliasTables.PHONE_ELEMENT_LIST_FWK2_LOCAL.put("magic_text_hint", "magic_text_hint");
        ColorAliasTables.PHONE_ELEMENT_LIST_FWK2_LOCAL.put("hwedittext_color_cursor", "magic_accent");
        (INCALLUI_ELEMENT_LIST_LOCAL2_LOCAL = new HashMap<String, String>()).put("magic_color_handup_translucent", "decline_normal_color");
        ColorAliasTables.INCALLUI_ELEMENT_LIST_LOCAL2_LOCAL.put("magic_color_connected_translucent", "answer_nornal_color");
        ColorAliasTables.INCALLUI_ELEMENT_LIST_LOCAL2_LOCAL.put("magic_color_8_600_dark", "decline_normal_color");
        ColorAliasTables.INCALLUI_ELEMENT_LIST_LOCAL2_LOCAL.put("magic_color_4_500_dark", "answer_nornal_color");
        ColorAliasTables.INCALLUI_ELEMENT_LIST_LOCAL2_LOCAL.put("magic_color_handup_dark", "magic_color_handup_translucent#F5");
        ColorAliasTables.INCALLUI_ELEMENT_LIST_LOCAL2_LOCAL.put("magic_color_connected_dark", "magic_color_connected_translucent#F5");
        (TELECOM_ELEMENT_LIST_FWK2_LOCAL = new HashMap<String, String>()).put("magic_color_quaternary", "magic_primary");
    }
}
