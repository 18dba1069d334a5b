/*
 * Contract supplying an Executor together with an AdRequestInfo from getHandler.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface ExecutorProvider3 {
    Executor getExecutor();

    AdRequestInfo getHandler();
}
