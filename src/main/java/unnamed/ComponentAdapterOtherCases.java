package unnamed;

import io.reactivex.SingleEmitter;

import com.hihonor.android.thememanager.http.retrofit.RetrofitClient;
import com.wx.desktop.common.dialog.RoleTrialDialogManager;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The callbacks of ComponentAdapter that nothing of the tree constructs it for: the role-trial
 * dialog's plan fetch and the theme Retrofit client's log line, whose hosts now hold them inline.
 * Left out of the build (tools/left-out.txt); ComponentAdapter keeps its statics and the other
 * callbacks.
 */
public final class ComponentAdapterOtherCases implements HttpLoggingInterceptor.Logger, EmitterSource {
  public final int classId;

  public ComponentAdapterOtherCases(int classId) {
    this.classId = classId;
  }

  @Override
  public void subscribe(SingleEmitter singleEmitter) {
    RoleTrialDialogManager.fetchTrialPlanFromRepo(singleEmitter);
  }

  @Override
  public void log(String str) {
    RetrofitClient.logOkHttpMessage(str);
  }
}
