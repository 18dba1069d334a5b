/*
 * One ball's mutable state: image, center, velocity, radius, wall-hit bits and mass (default 10).
 */
package com.quadetia.view.balls;

import android.graphics.Bitmap;

final class Ball {
	Bitmap bitmap;
	int flags;
	BallItem item;
	float mass;
	float radius;
	float velocityX;
	float velocityY;
	float x;
	float y;

	Ball() {
		super();
		this.mass = 10.0f;
	}
}
