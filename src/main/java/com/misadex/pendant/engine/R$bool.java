/*
 * Holds three int identifiers for boolean resources as inlined compile-time constants in a final
 * class that cannot be instantiated.
 */
package com.misadex.pendant.engine;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
    public static final int mtrl_btn_textappearance_all_caps = 2131034123;

    private R$bool() {
    }
}
