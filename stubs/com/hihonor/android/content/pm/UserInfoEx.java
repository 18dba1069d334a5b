// Stand-in for the vendor framework's UserInfoEx (com.hihonor.android.content.pm): wraps the hidden
// android.content.pm.UserInfo.
package com.hihonor.android.content.pm;

import android.content.pm.UserInfo;

public class UserInfoEx {
    private final UserInfo info;

    public UserInfoEx(UserInfo info) {
        this.info = info;
    }

    public int getUserInfoId() {
        return info.id;
    }

    public boolean isManagedProfile() {
        return info.isManagedProfile();
    }
}
