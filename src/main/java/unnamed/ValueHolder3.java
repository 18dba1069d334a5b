/*
 * Fixed provider: get and getValue both return the same ServiceData reference given to of.
 */
package unnamed;

public final class ValueHolder3 implements Provider2 {
   private final ServiceData value;

   private ValueHolder3(ServiceData value) {
      this.value = value;
   }

   public static ValueHolder3 of(ServiceData value) {
      return new ValueHolder3(value);
   }

   public final ServiceData getValue() {
      return this.value;
   }

   @Override
   public final Object get() {
      return this.value;
   }
}
