/*
 * Subclass that only passes the reader to the SourceInputStream constructor.
 */
package unnamed;

class SubscriberAdapter extends SourceInputStream {
   public SubscriberAdapter(RawReader<?> reader) {
      super(reader);
   }
}
