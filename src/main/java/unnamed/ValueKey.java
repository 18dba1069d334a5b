/*
 * Immutable key pairing a value with an optional tag; equals and hashCode both use tag and value,
 * so keys that are equal give equal hashes.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class ValueKey{
  static private String DEFAULT= ArrayUtil2.emptyString;
  public final String value;
  @Nullable public final String tag;

  private final static String FIELD_TYPE = Integer.toString(0, 36);

  private final static String FIELD_TRACKS = Integer.toString(1, 36);


  public ValueKey(@Nullable String tag,String value) {
    this.tag = ArrayUtil2.nullToEmpty(tag);
    this.value = value;
  }



  @Override
  public final boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ValueKey other = (ValueKey) o;
    return Objects.equals(this.tag, other.tag) &&
            Objects.equals(this.value, other.value);
  }

  @Override
  public final int hashCode() {
    int result = value.hashCode();
    // Guards against a null tag, which adds 0 to the hash.
    result = 31 * result + (tag != null ? tag.hashCode() :0);
    return result;
  }


}
