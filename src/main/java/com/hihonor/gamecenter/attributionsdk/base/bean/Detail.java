package com.hihonor.gamecenter.attributionsdk.base.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Part of the game-center server's answer that the SDK passes on; no caller reads its fields.
 */
@Keep
public class Detail implements Serializable {
    private static final long serialVersionUID = 1L;
}
