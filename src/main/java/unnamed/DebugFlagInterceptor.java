package unnamed;

/**
 * Passes every object through unchanged, and calls tracker.track() first only when
 * Flags.trackingEnabled holds true.
 */
final class DebugFlagInterceptor implements ListenerWrapper {
   private final Callback7 tracker;

   DebugFlagInterceptor(Callback7 tracker) {
      this.tracker = tracker;
   }

   @Override
   public final Object apply(Object object) {
      if ((Boolean)Flags.trackingEnabled.value()) {
         this.tracker.track();
      }
      return object;
   }
}
