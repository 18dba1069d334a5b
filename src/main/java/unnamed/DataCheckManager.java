/*
 * Resends, once and after a configured delay, the failed user, visitor, device and member sign
 * requests held in a cache. check starts a background handler thread and posts checkNow to it.
 * checkError then builds one AmsClient, runs the four categories in that fixed order, and finally
 * calls shutdown, which clears pending messages and stops the thread. The thread and handler are
 * static, so shutdown acts on whichever pair check created last.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.hihonor.privacy.ams.SdkInitializer;
import com.hihonor.privacy.ams.client.AmsClient;
import com.hihonor.privacy.ams.common.exception.AmsSdkException;
import com.hihonor.privacy.ams.common.model.device.DeviceSignRequest;
import com.hihonor.privacy.ams.common.model.member.MemberRequest;
import com.hihonor.privacy.ams.common.model.user.UserSignRequest;
import com.hihonor.privacy.ams.common.model.visitor.VisitorSignRequest;

import java.util.List;

public class DataCheckManager {
    private static HandlerThread thread;
    private static Handler handler;

    public static void check() {
        thread = new HandlerThread("BackgroundTaskThread");
        thread.start();
        handler = new Handler(thread.getLooper());
        // The delay is read from the SDK's app config at the moment check is called.
        handler.postDelayed(DataCheckManager::checkNow, SdkInitializer.getAppConfig().getDataCheckDelayMs());
    }

    public static void shutdown() {
        Handler handler2 = handler;
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages((Object) null);
        }
        Thread thread2 = thread;
        if (thread2 != null && thread2.isAlive()) {
            // quitSafely lets the looper finish what is already due, and join then waits until the
            // thread has exited, unless shutdown is running on that thread itself.
            thread.quitSafely();
            try {
                if (Thread.currentThread() != thread2) {
                    thread.join();
                }
            } catch (InterruptedException e) {
                AmsLogger.e("DataCheck", "Data check thread is interrupted. Error info: " + e.getMessage());
            }
        }
    }

    public static void checkNow() {
        checkError();
    }

    private static void checkError() {
        try {
            AmsClient amsClient = new AmsClient();
            checkUserSignResult(amsClient);
            checkVisitorSignResult(amsClient);
            checkDeviceSignResult(amsClient);
            checkMemberSignResult(amsClient);
        } catch (AmsSdkException e) {
            AmsLogger.e(e.getMessage());
        } finally {
            // This runs on the handler thread itself after the resends, so shutdown skips the join
            // and the thread ends once this message returns.
            shutdown();
        }
    }

    private static void checkUserSignResult(AmsClient amsClient) {
        List<UserSignRequest> userErrorCacheList = AmsCacheHelper.getInstance().getLocalErrorCacheList(UserSignRequest.class, "SignTypeUserModel");
        // A null or empty list means there is nothing to resend. Otherwise each cached request
        // gets setEscape(TRUE) before it goes to userReSign.
        if (userErrorCacheList != null && !userErrorCacheList.isEmpty()) {
            for (UserSignRequest next : userErrorCacheList) {
                next.setEscape(Boolean.TRUE);
                amsClient.userReSign(next);
            }
        }
    }

    private static void checkVisitorSignResult(AmsClient amsClient) {
        List<VisitorSignRequest> localErrorCacheList = AmsCacheHelper.getInstance().getLocalErrorCacheList(VisitorSignRequest.class, "SignTypeVisitorModel");
        // Same pattern as the user check, with the visitor cache key and visitorReSign.
        if (localErrorCacheList != null && !localErrorCacheList.isEmpty()) {
            for (VisitorSignRequest next : localErrorCacheList) {
                next.setEscape(Boolean.TRUE);
                amsClient.visitorReSign(next);
            }
        }
    }

    private static void checkDeviceSignResult(AmsClient amsClient) {
        List<DeviceSignRequest> localErrorCacheList = AmsCacheHelper.getInstance().getLocalErrorCacheList(DeviceSignRequest.class, "SignTypeDeviceModel");
        // Same pattern, with the device cache key and deviceReSign.
        if (localErrorCacheList != null && !localErrorCacheList.isEmpty()) {
            for (DeviceSignRequest next : localErrorCacheList) {
                next.setEscape(Boolean.TRUE);
                amsClient.deviceReSign(next);
            }
        }
    }

    private static void checkMemberSignResult(AmsClient amsClient) {
        List<MemberRequest> localErrorCacheList = AmsCacheHelper.getInstance().getLocalErrorCacheList(MemberRequest.class, "SignTypeMemberModel");
        // Same pattern, with the member cache key and memberReSign.
        if (localErrorCacheList != null && !localErrorCacheList.isEmpty()) {
            for (MemberRequest next : localErrorCacheList) {
                next.setEscape(Boolean.TRUE);
                amsClient.memberReSign(next);
            }
        }
    }
}
