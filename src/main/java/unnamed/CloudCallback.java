package unnamed;

import android.os.Bundle;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

/** Result of an account (cloud) request: the result bundle, or the error. */
public interface CloudCallback {
    void onFinish(Bundle bundle);

    void onError(ErrorStatus errorStatus);
}
