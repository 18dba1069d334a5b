/*
 * Holds a vertex and two control points as mutable PointF objects, with setters that change
 * coordinates in place and a formatted string form.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CubicSegment {
    private final PointF controlPoint1;
    private final PointF controlPoint2;
    private final PointF vertex;

    public CubicSegment() {
        this.controlPoint1 = new PointF();
        this.controlPoint2 = new PointF();
        this.vertex = new PointF();
    }

    /**
     * Stores the given points themselves, so later changes through the caller's references show in
     * this segment.
     */
    public CubicSegment(PointF controlPoint1, PointF controlPoint2, PointF vertex) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        this.vertex = vertex;
    }

    /**
     * Getters return the stored instances; changing a returned point changes the segment.
     */
    public PointF getControlPoint1() {
        return this.controlPoint1;
    }

    public PointF getControlPoint2() {
        return this.controlPoint2;
    }

    public PointF getVertex() {
        return this.vertex;
    }

    public void setControlPoint1(float x, float y) {
        this.controlPoint1.set(x, y);
    }

    public void setControlPoint2(float x, float y) {
        this.controlPoint2.set(x, y);
    }

    /**
     * Copies coordinates rather than sharing points, so the two segments stay independent
     * afterwards; passing this segment itself leaves it unchanged.
     */
    public void setFrom(CubicSegment subBean) {
        PointF otherVertex = subBean.vertex;
        setVertex(otherVertex.x, otherVertex.y);
        PointF otherControlPoint1 = subBean.controlPoint1;
        setControlPoint1(otherControlPoint1.x, otherControlPoint1.y);
        PointF otherControlPoint2 = subBean.controlPoint2;
        setControlPoint2(otherControlPoint2.x, otherControlPoint2.y);
    }

    public void setVertex(float x, float y) {
        this.vertex.set(x, y);
    }

    @Override
    @SuppressLint("DefaultLocale")
    @NonNull
    public String toString() {
        // Prints two decimals per coordinate in the default locale: vertex (1, 2.5) gives
        // v=1.00,2.50, and the decimal separator can differ by device locale.
        PointF currentVertex = this.vertex;
        float vertexX = currentVertex.x;
        float vertexY = currentVertex.y;
        PointF currentControlPoint1 = this.controlPoint1;
        float control1X = currentControlPoint1.x;
        float control1Y = currentControlPoint1.y;
        PointF currentControlPoint2 = this.controlPoint2;
        return String.format("v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f", Float.valueOf(vertexX), Float.valueOf(vertexY), Float.valueOf(control1X), Float.valueOf(control1Y), Float.valueOf(currentControlPoint2.x), Float.valueOf(currentControlPoint2.y));
    }
}
