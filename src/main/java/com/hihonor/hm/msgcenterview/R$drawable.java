/*
 * Holds fixed int identifiers for drawable entries used by the message center, such as icons, the
 * unread marker and the group card selector; the class cannot be instantiated.
 */
package com.hihonor.hm.msgcenterview;

public final class R$drawable {

    public static final int arrow_right_icon = 2131231163;

    public static final int default_message = 2131231466;

    /**
     * The clear button has three separate constants here: background, normal and pressed.
     */
    public static final int hm_msgc_clear_button_background = 2131231577;

    public static final int hm_msgc_clear_button_normal = 2131231578;

    public static final int hm_msgc_clear_button_pressed = 2131231579;

    public static final int icsvg_msgcenter_bad_network = 2131232623;

    public static final int icsvg_msgcenter_toolbar_previous = 2131232624;

    public static final int icsvg_public_clean_black = 2131232879;

    public static final int selector_msg_group_card = 2131234582;

    public static final int unread = 2131234703;

    private R$drawable() {
    }
}
