/*
 * Closed set of three named constants: the private constructor prevents other instances, so values
 * can be compared by identity, and toString gives the name.
 */
package unnamed;

/**
 * Supported output prefix types.
 */
public final class KeyPrefixType {
  private final String name;

  private KeyPrefixType(String name) {
    this.name = name;
  }

  public static final KeyPrefixType TINK = new KeyPrefixType("TINK");

  public static final KeyPrefixType CRUNCHY = new KeyPrefixType("CRUNCHY");

  public static final KeyPrefixType NO_PREFIX = new KeyPrefixType("NO_PREFIX");

  @Override
  public String toString() {
    return this.name;
  }
}
