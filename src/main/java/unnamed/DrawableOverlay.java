package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Usable only within its library group, and deprecated. Do not add new uses outside it.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Deprecated
/**
 * Interface for drawable overlays. Deprecated.
 *
 */
public interface DrawableOverlay {

  /** Adds a {@link Drawable} to this overlay. */
  void add(@NonNull Drawable drawable);

  /** Removes a {@link Drawable} from this overlay. */
  void remove(@NonNull Drawable drawable);
}
