/*
 * Each invoke passes the captured owner to its functionsByName delegate lambda and returns that
 * result, so the work waits until it is called.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class FunctionNameResolver implements Function0 {

  private final ReflectionContainer.PropertyOwner owner;

  public FunctionNameResolver(ReflectionContainer.PropertyOwner owner) {
    this.owner = owner;
  }

  @Override
  public Object invoke() {
    return ReflectionContainer.PropertyOwner.functionsByName_delegate$lambda$8(owner);
  }
}
