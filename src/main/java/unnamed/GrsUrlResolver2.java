/*
 * Rewrites service URLs through GRS. A URL that starts with a configured binding URL has that part
 * replaced by the address GRS returns, and any other URL comes back unchanged. init must run first
 * to supply the application context and config; until then no binding matches, so each URL is
 * returned as is. The sync and async paths share queryGrsConfig for the match and getGrsClient for
 * the client.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.hihonor.framework.network.grs.IQueryUrlCallBack;

public class GrsUrlResolver2 {

  private static GrsUrlResolver2 instance = null;

  private Context context;

  private GrsConfig config;

  private GrsClient getGrsClient(GrsConfig.GrsBindingConfig config) {
    GrsBaseInfo grsBaseInfo = config.getGrsBaseInfo();
    // A binding's own GrsBaseInfo is used as is. Otherwise one is built from the app context, the
    // config's app name and the binding's country code, falling back to GrsApp's issue country
    // when that code is empty.
    if (grsBaseInfo == null) {
      grsBaseInfo = new GrsBaseInfo(context);
      grsBaseInfo.setAppName(this.config.getAppName());
      String countryCode = config.getCountryCode();
      if (TextUtils.isEmpty(countryCode)) {
        countryCode = GrsApp.getInstance().getIssueCountryCode(context);
      }
      grsBaseInfo.setSerCountry(countryCode);
    }
    return new GrsClient(context, grsBaseInfo);
  }


  /**
   * @deprecated (instead use other getinstance statement)
   */
  @kotlin.Deprecated(message = "!!! don't use this method,use GrsStrategy.getGrsManager() or new GrsManager() instead")
  public static GrsUrlResolver2 getInstance() {
    if (instance == null) {
      synchronized (GrsUrlResolver2.class) {
        if (instance == null) {
          instance = new GrsUrlResolver2();
        }
      }
    }
    return instance;
  }

  private GrsConfig.GrsBindingConfig queryGrsConfig(@NonNull String originalUrl) {
    if (config == null || config.getBindingConfigs() == null) {
      return null;
    }
    // The first binding whose URL prefixes the input wins, so the order of bindings matters when
    // prefixes overlap.
    for (int i = 0; i < config.getBindingConfigs().size(); i++) {
      GrsConfig.GrsBindingConfig conf = config.getBindingConfigs().get(i);
      // Start with a certain address
      if (originalUrl.startsWith(conf.getUrl())) {
        return conf;
      }
    }
    return null;
  }

  /**
   * getGrsUrl for async
   *
   * @param originalUrl url
   * @param back        callback -> IQueryUrlCallBack
   */
  public void asyncGetGrsUrl(@NonNull String originalUrl, @NonNull IQueryUrlCallBack back) {
    GrsConfig.GrsBindingConfig bconf = queryGrsConfig(originalUrl);
    if (bconf == null) {
      // Without a binding, the callback succeeds at once with the original URL on the calling
      // thread.
      back.onCallBackSuccess(originalUrl);
      return;
    }
    getGrsClient(bconf).ayncGetGrsUrl(bconf.getServerName(), bconf.getKey(),
        new GrsUrlCallbackWrapper(originalUrl, bconf, back));
  }

  /**
   * getGrsUrl for sync
   *
   * @param originalUrl input url
   * @return output -> grsUrl
   */
  public String getGrsUrl(@NonNull String originalUrl) {
    GrsConfig.GrsBindingConfig bconf = queryGrsConfig(originalUrl);
    if (bconf == null) {
      return originalUrl;
    }
    String url = getGrsClient(bconf).synGetGrsUrl(bconf.getServerName(), bconf.getKey());
    // An empty GRS answer keeps the original URL rather than replacing the prefix with nothing.
    if (TextUtils.isEmpty(url)) {
      return originalUrl;
    } else {
      if (!url.startsWith("http")) {
        url = "https://" + url;
      }
      return originalUrl.replace(bconf.getUrl(), url);
    }
  }


  public void init(@NonNull Context context, @NonNull GrsConfig config) {
    Context appContext = context.getApplicationContext();
    this.context = appContext;
    this.config = config;
  }

}
