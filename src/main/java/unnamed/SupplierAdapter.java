/*
 * Supplies the media types of a filter config, asking the wrapped config again on each get instead
 * of caching.
 */
package unnamed;

public final class SupplierAdapter implements Provider2 {
   private final SetFilterConfig provider;

   private SupplierAdapter(SetFilterConfig provider) {
      this.provider = provider;
   }

   /**
    * Factory that stands in for the private constructor.
    */
   public static SupplierAdapter of(SetFilterConfig serviceData) {
      return new SupplierAdapter(serviceData);
   }

   @Override
   public final Object get() {
      return this.provider.getMediaTypes();
   }
}
