package unnamed;

/**
 * Holds the shared {@link SharedInstance}.
 */
final class SingletonHolder2 {
  /**
   * A singleton instance of SharedInstance.
   */
  static final SharedInstance instance = new SharedInstance();
}
