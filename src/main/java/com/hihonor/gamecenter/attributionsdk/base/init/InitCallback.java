/*
 * No-argument result hook; @Keep stops code shrinkers from renaming or removing it.
 */
package com.hihonor.gamecenter.attributionsdk.base.init;

import androidx.annotation.Keep;

@Keep
public interface InitCallback {

    void onResult();

}
