package quaviZa;

import androidx.annotation.Nullable;

/**
 * 本地,远端token提供
 *
 */
public interface TokenDataSource {

    /**
     * 从服务端获取Device Token
     *
     * @return {@link DeviceTokenBean}
     */
    @Nullable
    DeviceTokenBean getRemoteDeviceToken();
}
