package unnamed;

/**
 * Supported output prefix types.
 */
public final class OutputPrefixType6 {
  /**
   * The private constructor limits instances to the constants below, so identity comparison works.
   */
  private final String name;

  private OutputPrefixType6(String name) {
    this.name = name;
  }

  public static final OutputPrefixType6 TINK = new OutputPrefixType6("TINK");

  public static final OutputPrefixType6 CRUNCHY = new OutputPrefixType6("CRUNCHY");

  public static final OutputPrefixType6 NO_PREFIX = new OutputPrefixType6("NO_PREFIX");

  @Override
  public String toString() {
    return this.name;
  }
}
