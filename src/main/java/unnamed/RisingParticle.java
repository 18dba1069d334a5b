package unnamed;

import android.graphics.Rect;

import java.security.SecureRandom;

/**
 * Particle (scatter style 1) that starts at the centre of its bounds after a random delay and
 * rises (velocityY is negative) with a little sideways drift, fading out as it goes.
 */
public class RisingParticle extends Particle {
    public RisingParticle(int color, int radius, Rect bounds, SecureRandom random, float maxLife, float velocityX,
                          float velocityY, int durationFrames, float lifeSpan) {
        super(color, radius, bounds, random, maxLife, velocityX, velocityY, durationFrames, lifeSpan);
        this.startY = this.bounds.centerX();
        this.baseOffset = this.bounds.centerY();
        this.minSpeed = this.random.nextFloat() * (this.radius / 4.0f) + this.radius / 8.0f;
        // The start time falls in [lifeSpan, lifeSpan + 0.5): after the shake share of the run.
        this.startX = this.random.nextFloat() * 0.5f + lifeSpan;
    }

    @Override
    public void baseCalculateMove(float time) {
        if (time < startX) {
            alpha = 0.0f;
            offsetY = startY;
            offsetX = baseOffset;
            elapsedTime = 0.0f;
            return;
        }
        elapsedTime = (time - startX) * shakeDuration;
        offsetY = startY + velocityX * minSpeed * elapsedTime * 0.3f;
        offsetX = baseOffset + velocityY * minSpeed * elapsedTime;
        alpha = Math.max(0.0f, 1.0f - (time - startX) / (1.5f - startX));
    }
}
