/*
 * Holds the update module's color resource ids as compile-time constants; the private constructor
 * blocks instances.
 */
package com.dorbebex.updater.upsdk;

/**
 * updatesdk module R表
 *
 */
public final class R$color {
	private R$color() {
	}

	public static final int update_sdk_color_primary = 0x7f060de0;

	public static final int update_sdk_color_secondary = 0x7f060de1;
}
