package unnamed;

/**
 * Receives a throwable together with the TypedResource it occurred for.
 */
public interface ErrorHandler2 {

  /**
   * Forwards a throwable that occurred for the given resource to the handler.
   */
  void error(TypedResource resource, Throwable throwable);
}
