/*
 * Gson mapping of a config response, split into an app part and a web part, each built from nested
 * static classes. Fields with @SerializedName read that JSON key, and the others read a key equal
 * to the field name. Field initializers give defaults that stay in place when a key is absent,
 * because Gson builds these classes through their no-arg constructors. Lists marked @Nullable may
 * be missing from the response.
 */
package com.wx.desktop.core.httpapi.model.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RespConfig {
    public static class AdScreenConfig {
        public boolean open;
        /**
         * Shares its name with AdTypeConfig.cdTime, which gives a separate value for each function
         * type.
         */
        public int cdTime;
        @Nullable
        public List<AdTypeConfig> funcs;
        @Nullable
        public List<String> white;
    }

    public static class AdTypeConfig {
        public int dayLimit;
        public int cdTime;
        public int funcType;
        public boolean open;
    }

    public static class AppConfig {
        /**
         * Boxed, so it stays null when the key is absent, unlike the primitive flags below.
         */
        public Boolean isWhiteDevice;

        /**
         * Defaults to true when the response omits is_allow_theme.
         */
        @SerializedName("is_allow_theme")
        public boolean isAllowTheme = true;
        @SerializedName ("is_color_engine")
        public boolean isColorEngine = false;

        public AppMonitor appMonitor;
        //壁纸引擎是否降低壁纸显示 是为true  否为false
        @SerializedName("isWallpaperDowngrade")
        public boolean isWallpaperDowngrade = false;
        // 闪屏展示时长
        public long splashScreenShowDuration = 8000;

        // 进度对话框最大展示时长(ms)
        public long progressBarMaximumDuration = 5000;
    }

    public static class AppMonitor {
        /**
         * A float read straight from the response; its range is not checked here.
         */
        public float rate;
    }

    public static class WebConfig {
        public AdScreenConfig adScreen;
        //白名单
        public WebWhiteConfig white;
        //加载配置
        public WebLoadConfig load;
    }

    public static class WebWhiteConfig {
        public String pkg;
        public String domain;
    }

    public static class WebLoadConfig {
        public String webUrl;
        public String protoVersion;
        public String dyaImg;
        public String nightImg;
        public String dyaTime;
        public String nightTime;

        /**
         * Not included in toString below.
         */
        public List<WebBackImg> webBackImg;

        @NonNull
        @Override
        public String toString() {
            return "WebLoadConfig{" +
                    "webUrl='" + webUrl + '\'' +
                    ", protoVersion='" + protoVersion + '\'' +
                    ", dyaImg='" + dyaImg + '\'' +
                    ", nightImg='" + nightImg + '\'' +
                    ", dyaTime='" + dyaTime + '\'' +
                    ", nightTime='" + nightTime + '\'' +
                    '}';
        }

        public static class WebBackImg {
            /**
             * Times are kept as raw strings and are not parsed here.
             */
            public String startTime;
            public String endTime;
            public String dayImg;
            public String nightImg;
        }
    }

    public AppConfig appConfig;
    public WebConfig  webConfig;
}
