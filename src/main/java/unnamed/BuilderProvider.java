package unnamed;

/**
 * Provides builders.
 */
public interface BuilderProvider 
{
  /**
   * Returns an instance of {@link Builder3}.
   */
  Builder3 getBuilder();
}
