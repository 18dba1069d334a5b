/*
 * Holds a single SingletonValue, created once when this class is initialized.
 */
package unnamed;

final class EmptyHolder {

  static final SingletonValue instance = new SingletonValue();
}
