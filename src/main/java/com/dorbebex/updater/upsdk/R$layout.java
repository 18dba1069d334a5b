/*
 * Holds the update reminder layout id, set in a static block so that uses read it at run time.
 */
package com.dorbebex.updater.upsdk;

/**
 * updatesdk module R表
 *
 */
public final class R$layout {
	private R$layout() {
	}

	public static final int update_sdk_layout_update_remind;

	static {
		update_sdk_layout_update_remind = 0x7f0d0530;
	}
}
