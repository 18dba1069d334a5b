package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * InputSource def
 *
 */
public abstract class InputStreamSource {
  /**
   * 打开输入流
   * @return 输入流
   * @throws IOException IO异常
   */
  public abstract InputStream openStream() throws IOException;
}
