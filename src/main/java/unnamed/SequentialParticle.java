package unnamed;

import android.graphics.Rect;

import java.security.SecureRandom;

/**
 * Particle (scatter styles 3 to 6) that leaves its own place in turn: its delay (0 to 1.5, from
 * its row and column) orders the start, then it flies off along its velocity and fades out. Its
 * start place (startY across, baseOffset down) is set by the view.
 */
public class SequentialParticle extends Particle {
    /** How long a particle flies, in animation time. */
    private static final float FLIGHT = 0.5f;

    public SequentialParticle(int color, int radius, Rect bounds, SecureRandom random, float maxLife, float velocityX,
                              float velocityY, float delay, int durationFrames, float lifeSpan) {
        super(color, radius, bounds, random, maxLife, velocityX, velocityY, durationFrames, lifeSpan);
        this.minSpeed = this.random.nextFloat() * (this.radius / 2.0f) + this.radius / 4.0f;
        // The delays are packed into the time that is left after the shake and before the flight.
        this.startX = lifeSpan + delay * Math.max(0.0f, 1.5f - FLIGHT - lifeSpan) / 1.5f;
    }

    @Override
    public void baseCalculateMove(float time) {
        if (time < startX) {
            alpha = 1.0f;
            offsetY = startY;
            offsetX = baseOffset;
            elapsedTime = 0.0f;
            return;
        }
        elapsedTime = (time - startX) * shakeDuration;
        offsetY = startY + velocityX * minSpeed * elapsedTime;
        offsetX = baseOffset + velocityY * minSpeed * elapsedTime;
        alpha = Math.max(0.0f, 1.0f - (time - startX) / FLIGHT);
    }
}
