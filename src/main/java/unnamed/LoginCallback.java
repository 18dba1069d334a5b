package unnamed;

import android.content.Intent;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

/**
 * Callback for a login flow: success delivers an Intent, failure an ErrorStatus.
 */
public interface LoginCallback {
    /**
     * afterLogin
     * @param intent data
     */
    void onFinish(Intent intent);

    /**
     * 登录失败错误信息
     *
     * @param errorStatus 传入的错误类型
     */
    void onError(ErrorStatus errorStatus);
}
