package com.hihonor.adsdk.base.core.load;

/**
 * What an ad module registers in AdLoaderRegistry under its ad type, so the SDK knows the module is
 * present (NativeAdLoad registers one for type 0 when it is first used).
 */
public class AdLoadProvider {
}
