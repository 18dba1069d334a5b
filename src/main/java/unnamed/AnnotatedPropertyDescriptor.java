/*
 * Holds an annotation set, passed to the superclass, plus the property it corresponds to; both
 * constructor arguments are null-checked before anything is stored.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class AnnotatedPropertyDescriptor extends bf implements qb1 {
   @NotNull
   private final a04 correspondingProperty;

   public AnnotatedPropertyDescriptor(@NotNull gg annotations, @NotNull a04 correspondingProperty) {
      r62.checkNotNullParameter(annotations, "annotations");
      r62.checkNotNullParameter(correspondingProperty, "correspondingProperty");
      super(annotations);
      this.correspondingProperty = correspondingProperty;
   }
}
