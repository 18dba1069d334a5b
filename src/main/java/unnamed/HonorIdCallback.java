/*
 * A callback that receives either an error status or a result bundle.
 */
package unnamed;

import android.os.Bundle;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public interface HonorIdCallback {
    void onError(ErrorStatus errorStatus);

    void onSuccess(Bundle bundle);
}
