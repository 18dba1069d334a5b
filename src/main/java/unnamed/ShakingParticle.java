package unnamed;

import android.graphics.Rect;

import java.security.SecureRandom;

public class ShakingParticle extends Particle {
    public ShakingParticle(int width, int height, Rect rect, SecureRandom secureRandom, float f, float f2, float f3, int i, float f4) {
        super(width, height, rect, secureRandom, f, f2, f3, i, f4);
        // The scale is never positive. Example: radius 100 and height 200 give -4.5, so
        // minSpeed falls in (-4.5, 0].
        float nextFloat = (radius / height) * (-9.0f);
        minSpeed = this.random.nextFloat() * nextFloat;
        if (secureRandom.nextBoolean()) {
            // About half the particles get shapeType -1.
            shapeType = -1;
        }
        // The start time, startX, falls in [maxLife, maxLife + 0.5).
        startX = this.random.nextFloat() * 0.5f + maxLife;
    }

    @Override // Particle
    public void baseCalculateMove(float value) {
        // When shake() returns true, position and alpha stay unchanged this frame.
        if (shake(value)) {
            return;
        }
        // Before startX the particle stays invisible at its base position.
        if (value < startX) {
            alpha = 0.0f;
            offsetY = this.startY;
            offsetX = this.baseOffset;
            elapsedTime = 0.0f;
        } else {
            elapsedTime = (value - startX) * shakeDuration;
            offsetY = (random.nextFloat() * 20.0f) + this.startY;
            offsetX = MultiTypeHandler.scaleAdd(velocityY * minSpeed, elapsedTime, 0.1f, this.baseOffset);
            alpha = (lifeSpan - (value - startX)) / (lifeSpan - startX);
        }
    }
}
