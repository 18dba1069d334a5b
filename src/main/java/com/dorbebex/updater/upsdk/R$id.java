/*
 * Holds view ids used by the update module's layouts. They are assigned in the static initializer
 * rather than at declaration, so they are not compile-time constants, and every use reads the
 * field at run time.
 */
package com.dorbebex.updater.upsdk;

/**
 * updatesdk module R表
 *
 */
public final class R$id {
	private R$id() {
	}

	public static final int iv_update_app_icon;

	public static final int tv_app_info;

	public static final int tv_app_version;

	public static final int tv_content_title;

	public static final int tv_dialog_title;

	public static final int tv_download_tip;

	public static final int tv_message;

	public static final int update_sdk_image_tag;

	static {
		iv_update_app_icon = 0x7f0a07ec;
		tv_app_info = 0x7f0a0dc1;
		tv_app_version = 0x7f0a0dc3;
		tv_content_title = 0x7f0a0de1;
		tv_dialog_title = 0x7f0a0def;
		tv_download_tip = 0x7f0a0dfd;
		tv_message = 0x7f0a0e33;
		update_sdk_image_tag = 0x7f0a0eb8;
	}
}
