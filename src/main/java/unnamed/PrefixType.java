/*
 * Two fixed named instances; the private constructor allows no others, so identity comparison
 * works, and toString returns the name.
 */
package unnamed;

public final class PrefixType {
   public static final PrefixType NO_PREFIX = new PrefixType("NO_PREFIX");
   public static final PrefixType TINK = new PrefixType("TINK");
   private final String name;

   private PrefixType(String name) {
      this.name = name;
   }

   @Override
   public String toString() {
      return this.name;
   }
}
