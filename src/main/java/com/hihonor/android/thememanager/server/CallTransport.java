package com.hihonor.android.thememanager.server;

import android.os.Bundle;

/**
 * The channel a HnThemeCallerImpl sends its calls through (the theme app's service or its
 * ThemeCallContentProvider); the reply Bundle is null when the remote side lacks the method.
 */
interface CallTransport {
    Bundle call(String method, Bundle params) throws Exception;

    void release();
}
