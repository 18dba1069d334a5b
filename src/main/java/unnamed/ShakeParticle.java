/*
 * Particle variant whose constructor randomizes its start time, start position, direction sign and
 * speeds. Each frame, baseCalculateMove first defers to shake. Before the start time it keeps the
 * particle hidden at its start point. After that it moves the particle along quadratic paths while
 * alpha falls linearly toward the life span.
 */
package unnamed;

import android.graphics.Rect;

import java.security.SecureRandom;

public class ShakeParticle extends Particle {
    public ShakeParticle(int radius, int maxLife, Rect rectF, SecureRandom random, float minSpeed, float maxSpeed, float velocityY, int velocityX, float context) {
        super(radius, maxLife, rectF, random, minSpeed, maxSpeed, velocityY, velocityX, context);
        boolean nextBoolean = this.random.nextBoolean();
        if (nextBoolean) {
            // Flips the sign factor that multiplies offsetY's curve in baseCalculateMove, so about
            // half of the particles move the opposite way.
            this.shapeType = -1;
        }
        // startX works as a start time, not a coordinate: it is maxLife plus up to 1.2, and
        // baseCalculateMove compares it against time.
        this.startX = (random.nextFloat() * 1.2f) + this.maxLife;
        this.startY = this.bounds.centerX() + (this.random.nextFloat() * (maxLife * 2));
        this.baseOffset = this.bounds.centerY();
        this.minSpeed = this.random.nextFloat() * ((this.radius / maxLife) * 9.0f);
        this.maxSpeed = (this.radius / maxLife) * 3.0f;
        // A negative vertical velocity flips maxSpeed, so the quadratic term in offsetX bends in
        // the same direction as the motion.
        if (velocityY < 0.0f) {
            this.maxSpeed = -this.maxSpeed;
        }
    }

    @Override
    public void baseCalculateMove(float time) {
        // While shake reports true, the shake animation has handled this frame and normal motion
        // is skipped.
        if (shake(time)) {
            return;
        }
        float f2 = this.startX;
        // Before its start time the particle stays invisible at its start point, and elapsedTime
        // is reset so motion starts from zero.
        if (time < f2) {
            this.alpha = 0.0f;
            this.offsetY = this.startY;
            this.offsetX = this.baseOffset;
            this.elapsedTime = 0.0f;
            return;
        }
        // Elapsed time since the start is scaled by shakeDuration before it drives both curves.
        this.elapsedTime = (time - f2) * this.shakeDuration;
        float f3 = this.startY;
        int i2 = this.shapeType;
        float f4 = this.velocityX;
        this.offsetY = f3 + (((((this.minSpeed * 0.5f) * this.elapsedTime * this.elapsedTime) + (this.elapsedTime * f4)) * i2) * 0.03f * f4);
        this.offsetX = CommonUtils2.computeLinear(this.maxSpeed, 0.5f, this.elapsedTime, this.elapsedTime, this.baseOffset + (this.velocityY * this.elapsedTime));
        // Fades linearly from 1 at the start time to 0 at lifeSpan. For example, with lifeSpan 10,
        // startX 2 and time 6, alpha is (10-4)/(10-2) = 0.75.
        this.alpha = (this.lifeSpan - (time - this.startX)) / (this.lifeSpan - this.startX);
    }
}
