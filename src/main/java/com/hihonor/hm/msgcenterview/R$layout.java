/*
 * Holds seven fixed int identifiers for layouts: three activity screens, two cards, a bad-network
 * view and a progress view; the class cannot be instantiated.
 */
package com.hihonor.hm.msgcenterview;

public final class R$layout {

    public static final int activity_hm_msg_center = 2131558468;

    public static final int activity_hm_msg_list = 2131558469;

    public static final int activity_hm_web_view = 2131558470;

    public static final int card_hm_msg_group = 2131558590;

    public static final int card_hm_msg_list = 2131558591;

    public static final int layout_hm_bad_network = 2131559286;

    public static final int layout_hm_progress = 2131559287;

    private R$layout() {
    }
}
