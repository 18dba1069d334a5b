/*
 * Supplies a newly built BindingElement on each get call, pairing the Config3 obtained from the
 * held provider with a BuilderInterface from BuilderInterfaceModule.provide().
 */
package unnamed;

public final class CaptureSessionProvider implements Provider2 {
  private final Provider4 cameraManagerProvider;

  private CaptureSessionProvider(
      Provider4 cameraManagerProvider,
      Provider4 nativeCameraFactoryProvider) {
    this.cameraManagerProvider = cameraManagerProvider;
  }

  @Override
  public final Object get() {
    // The cast throws ClassCastException if the held provider yields anything but a Config3.
    Config3 cameraManager = (Config3) cameraManagerProvider.get();
    BuilderInterface nativeCameraFactory = BuilderInterfaceModule.provide();
    return new BindingElement(cameraManager, nativeCameraFactory);
  }

  public static CaptureSessionProvider create(
      Provider4 cameraManagerProvider,
      Provider4 nativeCameraFactoryProvider) {
    return new CaptureSessionProvider(cameraManagerProvider, nativeCameraFactoryProvider);
  }
}
