/*
 * Holds fixed int identifiers for dimension entries: one app bar height, with the rest for the
 * message group and list layouts. As static final int literals they are inlined where they are
 * read, so callers compiled against old values keep those old values.
 */
package com.hihonor.hm.msgcenterview;

public final class R$dimen {

    public static final int app_bar_height = 2131165338;

    public static final int msg_group_content_height = 2131167973;

    /**
     * Shares the msg_group_content prefix with the height and width entries but is a separate
     * constant; none of these values is derived from another.
     */
    public static final int msg_group_content_line_bias = 2131167974;

    public static final int msg_group_content_width = 2131167975;

    public static final int msg_group_icon_length = 2131167976;

    public static final int msg_group_line_height = 2131167977;

    public static final int msg_group_line_width = 2131167978;

    public static final int msg_group_unread_count_length = 2131167979;

    public static final int msg_list_brief_line_margin_top = 2131167980;

    public static final int msg_list_date_line_height = 2131167981;

    public static final int msg_list_date_line_text_size = 2131167982;

    public static final int msg_list_group_icon_length = 2131167983;

    public static final int msg_list_group_icon_margin = 2131167984;

    public static final int msg_list_group_name_line_height = 2131167985;

    public static final int msg_list_group_name_margin_start = 2131167986;

    public static final int msg_list_group_name_max_width = 2131167987;

    public static final int msg_list_group_name_text_size = 2131167988;

    public static final int msg_list_line_margin = 2131167989;

    public static final int msg_list_title_line_margin = 2131167990;

    private R$dimen() {
    }
}
