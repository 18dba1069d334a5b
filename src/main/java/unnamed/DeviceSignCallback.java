/*
 * OkHttp callback for a device sign request, built in normal or repair mode. A failure logs the
 * network error under a mode-specific tag and stores the request in the error cache; a response
 * goes to MemberResponseHelper along with a cleanup hook that, in repair mode only, deletes the
 * request's sign error cache.
 */
package unnamed;

import com.hihonor.privacy.ams.common.model.device.DeviceSignRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * 设备盖戳请求回调处理
 */
public class DeviceSignCallback implements Callback {
    private static final String SIGN_REPAIR_BIZ_INFO = "DeviceRepairSignCallback";

    private static final String SIGN_BIZ_INFO = "DeviceSignCallback";

    private static final String PARSE_EXCEPTION = "Device sign network exception：";

    private final DeviceSignRequest request;

    private final boolean isRepair;

    private final String bizInfo;

    public DeviceSignCallback(DeviceSignRequest request) {
        this(request, false);
    }

    public DeviceSignCallback(DeviceSignRequest request, boolean isRepair) {
        this.request = request;
        this.isRepair = isRepair;
        // The tag is used both for log lines and by the response handling, so repair and normal
        // calls can be told apart there.
        bizInfo = isRepair ? SIGN_REPAIR_BIZ_INFO : SIGN_BIZ_INFO;
    }

    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException ioException) {
        String exceptionMsg = PARSE_EXCEPTION;
        AmsLogger.e(bizInfo, exceptionMsg + ioException.getMessage());
        AmsCacheHelper.getInstance().setErrorCache(request);
    }

    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
        // The cleanup is passed as a method reference; when or whether it runs is decided inside
        // MemberResponseHelper.
        MemberResponseHelper.ProcessResponse(response, bizInfo,
                request, this::clearRepairErrorCache);
    }

    /**
     * 执行错误缓存清理
     *
     * @param callback 回调对象
     */
    public static void runCleanupTask(DeviceSignCallback callback) {
        // Still does nothing unless the callback was built with isRepair set to true.
        callback.clearRepairErrorCache();
    }

    /**
     * 修复模式下清理设备盖戳错误缓存
     */
    private void clearRepairErrorCache() {
        if (isRepair) {
            AmsCacheHelper.getInstance().deleteSignDeviceErrorCache(request);
        }
    }
}
