package unnamed;

/** Provider implementation for the {@link ConfigData} */
public final class Singleton implements Provider2 {
  @Override
  public final Object get() {
    // Each call builds a new ConfigData; getInstance shares the provider, not the data.
    return new ConfigData(11, 12, 1007);
  }

  public static Singleton getInstance() {
    return InstanceHolder6.instance;
  }
}
