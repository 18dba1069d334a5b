/*
 * Integer constants naming two initialization kinds: primary (1) and secondary (2).
 */
package com.hihonor.adsdk.oversea.base.init;

public interface InitType {
    int TYPE_PRIMARY = 1;
    int TYPE_SECONDARY = 2;
}
