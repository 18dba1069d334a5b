package unnamed;

import androidx.annotation.Nullable;

/**
 * An exception that carries a numeric error code next to its message.
 */
public interface CodedException {
    int getCode();

    @Nullable
    String getMessage();
}
