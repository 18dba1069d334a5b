package com.hihonor.mcs.media.player;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * InfoCode
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface PlayerInfoCode$InfoCode {
}
