/*
 * Returns its argument cast to MappedValue; any other type throws ClassCastException.
 */
package unnamed;

final class CastFunction implements Transformer3 {
  @Override
  public final Object apply(Object constraint) {
    return (MappedValue) constraint;
  }

  public CastFunction() {}
}
