/*
 * Holds the string resource ids the update module looks up, among them dialog texts, button
 * labels, status messages and several uri strings. Seven ids are given at declaration and are
 * compile-time constants, so the compiler copies their values into each class that uses them, and
 * a change here needs those classes rebuilt. The others are blank finals assigned in the static
 * initializer, which keeps them out of constant folding: each use reads the field once the class
 * is initialised. The private constructor prevents instances.
 */
package com.dorbebex.updater.upsdk;

/**
 * updatesdk module R表
 *
 */
public final class R$string {
	private R$string() {
	}

	public static final int app_download_cancel;

	public static final int app_download_continue;

	public static final int app_list_item_update_version_name = 0x7f14011d;

	public static final int app_list_net_not_connect_des;

	public static final int app_market_provider_uri_string;

	public static final int app_package_dialog_tip;

	public static final int cert_begin_tag = 0x7f1401c5;

	public static final int cert_end_tag = 0x7f1401c6;

	public static final int mobile_network_remind_title;

	public static final int sys_updater_agreement_sign_uri_string;

	public static final int sys_updater_deeplink;

	public static final int sys_updater_provider_uri_string;

	public static final int sys_updater_remind_uri_string;

	public static final int sys_updater_transfer_page_uri_string;

	public static final int update_app_size;

	public static final int update_app_version;

	public static final int update_btn_cancel;

	public static final int update_btn_go_to_update;

	public static final int update_btn_notify_update;

	public static final int update_describe = 0x7f1409d5;

	public static final int update_dialog_download_tip;

	public static final int update_dialog_tip;

	public static final int update_get_info_fail;

	public static final int update_message_update_fail;

	public static final int update_message_updating;

	public static final int update_new_version_found;

	public static final int update_no_new_version;

	public static final int update_sdk_text_font_family_light = 0x7f1409e0;

	public static final int update_sdk_text_font_family_medium = 0x7f1409e1;

	public static final int update_sdk_text_font_family_regular = 0x7f1409e2;

	static {
		// Each blank final above must be assigned exactly once here; Java rejects a missing or
		// repeated assignment at compile time.
		app_download_cancel = 0x7f140116;
		app_download_continue = 0x7f140117;
		app_list_net_not_connect_des = 0x7f14011e;
		app_market_provider_uri_string = 0x7f14011f;
		app_package_dialog_tip = 0x7f140123;
		mobile_network_remind_title = 0x7f14058f;
		sys_updater_agreement_sign_uri_string = 0x7f14090f;
		sys_updater_deeplink = 0x7f140910;
		sys_updater_provider_uri_string = 0x7f140911;
		sys_updater_remind_uri_string = 0x7f140912;
		sys_updater_transfer_page_uri_string = 0x7f140913;
		update_app_size = 0x7f1409ce;
		update_app_version = 0x7f1409cf;
		update_btn_cancel = 0x7f1409d0;
		update_btn_go_to_update = 0x7f1409d1;
		update_btn_notify_update = 0x7f1409d2;
		update_dialog_download_tip = 0x7f1409d6;
		update_dialog_tip = 0x7f1409d7;
		update_get_info_fail = 0x7f1409d9;
		update_message_update_fail = 0x7f1409db;
		update_message_updating = 0x7f1409dc;
		update_new_version_found = 0x7f1409dd;
		update_no_new_version = 0x7f1409de;
	}
}
