/*
 * Holds fixed int identifiers for the colour entries of the message center views, each named with
 * a _magic suffix. The class cannot be instantiated, and as compile-time constants its values are
 * copied by javac into the code that reads them.
 */
package com.hihonor.hm.msgcenterview;

public final class R$color {

    public static final int msg_center_card_bg_magic = 2131102869;

    public static final int msg_center_loading_text_magic = 2131102870;

    public static final int msg_center_status_bar_bg_magic = 2131102871;

    public static final int msg_center_tool_bar_magic = 2131102872;

    public static final int msg_date_text_magic = 2131102873;

    public static final int msg_group_empty_text_magic = 2131102874;

    public static final int msg_group_title_magic = 2131102875;

    public static final int msg_list_divider_magic = 2131102876;

    public static final int msg_list_empty_text_magic = 2131102877;

    public static final int msg_list_group_name_magic = 2131102878;

    public static final int msg_list_title_magic = 2131102879;

    public static final int msg_retry_magic = 2131102880;

    public static final int msg_source_text_magic = 2131102881;

    private R$color() {
    }
}
