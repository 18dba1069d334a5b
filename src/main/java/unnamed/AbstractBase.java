/*
 * Empty abstract base whose protected constructor lets only subclasses create instances.
 */
package unnamed;

public abstract class AbstractBase {
  /**
   * Constructor.
   */
  protected AbstractBase() {
  }

}
