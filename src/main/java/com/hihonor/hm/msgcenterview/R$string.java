/*
 * Holds eight fixed int identifiers for the message center's text entries, from the title to the
 * retry and bad-network messages; the private constructor blocks instantiation.
 */
package com.hihonor.hm.msgcenterview;

public final class R$string {

    public static final int bad_network = 2132017524;

    public static final int delete_text = 2132017781;

    public static final int loading_text = 2132018439;

    public static final int msg_center_title = 2132018631;

    public static final int no_msg_list = 2132018763;

    public static final int reach_bottom = 2132019059;

    public static final int retry = 2132019134;

    public static final int show_detail = 2132019272;

    private R$string() {
    }
}
