/*
 * Integer ids of the container's layouts. TitleView inflates container_title_view_layout into
 * itself.
 */
package com.hihonor.hm.h5.container;

public final class R$layout {
    public static final int container_loading_layout = 2131558600;
    public static final int container_title_view_layout = 2131558601;
    public static final int container_web_activity = 2131558602;
    public static final int container_webview_layout = 2131558603;
    public static final int container_webview_nonet_layout = 2131558604;

    /**
     * Not instantiable; only the constants are meant to be read.
     */
    private R$layout() {
    }
}
