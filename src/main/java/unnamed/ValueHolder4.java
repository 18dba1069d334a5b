/*
 * Keeps the value given at construction in a final field.
 */
package unnamed;

public final class ValueHolder4 {
   public final Object value;

   public ValueHolder4(EventSource source, Object value) {
      this.value = value;
   }
}
