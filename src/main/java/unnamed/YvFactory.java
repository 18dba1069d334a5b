/*
 * Provider that builds a new AppConfig2 on every get call. It gathers a Settings3 from
 * dataProvider, the current FlagHolder.longFlag value, a Clock3 from clientProvider, a Clock from
 * DefaultProvider.getCheckedValue and a Listener from settingsProvider. Instances come only from
 * create.
 */
package unnamed;

public final class YvFactory implements Provider2 {
  private final Provider4 dataProvider;
  private final Provider4 clientProvider;
  private final Provider4 settingsProvider;

  // thirdProvider is accepted but not used.
  private YvFactory(Provider4 dataProvider, Provider4 clientProvider, Provider4 thirdProvider, Provider4 settingsProvider) {
    this.dataProvider = dataProvider;
    this.clientProvider = clientProvider;
    this.settingsProvider = settingsProvider;
  }

  public static YvFactory create(Provider4 dataProvider, Provider4 clientProvider, Provider4 thirdProvider, Provider4 settingsProvider) {
    return new YvFactory(dataProvider, clientProvider, thirdProvider, settingsProvider);
  }

  @Override
  public final Object get() {
    // dataProvider must be a Settings3Provider, and the other providers must yield the cast types,
    // or get throws ClassCastException. The flag is read on each call, not when the factory is
    // created.
    Settings3 value = ((Settings3Provider) this.dataProvider).get();
    Clock3 clock3 = (Clock3) this.clientProvider.get();
    Clock clock = DefaultProvider.getCheckedValue();
    Listener listener = (Listener) this.settingsProvider.get();
    return new AppConfig2(value, (Long) FlagHolder.longFlag.get(), clock3, clock, listener);
  }
}
