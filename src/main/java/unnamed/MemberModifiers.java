/*
 * Read-only view of a model element's visibility and its static, final and abstract flags.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface MemberModifiers extends ModelElement {

  @NotNull
  jo5 getVisibility();

  boolean isStatic();

  boolean isFinal();

  boolean isAbstract();
}
