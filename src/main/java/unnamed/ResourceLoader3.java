/*
 * Opens a classpath resource as a stream and returns null when the resource is not found. It uses
 * this class's loader, or the system loader when that is null. The connection is routed through an
 * instrumentation wrapper with caching turned off. Any failure, checked or not, propagates
 * unchanged through sneakyThrow.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@NBSInstrumented
public final class ResourceLoader3 {

   @Nullable
   public final InputStream loadResource(@NotNull  String path) {
      try {
         ParameterChecks.checkNotNullParameter(path, "path");
         ClassLoader classLoader = ResourceLoader3.class.getClassLoader();
         if (classLoader == null) {
            return ClassLoader.getSystemResourceAsStream(path);
         } else {
            URL url = classLoader.getResource(path);
            if (url == null) {
               return null;
            } else {
               URLConnection urlConnection = NBSInstrumentation.openConnection(url.openConnection());
               // With caching disabled, each call opens its own connection instead of reusing a
               // cached one.
               urlConnection.setUseCaches(false);
               InputStream inputstream = urlConnection.getInputStream();
               return inputstream;
            }
         }
      } catch (Throwable thrown) {
         // sneakyThrow always throws, so this throw statement only satisfies the compiler's
         // return-path check.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable, checked ones included, without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
