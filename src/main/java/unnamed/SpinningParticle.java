/*
 * Particle that drifts from the centre of its bounds along both axes with randomized speeds and
 * directions, and becomes visible only after a randomized start time.
 */
package unnamed;

import android.graphics.Rect;

import java.security.SecureRandom;

public class SpinningParticle extends Particle {
    private int sign = 1;

    public void translateXY() {
        // Each velocity is scaled by a random factor in [0, 1), so its magnitude can only shrink
        // or become zero.
        this.velocityX = velocityX * random.nextFloat();
        this.velocityY = velocityY * random.nextFloat();
    }

    @Override
    public void baseCalculateMove(float currentTime) {
        alpha = 0;
        // Before startX the particle stays at its start point with alpha 0.
        if (currentTime >= startX) {
            float currentLifeTime = shakeDuration * (currentTime - startX);
            this.elapsedTime = currentLifeTime;
            offsetY = CommonUtils2.computeLinear(this.shapeType * this.velocityX, minSpeed, currentLifeTime, 0.3f, startY);
            offsetX = CommonUtils2.computeLinear(this.sign * this.velocityY, maxSpeed, currentLifeTime, 0.3f, baseOffset);
            // Example: with lifeSpan 2 and startX 0.5, currentTime 1 gives (2 - 0.5) / 1.5 = 1,
            // and currentTime 2 gives 0.5 / 1.5 ≈ 0.33.
            alpha = (this.lifeSpan - (currentTime - startX)) / (this.lifeSpan - startX);
        } else {
            offsetY = startY;
            offsetX = baseOffset;
            this.elapsedTime = 0;
        }
    }

    public SpinningParticle(int type, int index, Rect viewport, SecureRandom random, float velocityX, float velocityY, float randomFactor, int color, float elapsedTime) {
        super(type, index, viewport, random, velocityX, velocityY, randomFactor, color, elapsedTime);
        // startY holds the centre x of the bounds and baseOffset its centre y; baseCalculateMove
        // starts offsetY from startY and offsetX from baseOffset.
        this.startY = this.bounds.centerX();
        this.baseOffset = this.bounds.centerY();
        // Speeds scale with radius divided by index, e.g. radius 10 and index 2 give up to 45; an
        // index of 0 yields infinity or NaN.
        this.minSpeed = this.random.nextFloat() * ((this.radius / (float) index) * 9.0f);
        this.maxSpeed = this.random.nextFloat() * ((this.radius / (float) index) * 9.0f);
        translateXY();
        if (random.nextBoolean()) {
            this.shapeType = -1;
        }
        if (random.nextBoolean()) {
            this.sign = -1;
        }
        // The start time falls in [maxLife, maxLife + 0.5).
        this.startX = this.random.nextFloat() * 0.5f + this.maxLife;
    }
}
