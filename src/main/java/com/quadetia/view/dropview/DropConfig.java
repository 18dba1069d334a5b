package com.quadetia.view.dropview;

/**
 * Physics shared by every DropItem.update: gravity scales each step, and wind adds to each
 * sprite's speed.
 */
final class DropConfig {
	float gravity;
	/** wind speed on the x axis */
	float windX;
	/** wind speed on the y axis */
	float windY;
}
