/*
 * Base for decoders that build ResponseData from an HttpRequest and a header map, and may throw
 * IOException or zzarw.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzarw;

import java.io.IOException;
import java.util.Map;

public abstract class ResponseDecoder {

  public abstract ResponseData decode(HttpRequest response, Map headers)
      throws IOException, zzarw;
}
