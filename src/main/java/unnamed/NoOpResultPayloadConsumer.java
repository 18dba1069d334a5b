/*
 * Callback whose accept only casts its argument to ResultPayload and ignores it.
 */
package unnamed;

final class NoOpResultPayloadConsumer implements ResultCallback6 {
   @Override
   public final void accept(Object value) {
      ResultPayload payload = (ResultPayload) value;
   }

   public NoOpResultPayloadConsumer() {
   }
}
