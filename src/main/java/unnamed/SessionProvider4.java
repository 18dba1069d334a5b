package unnamed;

/**
 * Provider that returns the value from its source module.
 */
public final class SessionProvider4 implements Provider2 {
  private final SetFilterConfig source;

  private SessionProvider4(SetFilterConfig source) {
    this.source = source;
  }

  public static SessionProvider4 create(SetFilterConfig source) {
    return new SessionProvider4(source);
  }

  @Override
  public final Object get() {
    // Nothing is cached; each get calls getMutations again.
    return source.getMutations();
  }
}
