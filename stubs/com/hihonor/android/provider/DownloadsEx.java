// Stand-in for the vendor framework's DownloadsEx (com.hihonor.android.provider): the system
// download provider's table.
package com.hihonor.android.provider;

import android.net.Uri;

public final class DownloadsEx {
    private DownloadsEx() {
    }

    public static final class Impl {
        public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

        private Impl() {
        }
    }
}
