package com.dorbebex.mage.core;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int res_download_success = 2132019109;
        public static final int res_download_tip = 2132019110;
        public static final int res_update_success = 2132019119;
        public static final int res_update_tip = 2132019120;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int sp_plugin = 2131234630;
    }
}
