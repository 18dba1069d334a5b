package unnamed;

import android.graphics.Rect;

import java.security.SecureRandom;

public class ShakingParticle extends Particle {
    public ShakingParticle(int width, int height, Rect rect, SecureRandom secureRandom, float f, float f2, float f3, int i, float f4) {
        super(width, height, rect, secureRandom, f, f2, f3, i, f4);
        // The scale is never positive. Example: travelDistance 100 and height 200 give -4.5, so
        // maxCircleR falls in (-4.5, 0].
        float nextFloat = (travelDistance / height) * (-9.0f);
        maxCircleR = this.secureRandom.nextFloat() * nextFloat;
        if (secureRandom.nextBoolean()) {
            // About half the particles get shapeType -1.
            shapeType = -1;
        }
        // startY falls in [startDelay, startDelay + 0.5).
        startY = this.secureRandom.nextFloat() * 0.5f + startDelay;
    }

    @Override // Particle
    public void baseCalculateMove(float value) {
        // When shake() returns true, position and alpha stay unchanged this frame.
        if (shake(value)) {
            return;
        }
        // Before startY the particle stays invisible at its base position.
        if (value < startY) {
            alpha = 0.0f;
            y2 = this.startX;
            x1 = this.baseOffset;
            centerX = 0.0f;
        } else {
            centerX = (value - startY) * shakeDuration;
            y2 = (secureRandom.nextFloat() * 20.0f) + this.startX;
            x1 = MultiTypeHandler.scaleAdd(velocityY * maxCircleR, centerX, 0.1f, this.baseOffset);
            alpha = (lifeSpan - (value - startY)) / (lifeSpan - startY);
        }
    }
}
