// Stand-in for the support SDK's user callback (com.hihonor.android.support.callback): the host app hands
// the signed-in user's id and access token to the support screens.
package com.hihonor.android.support.callback;

public interface UserCallback {
    String getUserId();

    String getAccessToken();
}
