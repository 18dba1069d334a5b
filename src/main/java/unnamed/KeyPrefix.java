/*
 * Fixed set of four named constants. The private constructor blocks new instances and equals is
 * not overridden, so identity comparison works. toString yields the name.
 */
package unnamed;

public final class KeyPrefix {
  private final String name;

  private KeyPrefix(String n) {
    name = n;
  }

  public static final KeyPrefix NO_PREFIX = new KeyPrefix("NO_PREFIX");

  public static final KeyPrefix TINK = new KeyPrefix("TINK");

  public static final KeyPrefix CRUNCHY = new KeyPrefix("CRUNCHY");

  public static final KeyPrefix LEGACY = new KeyPrefix("LEGACY");

  @Override
  public final String toString() {
    return name;
  }
}
