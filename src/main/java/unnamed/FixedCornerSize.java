/*
 * A corner size stored as a fixed number of pixels and limited on each read, so it never exceeds
 * half the shorter side of the bounds and never goes below zero.
 */
package unnamed;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.math.MathUtils;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class FixedCornerSize implements CornerSize {
    private final float cornerSize;

    public FixedCornerSize(float cornerSize) {
        this.cornerSize = cornerSize;
    }

    @NonNull
    public static FixedCornerSize createFromCornerSize(@NonNull AbsoluteCornerSize cornerSizeSource) {
        // Takes the source's absolute size; clamping happens later, on each getCornerSize call.
        return new FixedCornerSize(cornerSizeSource.getCornerSize());
    }

    private static float getMaxCornerSize(@NonNull RectF rect) {
        return Math.min(rect.width() / 2.0f, rect.height() / 2.0f);
    }

    @Override
    public float getCornerSize(@NonNull RectF bounds) {
        // Example: bounds 100 by 40 give a limit of min(50, 20) = 20, so a stored 30 reads as 20
        // and a stored -5 reads as 0.
        return MathUtils.clamp(this.cornerSize, 0.0f, getMaxCornerSize(bounds));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FixedCornerSize)) {
            return false;
        }
        if (this.cornerSize != ((FixedCornerSize) obj).cornerSize) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.cornerSize)});
    }
}
