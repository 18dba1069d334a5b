/*
 * Value pairing a start and end PointF, each with a float fraction, with field-based equals and
 * hashCode and a readable toString.
 */
package unnamed;

import android.graphics.PointF;

public final class PathSegment {
    private final PointF start;
    private final float startFraction;
    private final PointF end;
    private final float endFraction;

    public PathSegment(PointF start, float startFraction, PointF end, float endFraction) {
        // Null points are rejected here, so equals, hashCode and toString dereference start and
        // end without checks.
        this.start = NullChecks.checkNotNull(start, "start" + " == null");
        this.startFraction = startFraction;
        this.end = NullChecks.checkNotNull(end, "end" + " == null");
        this.endFraction = endFraction;
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PathSegment)) {
            return false;
        }
        PathSegment other = (PathSegment) obj;
        float otherStartFraction = other.startFraction;
        // Float.compare makes NaN fractions equal to themselves and treats 0.0 and -0.0 as
        // different; points compare by PointF.equals.
        if (Float.compare(this.startFraction, otherStartFraction) != 0 || Float.compare(this.endFraction, other.endFraction) != 0 || !this.start.equals(other.start) || !this.end.equals(other.end)) {
            z = false;
        }
        return z;
    }

    public PointF getEnd() {
        return this.end;
    }

    public float getEndFraction() {
        return this.endFraction;
    }

    public PointF getStart() {
        return this.start;
    }

    public float getStartFraction() {
        return this.startFraction;
    }

    @Override
    public int hashCode() {
        // Combines start, startFraction, end and endFraction in that order with multiplier 31;
        // since PointF is mutable, changing a shared point changes the hash.
        int result = this.start.hashCode() * 31;
        float startFraction = this.startFraction;
        // Zero, including -0.0 because -0.0 == 0.0, contributes 0; any other fraction adds its raw
        // bits, e.g. 1.0f adds 0x3F800000 before the next multiply.
        result = (result + (startFraction != 0.0F ? Float.floatToIntBits(startFraction) : 0)) * 31;
        result = (this.end.hashCode() + result) * 31;
        float endFraction = this.endFraction;
        return result + (endFraction != 0.0F ? Float.floatToIntBits(endFraction) : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PathSegment{start=");
        sb.append(this.start);
        sb.append(", startFraction=");
        sb.append(this.startFraction);
        sb.append(", end=");
        sb.append(this.end);
        sb.append(", endFraction=");
        // The helper appends the end fraction and the closing brace and returns the finished
        // string.
        return TypedDispatcher.appendFloatAndCharToBuilder(sb, this.endFraction, '}');
    }
}
