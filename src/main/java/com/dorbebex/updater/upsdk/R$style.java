/*
 * Holds the single style id, DialogText, as a compile-time constant.
 */
package com.dorbebex.updater.upsdk;

/**
 * updatesdk module R表
 *
 */
public final class R$style {
	private R$style() {
	}

	public static final int DialogText = 0x7f15016b;
}
