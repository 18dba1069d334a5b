/*
 * Empty interface, kept from shrinking by @Keep, that declares no members.
 */
package com.hihonor.gamecenter.attributionsdk.net;

import androidx.annotation.Keep;

@Keep
public interface Constant {

}
