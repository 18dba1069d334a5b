/*
 * Holds one shared instance and a process-wide AtomicBoolean flag that starts true and that any
 * thread can switch atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public final class AppState3 {

   @NotNull
   public static final AppState3 INSTANCE;
   @NotNull
   public static final AtomicBoolean enabled;

   static {
      AppState3 instance = new AppState3();
      INSTANCE = instance;
      enabled = new AtomicBoolean(true);
   }

}
