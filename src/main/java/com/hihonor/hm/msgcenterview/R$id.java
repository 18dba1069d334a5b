/*
 * Holds fixed int identifiers for the views of the message center screens, listed in alphabetical
 * order of name, with values rising in the same order. The private constructor blocks
 * instantiation. Names mix camelCase and prefixed snake_case, and each must be referenced exactly
 * as written.
 */
package com.hihonor.hm.msgcenterview;

public final class R$id {

    public static final int badNetworkView = 2131362295;

    public static final int cl_msg_center_root = 2131362600;

    /**
     * The numeric suffixes of constraintLayout2 and constraintLayout4 are part of the names, not
     * indexes.
     */
    public static final int constraintLayout2 = 2131362651;

    public static final int constraintLayout4 = 2131362652;

    /**
     * The two empty-state sets are named differently: emptyGroupText in one set and emptyTextList
     * in the other.
     */
    public static final int emptyGroupIcon = 2131362990;

    public static final int emptyGroupText = 2131362991;

    public static final int emptyGroupView = 2131362992;

    public static final int emptyListIcon = 2131362993;

    public static final int emptyListView = 2131362994;

    public static final int emptyTextList = 2131362995;

    public static final int groupListDivider = 2131363241;

    public static final int groupProgressView = 2131363242;

    public static final int hcv_msg_root = 2131363266;

    public static final int hiv_header_view = 2131363297;

    /**
     * hiv_msg_Image and hiv_msg_big_Image use a capital I, and Java names are case-sensitive, so
     * hiv_msg_image would not compile.
     */
    public static final int hiv_msg_Image = 2131363298;

    public static final int hiv_msg_big_Image = 2131363299;

    public static final int htv_bad_network = 2131363395;

    public static final int htv_retry = 2131363396;

    public static final int hw_clean_all_msg = 2131363403;

    public static final int img_more_detail_right_arrow = 2131363658;

    public static final int listProgressView = 2131363941;

    public static final int ll_all_msg_content = 2131363953;

    public static final int ll_msg_content = 2131363988;

    public static final int ll_view_detail = 2131364024;

    public static final int msgCardView = 2131364212;

    public static final int msgDate = 2131364213;

    public static final int msgGroupCard = 2131364214;

    public static final int msgGroupContentLayout = 2131364215;

    public static final int msgGroupIcon = 2131364216;

    public static final int msgGroupListView = 2131364217;

    public static final int msgGroupRow = 2131364218;

    public static final int msgGroupTitle = 2131364219;

    public static final int msgGroupTitleLayout = 2131364220;

    public static final int msgListBar = 2131364221;

    public static final int msgListDivider = 2131364222;

    public static final int msgListGroupName = 2131364223;

    public static final int msgListTitle = 2131364224;

    public static final int msgListView = 2131364225;

    public static final int msgUrlText = 2131364226;

    public static final int msgWebView = 2131364227;

    /**
     * progressBar, progressBarView, groupProgressView and listProgressView are four distinct
     * constants and are not interchangeable.
     */
    public static final int progressBar = 2131364593;

    public static final int progressBarView = 2131364594;

    public static final int reachBottomText = 2131364632;

    /**
     * toolbar and toolbar_title are separate constants; neither is derived from the other.
     */
    public static final int toolbar = 2131365221;

    public static final int toolbar_title = 2131365231;

    public static final int tv_more_detail = 2131365429;

    public static final int unreadMsgCount = 2131365536;

    private R$id() {
    }
}
