/*
 * Abstract base that creates ad sessions from a request pair and view binding, and exposes its
 * config, cache and executor.
 */
package unnamed;

public abstract class AbstractSessionHolder {
  public abstract AdSession createSession(final AdRequestPair ads, final ViewBinding viewBinding);

    public abstract DataSource4 getRequestConfig();

    public abstract AdRequestPipeline getCache();

    public abstract ConfigHolder getExecutor();
}
