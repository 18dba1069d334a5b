package unnamed;

import androidx.annotation.Nullable;

/**
 * Exposes {@link Metadata3}.
 */
public interface MetadataProvider {

  /**
   * Returns the {@link Metadata3} or null.
   */
  @Nullable
  Metadata3 getMetadata();
}
