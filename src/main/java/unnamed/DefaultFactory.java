/*
 * Supplies AdsSettings objects; create and get each return a new instance.
 */
package unnamed;

/**
 * Static factory methods.
 */
public final class DefaultFactory implements Provider2 {
  public static AdsSettings create() {
    return new AdsSettings();
  }

  @Override
  public final Object get() {
    return create();
  }
}
