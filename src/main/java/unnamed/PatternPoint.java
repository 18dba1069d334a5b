/*
 * Represents an immutable float point and puts three such points into a set order.
 * orderBestPatterns places the point opposite the longest side in the middle, then uses the sign
 * from crossProductZ to decide which of the other two points comes first.
 */
package unnamed;

public class PatternPoint {

  private final float x;

  private final float y;

  public PatternPoint(float x, float y) {
    this.x = x;
    this.y = y;
  }

  /**
   * Combines the three points' coordinates through CompositeCallbacks.scaleOffset;
   * orderBestPatterns uses only the sign of the result.
   */
  private static float crossProductZ(PatternPoint pointA, PatternPoint pointB, PatternPoint pointC) {
    float bX = pointB.x;
    float deltaX = pointC.x - bX;
    float aY = pointA.y;
    float bY = pointB.y;
    float cY = pointC.y;
    return CompositeCallbacks.scaleOffset(pointA.x, bX, cY - bY, (aY - bY) * deltaX);
  }

  public static float distance(PatternPoint pattern1, PatternPoint pattern2) {
    return GeometryUtils.distance(pattern1.x, pattern1.y, pattern2.x, pattern2.y);
  }

  public static void orderBestPatterns(PatternPoint[] patterns) {
    float zeroOneDistance = distance(patterns[0], patterns[1]);
    float oneTwoDistance = distance(patterns[1], patterns[2]);
    float zeroTwoDistance = distance(patterns[0], patterns[2]);
    PatternPoint pointA;
    PatternPoint pointB;
    PatternPoint pointC;
    // Ties go to the earlier branch. Example: distances 0-1 = 3, 1-2 = 5 and 0-2 = 4 make side 1-2
    // the longest, so patterns[0] becomes the middle point B.
    if (oneTwoDistance >= zeroOneDistance && oneTwoDistance >= zeroTwoDistance) {
      pointB = patterns[0];
      pointA = patterns[1];
      pointC = patterns[2];
    } else if (zeroTwoDistance >= oneTwoDistance && zeroTwoDistance >= zeroOneDistance) {
      pointB = patterns[1];
      pointA = patterns[0];
      pointC = patterns[2];
    } else {
      pointB = patterns[2];
      pointA = patterns[0];
      pointC = patterns[1];
    }

    // A negative value swaps A and C, so the order of the two outer points depends on their
    // orientation rather than on their input order.
    if (crossProductZ(pointA, pointB, pointC) < 0.0F) {
      PatternPoint temp = pointC;
      pointC = pointA;
      pointA = temp;
    }

    patterns[0] = pointA;
    patterns[1] = pointB;
    patterns[2] = pointC;
  }

  @Override
  public final boolean equals(Object other) {
    if (other instanceof PatternPoint) {
      PatternPoint otherPoint = (PatternPoint) other;
      if (this.x == otherPoint.x && this.y == otherPoint.y) {
        return true;
      }
    }

    return false;
  }

  public final float getX() {
    return this.x;
  }

  public final float getY() {
    return this.y;
  }

  @Override
  public final int hashCode() {
    return Float.floatToIntBits(this.x) * 31 + Float.floatToIntBits(this.y);
  }

  @Override
  public final String toString() {
    StringBuilder result = new StringBuilder();
    result.append('(');
    result.append(this.x);
    result.append(',');
    result.append(this.y);
    result.append(')');
    return result.toString();
  }
}
