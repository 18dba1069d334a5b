/*
 * Builds threads through ConsentExecutor.newThread with a fixed worker name. The constructor's
 * String argument is not kept, so every thread gets that same name.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ConsentThreadFactory implements ThreadFactory {
  public final ConsentExecutor owner;

  public ConsentThreadFactory(ConsentExecutor consentExecutor, String s) {
    this.owner = consentExecutor;
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    ConsentExecutor owner = this.owner;
    String s = "Google consent worker";
    return ConsentExecutor.newThread(owner, s, runnable);
  }
}
