/*
 * Defines NONE as 0; loading the class also constructs one instance that is discarded.
 */
package unnamed;

final class ConstantsHolder extends AbstractConstants {
  public static final int NONE;

  static {
    NONE = 0;
    new ConstantsHolder();
  }

  private ConstantsHolder() {
  }
}
