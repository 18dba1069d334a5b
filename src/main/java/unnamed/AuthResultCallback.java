/*
 * Reports an authentication outcome: plain success, or failure with its error status.
 */
package unnamed;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public interface AuthResultCallback {
    void onSuccess();

    void onFail(ErrorStatus errorStatus);
}
