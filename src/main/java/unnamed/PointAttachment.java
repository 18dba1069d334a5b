/*
 * Holds a named point with a local offset, a rotation and a color. It converts the offset and
 * rotation to world space using a bone's 2x2 transform and world position.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.Bone;

public class PointAttachment extends NamedEntity {
	float rotation, offsetX, offsetY;
	final Color2 color = new Color2(0.9451f, 0.9451f, 0, 1);

	public PointAttachment(String name) {
		super(name);
	}

	public Vector2 computeWorldPosition(Bone bone, Vector2 point) {
		// Applies the bone's matrix [a b; c d] to the offset and adds the bone's world
		// translation. The result is written into the caller's vector, which is also returned.
		point.x = offsetX * bone.getA() + offsetY * bone.getB() + bone.getWorldX();
		point.y = offsetX * bone.getC() + offsetY * bone.getD() + bone.getWorldY();
		return point;
	}

	public float computeWorldRotation(Bone bone) {
		float cos = MathUtils2.cosDeg(rotation), sin = MathUtils2.sinDeg(rotation);
		// Rotates the unit direction of the rotation by the bone matrix and takes its angle. With
		// an identity bone and a rotation of 90, the vector is (0, 1), which gives 90 degrees.
		float x = cos * bone.getA() + sin * bone.getB();
		float y = cos * bone.getC() + sin * bone.getD();
		// radians to degrees
		return (float)Math.atan2(y, x) * 57.295776f;
	}

	@Override
	public NamedEntity copy() {
		PointAttachment copy = new PointAttachment(name);
		copy.offsetX = offsetX;
		copy.offsetY = offsetY;
		copy.rotation = rotation;
		copy.color.set(color);
		return copy;
	}

	public Color2 getColor() {
		return color;
	}
	public float getRotation() {
		return rotation;
	}
	public float getX() {
		return offsetX;
	}
	public float getY() {
		return offsetY;
	}
	public void setRotation(float i) {
		rotation=i;
	}
	public void setX(float x) {
		offsetX=x;
	}
	public void setY(float y) {
		offsetY=y;
	}
}
