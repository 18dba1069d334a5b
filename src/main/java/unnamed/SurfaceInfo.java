package unnamed;

import android.view.Surface;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

/** Represents a surface, its size, and orientation. */
@UnstableApi
public final class SurfaceInfo {

	/** The surface. */
	public final Surface surface;

	/** The width of the surface, in pixels. */
	public final int width;

	/** The height of the surface, in pixels. */
	public final int height;

	/**
	 * The orientation of the surface, as a {@code 0, 90, 180, 270} degree clockwise rotation to apply
	 * to the decoded frames before rendering to the surface.
	 */
	public final int orientationDegrees;

	/** Whether the rendered output should be mirrored on the surface. */
	public final boolean mirrored;

	/**
	 * Creates an instance.
	 *
	 * @param surface See {@link #surface}.
	 * @param width See {@link #width}.
	 * @param height See {@link #height}.
	 */
	public SurfaceInfo(Surface surface, int width, int height) {
		// Defaults to no rotation and, through the next constructor, no mirroring.
		this(surface, width, height, /* orientationDegrees= */ 0);
	}

	/**
	 * Creates an instance.
	 *
	 * @param surface See {@link #surface}.
	 * @param width See {@link #width}.
	 * @param height See {@link #height}.
	 * @param orientationDegrees See {@link #orientationDegrees}.
	 */
	public SurfaceInfo(Surface surface, int width, int height, int orientationDegrees) {
		this(surface, width, height, orientationDegrees, /* mirrored= */ false);
	}

	/**
	 * Creates an instance.
	 *
	 * @param surface See {@link #surface}.
	 * @param width See {@link #width}.
	 * @param height See {@link #height}.
	 * @param orientationDegrees See {@link #orientationDegrees}.
	 * @param mirrored See {@link #mirrored}.
	 */
	public SurfaceInfo(
		Surface surface, int width, int height, int orientationDegrees, boolean mirrored) {
		// Only the four right angles pass; values such as 360 or -90 fail the check.
		ArgumentChecks.checkArgument(
			orientationDegrees == 0
				|| orientationDegrees == 90
				|| orientationDegrees == 180
				|| orientationDegrees == 270,
			"orientationDegrees must be 0, 90, 180, or 270");
		// width and height are stored without a range check.
		this.surface = surface;
		this.width = width;
		this.height = height;
		this.orientationDegrees = orientationDegrees;
		this.mirrored = mirrored;
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (this == o) {
			return true;
		}
		// instanceof suffices because the class is final.
		if (!(o instanceof SurfaceInfo)) {
			return false;
		}
		SurfaceInfo that = (SurfaceInfo) o;
		// equals and hashCode call methods on surface, so it must be non-null for them to work.
		return width == that.width
			&& height == that.height
			&& orientationDegrees == that.orientationDegrees
			&& mirrored == that.mirrored
			&& surface.equals(that.surface);
	}

	@Override
	public int hashCode() {
		// Covers the same fields as equals, with mirrored counted as 1 or 0, so equal instances
		// hash alike.
		int result = surface.hashCode();
		result = 31 * result + width;
		result = 31 * result + height;
		result = 31 * result + orientationDegrees;
		result = 31 * result + (mirrored ? 1 : 0);
		return result;
	}
}
