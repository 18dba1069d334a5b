/*
 * Immutable latitude and longitude pair, range-checked on construction, compared by exact float
 * values and hashed from both coordinates.
 */
package unnamed;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

import com.google.common.primitives.Floats;

/** A geographic position. */
@UnstableApi
public final class GeoPosition implements androidx.media3.common.e.a_2 {

  /** The latitude. */
  public final float latitude;

  /** The longitude. */
  public final float longitude;

  /**
   * Creates a new {@code GeoPosition}.
   *
   * @param latitude The latitude.
   * @param longitude The longitude.
   */
  public GeoPosition(@FloatRange(from = -90, to = 90) float latitude,
                     @FloatRange(from = -180, to = 180) float longitude) {
    // The condition holds only for latitude in -90..90 and longitude in -180..180, ends included,
    // so (90, -180) passes while (90.5, 0) does not; NaN makes every comparison false, so a NaN
    // coordinate also fails the condition.
    il.checkArgument(
            latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180,
            "Invalid latitude or longitude");
    this.latitude = latitude;
    this.longitude = longitude;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || GeoPosition.class != obj.getClass()) {
      return false;
    }
    GeoPosition other = (GeoPosition) obj;
    // Plain == on floats, so two positions are equal only when both coordinates match exactly,
    // with no tolerance.
    return latitude == other.latitude && longitude == other.longitude;
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Uses the usual 17 and 31 seed-and-multiply combination over each coordinate's float hash.
    result = 31 * result + Floats.hashCode(this.latitude);
    result = 31 * result + Floats.hashCode(this.longitude);
    return result;
  }

  @Override
  public String toString() {
    return "xyz: latitude=" + latitude + ", longitude=" + longitude;
  }

}
