package com.hihonor.adsdk.oversea.base.startapp;

/**
 * Fluent launch builder. Each setter and toggle returns a StartAppBuilder so calls can be chained.
 * Nothing is launched until start() runs with the accumulated settings; timeout, retry, fallback
 * and default-package choices shape that launch.
 */
public interface StartAppBuilder {

    /**
     * start
     */
    void start();

    /**
     * setTimeout
     *
     * @param timeout
     * @return StartAppBuilder
     */
    StartAppBuilder setTimeout(int timeout);

    /**
     * setDefault
     *
     * @param defaultPkg
     * @return StartAppBuilder
     */
    StartAppBuilder setDefault(boolean defaultPkg);

    /**
     * setRetry
     *
     * @param retry
     * @return StartAppBuilder
     */
    StartAppBuilder setRetry(boolean retry);

    /**
     * setCallback
     *
     * @param startAppCallback
     * @return StartAppBuilder
     */
    StartAppBuilder setCallback(StartAppCallback startAppCallback);

    /**
     * useDefault
     *
     * @return StartAppBuilder
     */
    StartAppBuilder useDefault();

    /**
     * enableFallback
     *
     * @return StartAppBuilder
     */
    StartAppBuilder enableFallback();

    /**
     * disableFallback
     *
     * @return StartAppBuilder
     */
    StartAppBuilder disableFallback();

    /**
     * setResultCode
     *
     * @param code
     * @return StartAppBuilder
     */
    StartAppBuilder setResultCode(int code);

    /**
     * useDefaultOnly
     *
     * @return StartAppBuilder
     */
    StartAppBuilder useDefaultOnly();
}
