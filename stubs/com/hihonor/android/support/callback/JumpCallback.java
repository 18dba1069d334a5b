// Stand-in for the support SDK's jump callback (com.hihonor.android.support.callback): the host app opens
// a link for the support screens.
package com.hihonor.android.support.callback;

import android.content.Context;

public interface JumpCallback {
    void openUri(Context context, String uri);
}
