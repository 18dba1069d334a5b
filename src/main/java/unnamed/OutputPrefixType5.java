/*
 * Three fixed named instances built through a private constructor, so no other instances exist and
 * identity comparison is enough; toString returns the stored name.
 */
package unnamed;

public final class OutputPrefixType5 {

   public static final OutputPrefixType5 TINK = new OutputPrefixType5("TINK");
   public static final OutputPrefixType5 CRUNCHY = new OutputPrefixType5("CRUNCHY");
   public static final OutputPrefixType5 NO_PREFIX = new OutputPrefixType5("NO_PREFIX");
   private final String prefixName;

   private OutputPrefixType5(String prefixName) {
      this.prefixName = prefixName;
   }

   @Override
   public final String toString() {
      return this.prefixName;
   }
}
