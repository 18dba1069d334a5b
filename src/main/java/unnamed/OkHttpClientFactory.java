/*
 * Base for named factories that build an OkHttpClient from a context, a share name and two
 * timeouts.
 */
package unnamed;

import android.content.Context;

import okhttp3.OkHttpClient;

public abstract class OkHttpClientFactory {

    protected String name = "";

    public abstract String getName();

    public abstract OkHttpClient createClient(Context context, String shareName, int connectTimeout, int readTimeout);

}
