// Stand-in for the vendor framework's UserManagerEx (com.hihonor.android.os): the hidden UserManager
// user queries.
package com.hihonor.android.os;

import android.content.pm.UserInfo;
import android.os.UserManager;
import com.hihonor.android.content.pm.UserInfoEx;
import java.util.ArrayList;
import java.util.List;

public final class UserManagerEx {
    private UserManagerEx() {
    }

    public static UserInfoEx getUserInfoEx(UserManager um, int userId) {
        if (um == null) {
            return null;
        }
        UserInfo info = um.getUserInfo(userId);
        return info == null ? null : new UserInfoEx(info);
    }

    public static List<UserInfoEx> getUsers(UserManager um) {
        List<UserInfoEx> result = new ArrayList<>();
        if (um != null) {
            for (UserInfo info : um.getUsers()) {
                result.add(new UserInfoEx(info));
            }
        }
        return result;
    }
}
