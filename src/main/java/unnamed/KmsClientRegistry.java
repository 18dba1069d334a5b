package unnamed;

import java.security.GeneralSecurityException;
import java.util.concurrent.CopyOnWriteArrayList;

/** Registry to look up a registered KeyAccessor. */
public final class KmsClientRegistry {

  private static final CopyOnWriteArrayList<KeyAccessor> clients =
      new CopyOnWriteArrayList<>();

  /**
   * Returns the first registered client that reports support; the argument only appears in the
   * error message.
   */
  public static KeyAccessor getClient(String uri) throws GeneralSecurityException {
    // Iteration runs over a snapshot of the list, so clients added during lookup are not seen, and
    // registration order decides which one wins.
    for (KeyAccessor client : clients) {
      if (client.isSupported()) {
        return client;
      }
    }
    throw new GeneralSecurityException("No KMS client does support: " + uri);
  }
}
