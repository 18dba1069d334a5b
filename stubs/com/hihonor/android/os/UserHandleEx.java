// Stand-in for the vendor framework's UserHandleEx (com.hihonor.android.os): the hidden UserHandle
// user-id helpers.
package com.hihonor.android.os;

import android.os.Process;
import android.os.UserHandle;

public final class UserHandleEx {
    private UserHandleEx() {
    }

    public static int getUserId(int uid) {
        return UserHandle.getUserId(uid);
    }

    public static int myUserId() {
        return UserHandle.getUserId(Process.myUid());
    }

    public static UserHandle getUserHandle(int userId) {
        return UserHandle.of(userId);
    }

    public static UserHandle of(int userId) {
        return UserHandle.of(userId);
    }
}
