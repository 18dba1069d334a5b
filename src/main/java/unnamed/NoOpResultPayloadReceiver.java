/*
 * Callback whose accept only casts its argument to ResultPayload and ignores it.
 */
package unnamed;

final class NoOpResultPayloadReceiver implements ResultCallback6 {
   @Override
   public final void accept(Object value) {
      ResultPayload payload = (ResultPayload) value;
   }

   public NoOpResultPayloadReceiver() {
   }
}
