/*
 * Fetches the device token bean from RemoteTokenRepository and returns it unchanged, possibly
 * null. The log records only whether the token and sign key are empty, plus the level, so the
 * token and sign key values themselves are not written.
 */
package quaviZa;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dorbebex.cloudLink.baseUtils.CloudLog;

/**
 * useCase获取token
 *
 */
public class TokenUseCase {

    public final TokenDataSource tokenSource;

    public TokenUseCase() {
        tokenSource = new RemoteTokenRepository();
    }

    /**
     * 调用服务端获取device token
     *
     * @return deviceToken
     */
    @Nullable
    public DeviceTokenBean getRemoteDeviceToken() {
        DeviceTokenBean tokenBean = tokenSource.getRemoteDeviceToken();
        String token = tokenBean == null ? null : tokenBean.getDeviceToken();
        String signKey = tokenBean == null ? null : tokenBean.getSignKey();
        String level = tokenBean == null ? null : tokenBean.getLevel();
        CloudLog.i("TokenUseCase->", "t = " + TextUtils.isEmpty(token));
        CloudLog.i("TokenUseCase->", "sk = " + TextUtils.isEmpty(signKey));
        CloudLog.i("TokenUseCase->", "l = " + level);
        return tokenBean;
    }

}
