/*
 * Named attachment holding a path's segment lengths, closed and constant-speed flags and a display
 * color, with a copy that duplicates all of them.
 */
package unnamed;

public class PathShape extends BaseAttachment {
    float[] lengths;
    boolean closed;
    boolean constantSpeed;
    /**
     * Defaults to RGBA 1, 0.5, 0, 1; the field is final, so getColor returns the live instance and
     * callers change it in place.
     */
    final Color2 color = new Color2(1.0f, 0.5f, 0.0f, 1.0f);

    public PathShape(String name) {
        super(name);
    }

    public float[] getLengths() {
        return this.lengths;
    }

    public void setLengths(float[] lengths) {
        this.lengths = lengths;
    }

    public boolean getClosed() {
        return this.closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public boolean getConstantSpeed() {
        return this.constantSpeed;
    }

    public void setConstantSpeed(boolean constantSpeed) {
        this.constantSpeed = constantSpeed;
    }

    @Override
    public SkinAttachment copy() {
        PathShape pathShape = new PathShape(this.name);
        copyTo(pathShape);
        // A fresh array keeps the copy's lengths independent of this one; throws
        // NullPointerException if lengths was never set.
        float[] lengths = pathShape.lengths = new float[this.lengths.length];
        ArrayHelper.arraycopy(this.lengths, 0, lengths, 0, this.lengths.length);
        pathShape.closed = this.closed;
        pathShape.constantSpeed = this.constantSpeed;
        // Writes into the copy's own final color instance, so the two shapes never share one.
        pathShape.color.set(this.color);
        return pathShape;
    }

    public Color2 getColor() {
        return this.color;
    }
}
