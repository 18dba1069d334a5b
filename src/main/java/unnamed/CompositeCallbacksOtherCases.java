package unnamed;

import com.hihonor.android.thememanager.LandingPageActivity;
import com.hihonor.android.thememanager.common.SystemParamManager;
import com.hihonor.membercard.okhttp.McClient;

import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The callbacks of CompositeCallbacks that nothing of the tree constructs it for: the membercard
 * client's HTTP log line and the landing page's system-params callback, whose hosts now hold them
 * inline. Left out of the build (tools/left-out.txt); CompositeCallbacks keeps its statics and
 * the other callbacks.
 */
public final class CompositeCallbacksOtherCases implements SystemParamManager.ParamPreparedCallback, HttpLoggingInterceptor.Logger {

  public final int type;

  public CompositeCallbacksOtherCases(int type) {
    this.type = type;
  }

  @Override // Logger (okhttp HttpLoggingInterceptor.Logger)
  public void log(String message) {
    McClient.logRequest(message);
  }

  @Override // ParamPreparedCallback (SystemParamManager)
  public void onParamPrepared(List params) {
    LandingPageActivity
        .initSystemParams(params);
  }
}
