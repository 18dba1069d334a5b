/*
 * Abstract base holding a fixed text that toString returns unchanged, so every subclass prints as
 * that text.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

/**
 * String-based {@link androidx.media3.common.e.a_2} implementation.
 */
@UnstableApi
public abstract class LabelledValue implements androidx.media3.common.e.a_2 {

  public final String text;

  public LabelledValue(String text) {
    this.text = text;
  }

  @Override
  public String toString() {
    return text;
  }

}
