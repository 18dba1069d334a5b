package unnamed;

import java.io.File;

/**
 *  An interface that accepts files.
 *
 */
public interface FileAcceptor {

  /** @return true if the given {@code file} should be accepted, false otherwise. */
  boolean accept(File file);
}
