/*
 * Holds one shared ValueProviderFactory, built when this class is first initialized.
 */
package unnamed;

final class InstanceHolder {
  static final ValueProviderFactory instance =
      new ValueProviderFactory();
}
