/*
 * Supplies a new ApplicationModule on each get call, built from the Application that the stored
 * ValueSource yields at that moment; create is the only way to construct one.
 */
package unnamed;

import android.app.Application;

public final class ApplicationFactory implements ServiceFactory {
  private final ValueSource contextProvider;

  private ApplicationFactory(ValueSource valueSource) {
    contextProvider = valueSource;
  }

  @Override
  public final Object get() {
    return new ApplicationModule((Application) contextProvider.get());
  }

  public static ApplicationFactory create(ValueSource valueSource) {
    return new ApplicationFactory(valueSource);
  }
}
