/*
 * Callback that casts each value to Binding2 and does nothing else; a non-null value of another
 * type throws ClassCastException.
 */
package unnamed;

final class NoOpEventListener implements ResultCallback6 {
   public final void accept(Object value) {
      Binding2 binding = (Binding2)value;
   }

   public NoOpEventListener() {
   }
}
