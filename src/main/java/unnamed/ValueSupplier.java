/*
 * Wraps one SessionHolder so it can be handed out as a Provider. get and getValue both return that
 * same instance, typed as Object or as SessionHolder.
 */
package unnamed;

public final class ValueSupplier implements Provider {
  private final SessionHolder value;

  private ValueSupplier(SessionHolder value) {
    this.value = value;
  }

  public static ValueSupplier of(SessionHolder value) {
    return new ValueSupplier(value);
  }

  public final SessionHolder getValue() {
    return value;
  }

  @Override
  public final Object get() {
    return value;
  }
}
