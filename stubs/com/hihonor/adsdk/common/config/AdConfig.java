// Stand-in for the ads SDK's remote config (com.hihonor.adsdk.common.config.AdConfig): its video
// settings (cache count and size, player pool, playback buffer, stop feature, rate limit) and the
// splash template's top margin. No config server here, so these are defaults: cache count and
// size 0 (the callers' own defaults apply), a pool of 2 players, the 2.5 s playback buffer, the
// stop feature and the rate limiter off, no extra top margin.
package com.hihonor.adsdk.common.config;

public final class AdConfig {
    public static final AdConfig INSTANCE = new AdConfig();

    public static final Value<PlayConfig> playConfig = new Value<>(new PlayConfig());

    public static final Value<Boolean> stopFeatureEnabled = new Value<>(Boolean.FALSE);

    public static final Value<Float> VIDEO_RATE_LIMIT_RATIO = new Value<>(0f);

    private static final Config CONFIG = new Config();

    private AdConfig() {
    }

    public Config getConfig() {
        return CONFIG;
    }

    public static int getTopMarginPx() {
        return 0;
    }

    /** The video cache and player settings. */
    public static final class Config {
        /** Most videos cached; 0 or less means the caller's default. */
        public int cacheMaxCount;

        /** Largest video cache in MB; 0 or less means the caller's default. */
        public long cacheMaxSize;

        /** Players kept in the pool. */
        public int poolSize = 2;
    }

    /** The playback settings. */
    public static final class PlayConfig {
        /** Buffer (ms) needed to start playing. */
        public int playbackTs = 2500;
    }

    /** One config value. */
    public static final class Value<T> {
        private final T value;

        Value(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }
    }

    /** Reads the config. */
    public static final class Loader {
        private Loader() {
        }

        public static Config getConfig() {
            return CONFIG;
        }
    }
}
