package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

import java.util.Objects;

/**
 * A rating expressed as a heart.
 *
 * <p>This rating has two possible choices: heart-shaped or outline-heart-shaped.
 */
public final class HeartRating extends Rating {
  /**
   * These keys are written into bundles, so changing them breaks reading of existing bundles.
   */
  private static final String RATED_KEY = CommonUtil.intToStringMaxRadix(1);
  private static final String HEART_KEY = CommonUtil.intToStringMaxRadix(2);

  private final boolean rated;
  private final boolean heart;

  /**
   * Creates an unrated rating.
   */
  public HeartRating() {
    this.rated = false;
    // Fixing heart to false makes all unrated instances equal and hash alike.
    this.heart = false; // will not be used
  }

  /**
   * Creates a rating with a heart-shaped frame.
   *
   * @param heart {@code true} for filled heart (or {@code false} for outline heart).
   */
  public HeartRating(boolean heart) {
    this.rated = true;
    this.heart = heart;
  }

  @Override
  public boolean isRated() {
    return rated;
  }

  public boolean isHeart() {
    return heart;
  }


  @Override
  public boolean equals(@Nullable Object obj) {
    if (!(obj instanceof HeartRating)) {
      return false;
    }
    HeartRating other = (HeartRating) obj;
    // Compares both fields, so rated false and rated true with an outline heart stay distinct.
    return heart == other.heart && rated == other.rated;
  }

  @Override
  public int hashCode() {
    return Objects.hash(rated, heart);
  }

  @UnstableApi
  @Override
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    // 0 is the rating type of heart ratings
    bundle.putInt(Rating.FIELD_RATING_TYPE, 0);
    bundle.putBoolean(RATED_KEY, rated);
    bundle.putBoolean(HEART_KEY, heart);
    return bundle;
  }

  @UnstableApi
  public static HeartRating fromBundle(Bundle bundle) {
    // A missing type reads as -1 and fails the check, as does any type other than 0.
    Asserts.checkArgument(bundle.getInt(Rating.FIELD_RATING_TYPE, -1) == 0);
    // A missing rated flag yields an unrated rating. Rated with no heart key yields an outline
    // heart.
    boolean rated = bundle.getBoolean(RATED_KEY, false);
    return rated
        ? new HeartRating(bundle.getBoolean(HEART_KEY, false))
        : new HeartRating();
  }
}
