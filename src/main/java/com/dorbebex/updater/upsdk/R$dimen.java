/*
 * Holds the update module's three text size dimension ids as compile-time int constants, with no
 * instances allowed.
 */
package com.dorbebex.updater.upsdk;

/**
 * updatesdk module R表
 *
 */
public final class R$dimen {
	private R$dimen() {
	}

	public static final int update_sdk_text_size_body1 = 0x7f070d27;

	public static final int update_sdk_text_size_body2 = 0x7f070d28;

	public static final int update_sdk_text_size_body3 = 0x7f070d29;
}
