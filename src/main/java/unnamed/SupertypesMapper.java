/*
 * Adapts a static supertypes helper to a Kotlin one-argument function, passing along the captured
 * outer holder.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class SupertypesMapper implements Function1 {
  private final TypeConstructorHolder outer;

  public SupertypesMapper(TypeConstructorHolder outer) {
    this.outer = outer;
  }

  @Override
  public Object invoke(Object i) {
    // The argument must be a TypeConstructorHolder.Supertypes, or this cast throws
    // ClassCastException.
    return TypeConstructorHolder.supertypes$lambda$7(this.outer, (TypeConstructorHolder.Supertypes)i);
  }
}
