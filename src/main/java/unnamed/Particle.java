/*
 * Mutable state for one animated particle. The constructor fixes lifetime, bounds and a randomized
 * radius. Each shake call advances a counter that moves the particle along a repeating five-step
 * sawtooth until its lifespan is reached. Subclasses supply their own movement by overriding
 * baseCalculateMove.
 */
package unnamed;

import android.graphics.Rect;

import java.security.SecureRandom;

public class Particle {
    public SecureRandom random;

    // 坐标与位移
    public float startX;
    public float startY;
    public float offsetX;
    public float offsetY;
    public float velocityX;
    public float velocityY;

    // 基本属性
    public float maxLife;
    public float lifeSpan;
    public float alpha;
    public float radius;
    public float amplitude;
    public int shapeType = 1;
    public float minSpeed = 0.03f;
    public float maxSpeed = 0.03f;

    // 区域与索引
    public Rect bounds;
    public int index;

    public int shakeDuration;

    // 记录形变或抖动
    public float elapsedTime;
    public float baseOffset;

    public Particle(int index, int baseRadius, Rect bounds, SecureRandom random,
                    float maxLife, float startX, float startY,
                    int shakeDuration, float lifeSpan) {
        this.index = index;
        this.shakeDuration = shakeDuration;
        this.maxLife = maxLife;
        this.lifeSpan = lifeSpan;
        this.alpha = 1.0f; // 初始不透明度
        this.bounds = bounds;

        // The base radius also sets the shake amplitude.
        this.amplitude = baseRadius;
        this.radius = initCommonParticleRadius(baseRadius, random);
        this.velocityX = startX;
        this.velocityY = startY;
        this.random = random;
    }

    /**
     * 基础粒子移动计算，留给子粒子重写
     * @param elapsed 消逝时长
     */
    public void baseCalculateMove(float elapsed) {

    }
    public static float initCommonParticleRadius(float base, SecureRandom random) {
        // nextFloat is in [0, 1), so the radius lies in [base, base + 1).
        return random.nextFloat() + base;
    }
    /**
     * 晃动
     *
     * @param elapsed 时间
     * @return true 可用，否则不可用
     */
    public boolean shake(float elapsed) {
        // Once elapsed reaches lifeSpan, the particle reports unusable and its offsets stay as
        // they were.
        if (elapsed >= lifeSpan) {
            return false;
        }
        // Advances by one per call regardless of elapsed, which is used only for the lifespan
        // check.
        elapsedTime += 1.0f;
        // t cycles through -1, -2, -3, -4, 0. For example, elapsedTime 7 gives t = -2, so offsetX
        // = baseOffset - 0.4 * amplitude.
        final float t = (elapsedTime % 5.0f) * (-1.0f);

        offsetY = MultiTypeHandler.scaleAdd(t, amplitude, 0.2f, startY);
        offsetX = baseOffset + (amplitude * t * 0.2f);

        alpha = 1.0f;
        return true;
    }
}
