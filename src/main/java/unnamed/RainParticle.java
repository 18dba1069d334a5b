package unnamed;

import android.graphics.Rect;

import java.security.SecureRandom;

/**
 * Particle (scatter style 10) that falls like rain from the place initAnimParam gives, a little
 * aslant by its velocityX, speeding up as it falls, after a random delay; it fades near the end.
 */
public class RainParticle extends Particle {
    public RainParticle(int color, int radius, Rect bounds, SecureRandom random, float maxLife, float velocityX,
                        float velocityY, int durationFrames, float lifeSpan) {
        super(color, radius, bounds, random, maxLife, velocityX, velocityY, durationFrames, lifeSpan);
        this.minSpeed = this.random.nextFloat() * (this.radius / 4.0f) + this.radius / 4.0f;
        this.startX = this.random.nextFloat() * 0.5f + lifeSpan;
    }

    /** The start place: x across, y down. */
    public void initAnimParam(float x, float y) {
        this.startY = x;
        this.baseOffset = y;
        this.offsetY = x;
        this.offsetX = y;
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
        offsetY = startY + velocityX * minSpeed * elapsedTime * 0.2f;
        offsetX = baseOffset + Math.abs(velocityY) * minSpeed * (elapsedTime + elapsedTime * elapsedTime * 0.02f);
        float life = (time - startX) / (1.5f - startX);
        alpha = life < 0.7f ? 1.0f : Math.max(0.0f, (1.0f - life) / 0.3f);
    }
}
