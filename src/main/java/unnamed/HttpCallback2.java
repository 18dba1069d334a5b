/*
 * Receives either the failure cause or the response of an HttpCall.
 */
package unnamed;

import java.io.IOException;

public interface HttpCallback2 {
    void onFailure(HttpCall httpCall, Throwable th);

    void onResponse(HttpCall httpCall, HttpResponse2 httpResponse) throws IOException;
}
