/*
 * Exposes content as a string that may fail with IOException, along with its length.
 */
package unnamed;

import java.io.IOException;

public interface ContentSource {
  int getLength();
  String getContent() throws IOException;
}
