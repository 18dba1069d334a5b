/*
 * Reads a string from a ValueSource2 on every call, without caching, and passes it to
 * Preconditions4.checkNotNullReturn before returning it; get and provide both route through
 * readValidated.
 */
package unnamed;

/**
 * validating provider for the string read from a {@link ValueSource2}.
 *
 */
public final class ValidatedStringSupplier
  implements
    Provider2 {
  private final ValueSource2 source;

  private ValidatedStringSupplier(ValueSource2 source) {
    this.source = source;
  }

  public static ValidatedStringSupplier of(ValueSource2 c) {
    return new ValidatedStringSupplier(c);
  }

  public static String readValidated(ValueSource2 c) {
    String value = c.read();
    Preconditions4.checkNotNullReturn(value);
    return value;
  }

  public String get() {
    return readValidated(this.source);
  }

  @Override
  public Object provide() {
    return ValidatedStringSupplier.readValidated(source);
  }
}
