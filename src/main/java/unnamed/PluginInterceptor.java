/*
 * An Interceptor2 that also reports the name of its plugin.
 */
package unnamed;

import java.io.IOException;

public interface PluginInterceptor extends Interceptor2 {
    @Override
    HttpResponse2 intercept(Interceptor2.Chain chain) throws IOException;

    String pluginName();
}
