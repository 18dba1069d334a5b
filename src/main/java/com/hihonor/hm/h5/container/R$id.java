/*
 * Integer view ids used to find views inside inflated layouts. TitleView binds its back button,
 * title text and close button through three of these.
 */
package com.hihonor.hm.h5.container;

public final class R$id {
    public static final int content = 2131362662;
    public static final int default_web_view = 2131362738;
    public static final int default_web_view_bg = 2131362739;
    public static final int h5_title_view = 2131363264;
    /**
     * img_back is a separate id from iv_back. TitleView looks up only iv_back for its back button.
     */
    public static final int img_back = 2131363652;
    public static final int iv_back = 2131363745;
    public static final int iv_close = 2131363754;
    public static final int iv_wlan = 2131363833;
    public static final int lay_web_root = 2131363858;
    public static final int ll_wlan = 2131364030;
    public static final int load_progress_bar = 2131364040;
    public static final int noNetLayout = 2131364393;
    public static final int noNetTextView = 2131364394;
    public static final int pb_loading = 2131364515;
    public static final int sl_setting_net = 2131364881;
    public static final int title_bar = 2131365204;
    public static final int toNetSettingTV = 2131365216;
    public static final int tv_title = 2131365491;
    public static final int view_loading = 2131365623;
    public static final int virtual_view = 2131365675;
    public static final int web_view = 2131365701;
    public static final int web_view_container = 2131365702;

    /**
     * Private constructor: the class is only read for its constants.
     */
    private R$id() {
    }
}
