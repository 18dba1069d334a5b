package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

/**
 * Handles the click on an attribution item (BaseViewController holds one; DeeplinkClickEvent is
 * the deeplink/install one). The pause and resume times are the page's, kept to tell whether the
 * user came back from the opened app.
 */
public interface ClickEventHandler {

    void onClick(Context context, @NonNull BaseGW baseGW);

    void setBaseGW(BaseGW baseGW);

    void setPauseTime(long pauseTime);

    long getPauseTime();

    void setResumeTime(long resumeTime);

    long getResumeTime();

    void release();
}
