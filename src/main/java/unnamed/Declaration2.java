/*
 * Named, annotated element. Its container may be null, its original, name and annotations are
 * declared non-null, and accept runs a visitor with data to return R.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Declaration2 extends Named, Annotated {
  @Nullable
  Declaration2 getContainingDeclaration_2();

  @NotNull
  Declaration2 getOriginal_2();

  @Override
  @NotNull
  Identifier getName();

  @Override
  @NotNull
  Annotations getAnnotations();

  <R, D> R accept(DescriptorVisitor<R, D> visitor, D data);
}
