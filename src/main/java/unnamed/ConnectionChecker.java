/*
 * Single-method contract reporting whether a connection is currently available.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

@VisibleForTesting
public interface ConnectionChecker {
  boolean isConnected();
}
