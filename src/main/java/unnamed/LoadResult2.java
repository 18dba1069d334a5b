/*
 * Immutable load outcome built only through two factories: a value with an optional error entry,
 * or a failure. Only the consumed flag can change afterwards.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzasx;

public final class LoadResult2 {
  @Nullable public final Object value;
  @Nullable public final CacheEntry3 error;
  @Nullable public final zzasx failure;
  public boolean consumed = false;

  public static LoadResult2 forValue(@Nullable Object value, @Nullable CacheEntry3 error) {
    return new LoadResult2(value, error);
  }

  public static LoadResult2 forFailure(zzasx failure) {
    return new LoadResult2(failure);
  }

  private LoadResult2(@Nullable Object value, @Nullable CacheEntry3 error) {
    this.value = value;
    this.error = error;
    this.failure = null;
  }

  private LoadResult2(zzasx failure) {
    this.value = null;
    this.error = null;
    this.failure = failure;
  }

  /**
   * Success depends only on failure, so a forValue result with a non-null error still counts as
   * success.
   */
  public final boolean isSuccess() {
    return failure == null;
  }
}
