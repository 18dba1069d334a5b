package unnamed;

import android.graphics.Rect;

import java.security.SecureRandom;

/**
 * One particle of an exploding ball (BallsView): after a short random delay it flies from the
 * scattered start place the view gives (startY across, baseOffset down) away from the ball's
 * centre, the farther the farther its cell lay from the centre, falls under a little gravity and
 * fades out. explodeFactor widens the blast (0 keeps the plain spread).
 */
public class ParticleItem extends Particle {
    private final float explodeFactor;
    private float directionX;
    private float directionY;

    public ParticleItem(int color, int radius, Rect bounds, SecureRandom random, float maxLife, float velocityX,
                        float velocityY, int durationFrames, float lifeSpan, float explodeFactor) {
        super(color, radius, bounds, random, maxLife, velocityX, velocityY, durationFrames, lifeSpan);
        this.explodeFactor = explodeFactor;
        // The start delay falls in [0, lifeSpan).
        this.startX = this.random.nextFloat() * lifeSpan;
        this.minSpeed = this.random.nextFloat() * 0.5f + 0.75f;
    }

    /**
     * The particle's cell (x across, y down) and the ball's centre: the blast pushes the particle
     * along the line from the centre through its cell.
     */
    public void initAnimParam(float x, float y, float centerX, float centerY) {
        this.directionX = x - centerX;
        this.directionY = y - centerY;
        this.offsetY = this.startY;
        this.offsetX = this.baseOffset;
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
        // With the view's speeds of 3 and 30 frames a unit, a particle on the ball's edge travels
        // about 2.7 radii by the time 1.5 (explodeFactor 0).
        float spread = (1.0f + explodeFactor) * velocityX * minSpeed * 0.02f * elapsedTime;
        offsetY = startY + directionX * spread;
        offsetX = baseOffset + directionY * spread + velocityY * 0.01f * elapsedTime * elapsedTime;
        alpha = Math.max(0.0f, 1.0f - (time - startX) / (maxLife - startX));
    }
}
