/*
 * Mutable holder of network client settings. Defaults: timeout 0, keep-alive, redirects and
 * retries on, maxConnections unbounded, and a CommonHelper built with 25.
 */
package unnamed;

import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;

public class NetworkConfig {

    public int timeout = 0;

    public boolean keepAlive = true;

    public boolean followRedirects = true;

    public FillResolutionStrategy connectionPool = new FillResolutionStrategy();

    public boolean retryOnFailure = true;

    public int maxConnections = Integer.MAX_VALUE;

    public CommonHelper cache = new CommonHelper(25);

}
