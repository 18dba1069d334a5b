/*
 * Four static string-to-string HashMaps, each filled once when the class loads and then exposed
 * through a public final field. Each entry pairs an element name with the name to use in its
 * place. Several keys share one value, some keys map to themselves, and some values carry a suffix
 * after '#' that is stored as part of the string. The same key can appear in different maps with
 * different values, so the map a caller picks decides the result.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class SystemUiElementMaps {
    public static final Map<String, String> SYSTEM_UI_ELEMENT_LIST_FWK2_FWK;
    public static final Map<String, String> SYSTEM_UI_ELEMENT_LIST_FWK2_LOCAL;
    public static final Map<String, String> SYSTEM_UI_ELEMENT_LIST_LOCAL2_FWK;
    public static final Map<String, String> SYSTEM_UI_ELEMENT_LIST_LOCAL2_LOCAL;

    static {
        // Each field is assigned as soon as its map is created, and the map is then filled through
        // the field; both refer to the same object.
        HashMap hashMap = new HashMap();
        SYSTEM_UI_ELEMENT_LIST_LOCAL2_LOCAL = hashMap;
        // All four keys in this map lead to the same value, so any of them gives
        // qs_customize_background_color1.
        hashMap.put("volume_slider_background_color", "qs_customize_background_color1");
        SYSTEM_UI_ELEMENT_LIST_LOCAL2_LOCAL.put("panel_slider_blur_mask", "qs_customize_background_color1");
        SYSTEM_UI_ELEMENT_LIST_LOCAL2_LOCAL.put("magic_card_bg_2", "qs_customize_background_color1");
        SYSTEM_UI_ELEMENT_LIST_LOCAL2_LOCAL.put("panel_slider_no_blur_color", "qs_customize_background_color1");
        HashMap hashMap2 = new HashMap();
        SYSTEM_UI_ELEMENT_LIST_FWK2_LOCAL = hashMap2;
        // Nineteen distinct keys, so no put here overwrites another. magic_accent,
        // switch_track_off_bg_magic, switch_off_disable_magic and magic_functional_blue map to
        // themselves, so looking them up returns the key unchanged.
        hashMap2.put("magic_color_bg", "magic_switch_bg_off");
        SYSTEM_UI_ELEMENT_LIST_FWK2_LOCAL.put("magic_control_normal_3", "magic_switch_outline_off");
        SYSTEM_UI_ELEMENT_LIST_FWK2_LOCAL.put("magic_accent", "magic_accent");
        SYSTEM_UI_ELEMENT_LIST_FWK2_LOCAL.put("hwswitch_off_track_bg", "switch_track_off_bg_magic");
        SYSTEM_UI_ELEMENT_LIST_FWK2_LOCAL.put("switch_track_off_bg_magic", "switch_track_off_bg_magic");
        SYSTEM_UI_ELEMENT_LIST_FWK2_LOCAL.put("switch_off_disable_magic", "switch_off_disable_magic");
        SYSTEM_UI_ELEMENT_LIST_FWK2_LOCAL.put("magic_color_quaternary", "magic_primary");
        SYSTEM_UI_ELEMENT_LIST_FWK2_LOCAL.put("hnnotification_icon_color", "magic_primary");
        SYSTEM_UI_ELEMENT_LIST_FWK2_LOCAL.put("hnnotification_accent", "magic_accent");
        SYSTEM_UI_ELEMENT_LIST_FWK2_LOCAL.put("hnnotification_brightness_icon_color", "magic_primary");
        // Values such as this one keep their '#' suffix as part of the name string; nothing here
        // splits it off.
        SYSTEM_UI_ELEMENT_LIST_FWK2_LOCAL.put("hnnotification_brightness_slider_color", "magic_primary#4D");
        SYSTEM_UI_ELEMENT_LIST_FWK2_LOCAL.put("icon_volume_dialog_color", "magic_primary");
        SYSTEM_UI_ELEMENT_LIST_FWK2_LOCAL.put("magic_color_text_primary", "magic_text_primary");
        SYSTEM_UI_ELEMENT_LIST_FWK2_LOCAL.put("magic_color_secondary", "magic_primary");
        SYSTEM_UI_ELEMENT_LIST_FWK2_LOCAL.put("magic_activated", "magic_functional_blue");
        SYSTEM_UI_ELEMENT_LIST_FWK2_LOCAL.put("magic_launchercard_public_btn_bg", "magic_accent");
        SYSTEM_UI_ELEMENT_LIST_FWK2_LOCAL.put("magic_control_normal", "magic_control_normal#99");
        SYSTEM_UI_ELEMENT_LIST_FWK2_LOCAL.put("magic_functional_blue", "magic_functional_blue");
        SYSTEM_UI_ELEMENT_LIST_FWK2_LOCAL.put("magic_launchercard_public_color_text_secondary", "magic_text_primary");
        HashMap hashMap3 = new HashMap();
        SYSTEM_UI_ELEMENT_LIST_FWK2_FWK = hashMap3;
        // Both this map and SYSTEM_UI_ELEMENT_LIST_FWK2_LOCAL contain magic_color_text_primary.
        // This map returns magic_text_primary#E5, while the other returns plain
        // magic_text_primary.
        hashMap3.put("magic_color_text_primary", "magic_text_primary#E5");
        SYSTEM_UI_ELEMENT_LIST_FWK2_FWK.put("magic_color_text_secondary", "magic_text_primary#99");
        SYSTEM_UI_ELEMENT_LIST_FWK2_FWK.put("magic_color_primary", "magic_primary#E5");
        SYSTEM_UI_ELEMENT_LIST_FWK2_FWK.put("magic_color_quaternary", "magic_primary");
        SYSTEM_UI_ELEMENT_LIST_FWK2_FWK.put("magic_card_bg", "magic_dialog_bg");
        SYSTEM_UI_ELEMENT_LIST_FWK2_FWK.put("magic_control_normal", "magic_primary#99");
        SYSTEM_UI_ELEMENT_LIST_FWK2_FWK.put("magic_activated", "magic_accent");
        SYSTEM_UI_ELEMENT_LIST_FWK2_FWK.put("magic_color_fg_inverse", "magic_primary#4D");
        HashMap hashMap4 = new HashMap();
        SYSTEM_UI_ELEMENT_LIST_LOCAL2_FWK = hashMap4;
        // This map holds a single entry, so any other key returns null from get.
        hashMap4.put("magic_clickeffic_default_color", "notification_button_pressed_bg_color#0C");
    }
}
