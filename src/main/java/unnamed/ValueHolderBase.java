/*
 * Abstract TypedValue2 subclass that only passes its constructor data upward.
 */
package unnamed;

public abstract class ValueHolderBase<T> extends TypedValue2<T> {
  public ValueHolderBase(Object data) {
    super(data);
  }
}
