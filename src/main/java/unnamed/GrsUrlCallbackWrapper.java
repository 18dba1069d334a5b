/*
 * Wraps a GRS query callback so that a successful result becomes a full URL before it reaches the
 * wrapped callback; failures pass through unchanged.
 */
package unnamed;

import com.hihonor.framework.network.grs.IQueryUrlCallBack;

final class GrsUrlCallbackWrapper implements IQueryUrlCallBack {

  final String originalUrl;
  final GrsConfig.GrsBindingConfig bindingConfig;
  final IQueryUrlCallBack back;

  GrsUrlCallbackWrapper(final String originalUrl, final GrsConfig.GrsBindingConfig bindingConfig,
      final IQueryUrlCallBack back) {
    this.originalUrl = originalUrl;
    this.bindingConfig = bindingConfig;
    this.back = back;
  }

  @Override
  public void onCallBackFail(final int errorCode) {
    back.onCallBackFail(errorCode);
  }

  @Override
  public void onCallBackSuccess(final String grsUrl) {
    String url = grsUrl;
    if (!url.startsWith("http")) {
      url = "https://" + url;
    }
    String fullUrl = originalUrl.replace(bindingConfig.getUrl(), url);
    back.onCallBackSuccess(fullUrl);
  }
}
