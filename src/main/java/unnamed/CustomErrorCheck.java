/*
 * One-method contract whose hasCustomOnError answers a yes-or-no question about its implementor.
 */
package unnamed;

public interface CustomErrorCheck {
  boolean hasCustomOnError();
}
