package unnamed;

import android.graphics.Rect;

import java.security.SecureRandom;

/**
 * Particle (scatter style 8) that drifts slowly from its start place (set by the view) along its
 * velocity, swaying side to side, after a random delay, and fades out.
 */
public class DriftParticle extends Particle {
    private final float phase;

    public DriftParticle(int color, int radius, Rect bounds, SecureRandom random, float maxLife, float velocityX,
                         float velocityY, int durationFrames, float lifeSpan) {
        super(color, radius, bounds, random, maxLife, velocityX, velocityY, durationFrames, lifeSpan);
        this.minSpeed = this.random.nextFloat() * (this.radius / 8.0f) + this.radius / 16.0f;
        this.phase = (float) (this.random.nextFloat() * Math.PI * 2);
        this.startX = this.random.nextFloat() * 0.3f + lifeSpan;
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
        float sway = (float) Math.sin(phase + elapsedTime * 0.1f) * amplitude;
        offsetY = startY + velocityX * minSpeed * elapsedTime + sway;
        offsetX = baseOffset + velocityY * minSpeed * elapsedTime;
        alpha = Math.max(0.0f, 1.0f - (time - startX) / (1.5f - startX));
    }
}
