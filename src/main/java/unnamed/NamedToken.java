/*
 * Holds a required name under a type parameter T that the class never uses; toString returns the
 * name.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class NamedToken<T> {
   @NotNull
   private final String name;

   public NamedToken(@NotNull String name) {
      // Kotlin's check throws if the name is null.
      Intrinsics.checkNotNullParameter(name, "name");
      this.name = name;
   }

   @Override
   @NotNull
   public String toString() {
      return this.name;
   }
}
